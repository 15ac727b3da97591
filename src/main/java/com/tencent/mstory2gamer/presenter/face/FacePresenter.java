/*
 * Bridges the face view to FaceliftApi. faceInfo builds one API call from its three strings, and
 * the call's callback hands the resulting Facemodel, or the error item, back to the view.
 */
package com.tencent.mstory2gamer.presenter.face;

import com.tencent.mstory2gamer.api.face.FaceliftApi;
import com.tencent.mstory2gamer.api.usercenter.data.FaceResult;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.StringUtils;

public class FacePresenter implements FaceContract.Presenter {
    private FaceContract.View mView;

    /**
     * Registers itself with the view during construction, so the view already holds this presenter
     * before any request is made.
     */
    public FacePresenter(FaceContract.View facemodel) {
        this.mView = facemodel;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void faceInfo(String newest, String icon_name, String icon_image) {
        FaceliftApi api = new FaceliftApi(this, new IReturnCallback<FaceResult>() {
            @Override
            public void onReturn(Object caller, ResponseEvent event, FaceResult result) {
                // Only the finish event is acted on, and any other event from the callback is
                // ignored.
                if (ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        //此处保证 face_icon 一定不为空
                        if (StringUtils.isEmpty(result.mFacemodel.face_icon)) {
                            result.mFacemodel.face_icon = "drawable://2130903106";
                        }
                        mView.onSuccessFaceInfo(result.mFacemodel);
                    } else {
                        mView.getError(result.errorItem);
                    }
                }
            }
        });
        // The request fields are set after construction, and all three must be in place before
        // exec sends the call.
        api.newest = newest;
        api.icon_image = icon_image;
        api.icon_name = icon_name;
        api.exec();
    }
}
