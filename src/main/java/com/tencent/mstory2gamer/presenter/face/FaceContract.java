/*
 * Declares the face screen's view and presenter pair: the presenter's faceInfo request is answered
 * by the view's onSuccessFaceInfo with the loaded Facemodel.
 */
package com.tencent.mstory2gamer.presenter.face;

import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

public interface FaceContract {
    interface View extends BaseView<FaceContract.Presenter> {
        void onSuccessFaceInfo(Facemodel facemodel);
    }

    interface Presenter extends BasePresenter {
        void faceInfo(String newest, String icon_name, String icon_image);
    }
}
