/*
 * Declares the contract between one shared system-configuration Presenter and five view
 * interfaces, each covering one concern: start-up routing, version check, area selection, feedback
 * and phone binding. Every view extends BaseView with that same Presenter type and declares only
 * the success callbacks for the work it triggers.
 */
package com.tencent.mstory2gamer.presenter.syscfg;

import com.tencent.mstory2gamer.api.address.data.AreaResult;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.sys.data.VersionResult;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.sdk.base.model.ErrorItem;

/**
 * 系统配置 序列接口类
 */

public interface SysCfgContract {

    /**
     * Receives start-up decisions: either an action with extras to open, or the advertising pager
     * together with the user's login state.
     */
    interface ViewSystemInit extends BaseView<Presenter> {
        void ActivityIntent(String action, Object extras);
        void startAdvPager(boolean isLogin);
    }

    interface ViewIndex extends BaseView<Presenter> {
        void onSuccessVersionCheck(VersionResult result);
    }

    interface ViewAddress extends BaseView<Presenter> {
        void onSuccessArea(AreaResult result, String text);
    }

    interface ViewFeedBack extends  BaseView<Presenter>{
        void onSuccessFeedBack();
    }

    interface ViewBidingPhone extends BaseView<Presenter> {
        void onSuccessGetVf(String text);
        void onSuccessCheck(String text);
    }

    interface Presenter extends BasePresenter {
        boolean showGuidePage();// 是否开启引导页
        void showNewImage(String url);// 是否显示广告
        boolean isLogin();
        void checkAppVersion();//版本检测
        void getGameBall();
        void doActionIntent();
        void splash(String type);
        void feedBack(String content);
        void getVfCode(String phoneNumber);
        void checkVfCode(String phoneNumber, String code);
        void getGameArea();
        void loadArea(String type,String parentId);
        void getVersionInfo(int times);
        void localProvinces();
        void localCitys(String parentId);



        /**
         * Reports its outcome through the two closures passed in, BindingData on success and
         * ErrorItem on failure, rather than through a view method.
         */
        void gameBindRole(Closure<BindingData> onSuccessClosure, Closure<ErrorItem> errorClosure);
        void localArea(String parentId);
    }
}
