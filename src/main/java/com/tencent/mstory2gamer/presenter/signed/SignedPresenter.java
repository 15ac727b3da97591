/*
 * Fetches advertising data for a signed view and routes the finished response to either the view's
 * success callback or its error callback.
 */
package com.tencent.mstory2gamer.presenter.signed;

import com.tencent.mstory2gamer.api.advertising.AdvertisingApi;
import com.tencent.mstory2gamer.api.advertising.data.AdvertisingResult;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.BeanUtils;

public class SignedPresenter implements SignedContract.Presenter {
    private SignedContract.View mView;

    /**
     * Rejects a null view through checkNotNull and registers itself as that view's presenter, so
     * the view is wired up as soon as construction ends.
     */
    public SignedPresenter(SignedContract.View mView) {
        this.mView = BeanUtils.checkNotNull(mView);
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getAdv() {
        AdvertisingApi api = new AdvertisingApi(this, new IReturnCallback<AdvertisingResult>() {
            @Override
            public void onReturn(Object sender, ResponseEvent event, AdvertisingResult result) {
                // Responses that are not finished are ignored; a finished one goes to onSuccessAdv
                // when isOkApi holds, otherwise its errorItem goes to getError.
                if (ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mView.onSuccessAdv(result);
                    } else {
                        mView.getError(result.errorItem);
                    }
                }
            }
        });
        // type is set before exec, which starts the request.
        api.type = "2";
        api.exec();
    }

}
