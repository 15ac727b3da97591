/*
 * Declares the presenter and the three view roles for the index screens. ViewHotIndex and ViewNews
 * both receive NewsResult, View receives user, face, ads and sign-in results, and all three get
 * the Presenter through BaseView.
 */
package com.tencent.mstory2gamer.presenter.index;

import com.tencent.mstory2gamer.api.advertising.data.AdvertisingResult;
import com.tencent.mstory2gamer.api.index.data.NewsResult;
import com.tencent.mstory2gamer.api.sys.data.VersionResult;
import com.tencent.mstory2gamer.api.usercenter.data.UserInfoResult;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface IndexContract {

    interface ViewHotIndex extends BaseView<Presenter> {

        void onSuccessNews(NewsResult result);

        void onSuccessVersionCheck(VersionResult result);
    }
    interface ViewNews extends BaseView<Presenter> {

        void onSuccessNews(NewsResult result);
        void goTopAndRefresh();
    }
    interface View extends BaseView<Presenter> {

        void onSuccessUserInfo(UserInfoResult result);
        void onSuccessFaceInfo();
        void onSuccessAds(AdvertisingResult result);

        /**
         * first is forwarded unchanged from the sign-in result's field of the same name.
         */
        void onSuccessSigned(boolean first);
    }


    /**
     * Each method returns void, and its outcome arrives later through one of the view callbacks.
     */
    interface Presenter extends BasePresenter {
        void adsList();

        void userInfo();

        void updatefaceInfo(String newest, String iconName,
                            String iconImage, String imageId);

        void checkVersion();

        void news(String type,String tag);
        void signed();
    }

}
