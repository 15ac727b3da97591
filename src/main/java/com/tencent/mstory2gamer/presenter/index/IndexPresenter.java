/*
 * Connects the index screens to the backend APIs: each Presenter method builds an API object,
 * fills its request fields, calls exec(), and routes the finished result from an IReturnCallback
 * to a view. Each constructor fills only one of the three view fields and leaves the others null,
 * so the constructor used decides which callbacks can be reached. News loading takes two calls:
 * news fetches a string, and newsFromJs sends it on and delivers the NewsResult. Login state and
 * sign-in score are read from or written to the shared UserModel singleton.
 */
package com.tencent.mstory2gamer.presenter.index;

import com.tencent.mstory2gamer.api.advertising.AdvIndexApi;
import com.tencent.mstory2gamer.api.advertising.data.AdvertisingResult;
import com.tencent.mstory2gamer.api.face.FaceliftApi;
import com.tencent.mstory2gamer.api.index.IndexNewsDataApi;
import com.tencent.mstory2gamer.api.index.NesJsApi;
import com.tencent.mstory2gamer.api.index.data.NewsResult;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.signed.SignedApi;
import com.tencent.mstory2gamer.api.signed.data.SignedResult;
import com.tencent.mstory2gamer.api.sys.SoftVersionApi;
import com.tencent.mstory2gamer.api.sys.data.VersionResult;
import com.tencent.mstory2gamer.api.usercenter.UserInfoApi;
import com.tencent.mstory2gamer.api.usercenter.data.FaceResult;
import com.tencent.mstory2gamer.api.usercenter.data.UserInfoResult;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.ActivityUtils;

/**
 * Presenter for the index views: loads ads, version info, news, sign-in
 * and user info and passes the results to the attached view.
 */
public class IndexPresenter implements IndexContract.Presenter {

    /**
     * Only the field matching the constructor is non-null, so methods calling mView, mViewHotIndex
     * or mViewNews need a presenter built for that view.
     */
    private IndexContract.View mView;
    private IndexContract.ViewHotIndex mViewHotIndex;
    private IndexContract.ViewNews mViewNews;

    /**
     * Stores the view and hands this presenter back through setPresenter, so view and presenter
     * reference each other.
     */
    public IndexPresenter(IndexContract.View tasksFragment) {
        mView = tasksFragment;
        mView.setPresenter(this);
    }
    public IndexPresenter(IndexContract.ViewHotIndex tasksFragment) {
        mViewHotIndex = tasksFragment;
        mViewHotIndex.setPresenter(this);
    }
    public IndexPresenter(IndexContract.ViewNews tasksFragment) {
        mViewNews = tasksFragment;
        mViewNews.setPresenter(this);
    }

    /** 广告 */
    @Override
    public void adsList(){
        // onReturn acts only when ResponseEvent.isFinish is true; a finished result goes to
        // onSuccessAds if isOkApi, otherwise its errorItem goes to getError.
        AdvIndexApi api = new AdvIndexApi(this, new IReturnCallback<AdvertisingResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent responseEvent, AdvertisingResult advertisingResult) {
                if(IReturnCallback.ResponseEvent.isFinish(responseEvent)){
                    if(advertisingResult.isOkApi){
                        mView.onSuccessAds(advertisingResult);
                    }else{
                        mView.getError(advertisingResult.errorItem);
                    }
                }
            }
        });
        api.exec();
    }

    /** 版本更新 */
    @Override
    public void checkVersion(){
        SoftVersionApi api = new SoftVersionApi(this, new IReturnCallback<VersionResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent responseEvent, VersionResult versionResult) {
                if(IReturnCallback.ResponseEvent.isFinish(responseEvent)){

                    // Only a successful check reaches the view; a failed one produces no callback.
                    if(versionResult.isOkApi){
                        mViewHotIndex.onSuccessVersionCheck(versionResult);
                    }
                }
            }
        });
        // The int version code becomes a string by concatenation, so 37 is sent as "37", together
        // with source "android".
        api.code = "" + ActivityUtils.getVersionCode(SDKConfig.mContext);
        api.source = "android";
        api.exec();
    }

    /** 新闻 */
    @Override
    public void news(String type,String fragmentTag) {
        // First step of news loading: on success the string in args1Str is passed to newsFromJs
        // along with fragmentTag, which the callback captures.
        NesJsApi api = new NesJsApi(this, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent responseEvent, CommonResult result) {
                if(IReturnCallback.ResponseEvent.isFinish(responseEvent)){
                    if(result.isOkApi){
                        newsFromJs(result.args1Str,fragmentTag);
                    }
                }
            }
        });
        // The type argument goes into the request, while fragmentTag is used only to label the
        // final result.
        api.type = type;
        api.exec();
    }

    /**
     * Second step: sends the string as api.js and delivers the NewsResult to each non-null news
     * view.
     */
    public void newsFromJs(String js,String fragmentTag) {
        IndexNewsDataApi api = new IndexNewsDataApi(this, new IReturnCallback<NewsResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent responseEvent, NewsResult newsModel) {
                if (IReturnCallback.ResponseEvent.isFinish(responseEvent)) {
                    if(newsModel.isOkApi){
                        // Overwrites type with the caller's tag before either view sees the
                        // result; if both views are set, both receive the same object.
                        newsModel.type = fragmentTag;
                        if(mViewNews!=null){
                            mViewNews.onSuccessNews(newsModel);
                        }
                        if(mViewHotIndex!=null){
                            mViewHotIndex.onSuccessNews(newsModel);
                        }

                    }
                }
            }
        });
        api.js = js;
        api.exec(true);
    }

    @Override
    public void signed(){
        SignedApi api = new SignedApi(this, new IReturnCallback<SignedResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent responseEvent, SignedResult result) {
                if(IReturnCallback.ResponseEvent.isFinish(responseEvent)){
                    if(result.isOkApi){
                        // The singleton's integral and voucher are updated before onSuccessSigned
                        // runs, so the view already reads the new values.
                        UserModel.getInstance().integral = result.score;
                        UserModel.getInstance().voucher = result.voucher;
                        mView.onSuccessSigned(result.first);
                    }else{
                        mView.getError(result.errorItem);
                    }
                }
            }
        });
        api.exec();
    }

    /** 用户基本信息 */
    @Override
    public void userInfo(){
        // A logged-out user gets a locally built guest result delivered at once, with no request
        // and no isFinish check.
        if(!UserModel.getInstance().isLogin){
            UserInfoResult userModel = new UserInfoResult();

            UserModel userModel1 = new UserModel();
            userModel1.nickName = "游客";
            userModel1.signature = "今天你的心情好么？";
            Facemodel facemodel1 = new Facemodel();
            facemodel1.face_name = "快来打扮我吧";
            facemodel1.face_icon = "drawable://2130903106";

            userModel1.mFacemodel = facemodel1;
            userModel.mUserModel = userModel1;

            mView.onSuccessUserInfo(userModel);
        }else {
            // Logged in: fetches the profile and passes it to onSuccessUserInfo, or its errorItem
            // to getError.
            UserInfoApi api = new UserInfoApi(this, new IReturnCallback<UserInfoResult>() {
                @Override
                public void onReturn(Object o, IReturnCallback.ResponseEvent responseEvent, UserInfoResult userModel) {
                    if (IReturnCallback.ResponseEvent.isFinish(responseEvent)) {
                        if (userModel.isOkApi) {
                            mView.onSuccessUserInfo(userModel);

                        } else {
                            mView.getError(userModel.errorItem);
                        }
                    }
                }
            });
            api.exec();
        }
    }

    /**
     * The four arguments are copied into the API fields newest, icon_name, icon_image and image_id
     * before exec(); success calls onSuccessFaceInfo, which carries no data.
     */
    @Override
    public void updatefaceInfo(String newest, String iconName,
                                String iconImage, String imageId){
        FaceliftApi api = new FaceliftApi(this, new IReturnCallback<FaceResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent responseEvent, FaceResult faceResult) {
                if(IReturnCallback.ResponseEvent.isFinish(responseEvent)){
                    if(faceResult.isOkApi){
                        mView.onSuccessFaceInfo();

                    }else{
                        mView.getError(faceResult.errorItem);
                    }
                }
            }
        });
        api.newest = newest;
        api.icon_image = iconImage;
        api.icon_name = iconName;
        api.image_id = imageId;
        api.exec();
    }
    @Override
    public void start() {
    }
}
