/*
 * Pairs a presenter that fetches advertising data with a view that receives the successful
 * AdvertisingResult; failures go through the view's inherited BaseView methods.
 */
package com.tencent.mstory2gamer.presenter.signed;

import com.tencent.mstory2gamer.api.advertising.data.AdvertisingResult;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

public interface SignedContract {
    interface Presenter extends BasePresenter {
        void getAdv();
    }
    interface View extends BaseView<Presenter> {
        void onSuccessAdv(AdvertisingResult result);
    }
}
