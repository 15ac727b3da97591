/*
 * Drives the login screen. The user can browse without an account, log in through QQ quick login,
 * or log in through Weixin authorization, which afterwards also starts a QQ quick login. A QQ
 * result arrives in onActivityResult, LoginListener turns it into LoginData, and the result goes
 * to the presenter. The LoginContract.View callbacks below then carry a fixed chain: user
 * signature, IM login, user info, user update, and finally reporting and navigation. Each step
 * stores its result in the shared UserModel singleton, and later steps read it, so the steps
 * depend on this order.
 */
package com.tencent.mstory2gamer.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mstory2gamer.Manifest;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.login.data.LoginData;
import com.tencent.mstory2gamer.api.login.data.UserSignRequest;
import com.tencent.mstory2gamer.api.model.TLogModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.WXModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.presenter.im.business.InitBusiness;
import com.tencent.mstory2gamer.presenter.im.business.LoginBusiness;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.presenter.login.LoginContract;
import com.tencent.mstory2gamer.presenter.login.LoginPresenter;
import com.tencent.mstory2gamer.presenter.rtchat.RtChatService;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.location.LocationPreferences;
import com.tencent.mstory2gamer.ui.login.wtlogin.LoginListener;
import com.tencent.mstory2gamer.ui.login.wtlogin.WTLoginHelpSingle;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.ToastHelper;

import oicq.wlogin_sdk.request.WtloginHelper;

public class LoginNewActivity extends BaseGameActivity implements View.OnClickListener, ILiveCallBack, LoginContract.View {

    /**
     * Values for type, which is read from the key_login_act extra. Only HOST_TAB_ACT is tested: it
     * makes both visitApp and a completed login open the index screen before finishing.
     */
    public static final int HOST_TAB_ACT = 0;
    public static final int ARTICLE_DETAIL_ACT = 1;
    public static final int ARTICLE_COMMENT_ACT3 = 2;

    public int type;

    private ImageView mBtnQQ;
    private TextView mTvGo;
    private TextView mWXGo;
    private IWXAPI iwxapi;

    private LoginContract.Presenter mPresenter;
    /**
     * Copied from the chat_key extra in initView and passed to goIndexActivity on both exit paths.
     */
    private boolean needChat = false;

    /**
     * Receives the Weixin authorization result broadcast registered in onCreate. The presenter
     * exchanges a non-empty key_id extra for a login; an empty or missing one only shows a failure
     * toast.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("key_id");
            if (StringUtils.isNotEmpty(key)) {
                mPresenter.loginWeixin(key, getWxAppKey(), getWxAppSecret());
            } else {
                ToastHelper.showDefaultToast("微信授权登录失败! ");
            }
        }
    };


    @Override
    public int getLayout_id() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initData() {
        mBtnQQ.setOnClickListener(this);
        mTvGo.setOnClickListener(this);
        mWXGo.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        needChat = getIntent().getBooleanExtra("chat_key", false);
        mBtnQQ = (ImageView) getView(R.id.mBtnQQ);
        mTvGo = (TextView) getView(R.id.mTvGo);
        mWXGo = (TextView) getView(R.id.tv_weixin_login);
        initWeixin();
        mTvGo.setVisibility(View.VISIBLE);
    }

    //init weixin api
    private void initWeixin(){
        // The API object is created once and then reused, while registerApp runs on every call
        // with the same app key.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, getWxAppKey());
        }
        iwxapi.registerApp(getWxAppKey());
        if(!iwxapi.isWXAppInstalled()){
        }
    }

    private WtloginHelper wtloginHelper;


    /**
     * Catches an OutOfMemoryError from loading the drawable, so the screen keeps running without
     * that image.
     */
    private void setImageShowResource(ImageView imgView, int resId) {
        try {
            imgView.setImageResource(resId);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
    }

    /**
     * Same guard as setImageShowResource, applied to a view background.
     */
    private void setViewBackgroundResource(View view, int resId) {
        try {
            view.setBackgroundResource(resId);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes, together with RESULT_OK, are treated as a QQ quick-login
        // result. Cancelled or other results fall straight through to super.
        if ((requestCode == 1201 || requestCode == 1202) && Activity.RESULT_OK == resultCode) {
            // A fresh listener bound to this activity is set on the shared helper before the
            // result data is handed over, so its callback is in place for the outcome.
            wtloginHelper.SetListener(new LoginListener(LoginNewActivity.this, new LoginListener.onCallLogin() {
                @Override
                public void onSuccess(LoginData loginData) {
                    // Nickname and avatar are saved now because qqLoginOnSuccess later reads them
                    // from UserModel to build the signature request.
                    UserModel.getInstance().nickName = loginData.getNickName();
                    UserModel.getInstance().icon = loginData.getHeadImage();
                    UserModel.getInstance().saveDoctorUser(UserModel.getInstance());
                    mPresenter.login(loginData);
                }
            }));

            // getQuickLoginParam builds a new parameter object with the same domain that
            // getTicketSig later uses for its pskey lookup.
            wtloginHelper.onQuickLoginActivityResultData(
                    WTLoginHelpSingle.getQuickLoginParam(), data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 随便看看
     */
    private void visitApp() {
        mtaClickRecord("QQ_suibian");
        // Clears the stored user and marks the session as logged out, so browsing starts as a
        // guest.
        UserModel.getInstance().delDoctorUser();
        UserModel.getInstance().isLogin = false;
        if (type == HOST_TAB_ACT) {
            goIndexActivity(needChat);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvGo:
                visitApp();
                break;
            case R.id.mBtnQQ:  //qq登录
                mtaClickRecord("QQ_login");
                // A non-zero return means the quick login could not be started. The login outcome
                // is handled later in onActivityResult, not here.
                if (0 != wtloginHelper.quickLogin(this, 1600000567L,
                        1L, DeviceUtils.getVersionName(this), null)) {
                    ToastHelper.showDefaultToast("QQ登录失败!");
                }
                break;
            case R.id.tv_weixin_login:
                // Without the Weixin client installed, no request is sent; the break leaves the
                // switch after the toast.
                if (!iwxapi.isWXAppInstalled()) {
                    ToastHelper.showDefaultToast("请先安装微信应用客户端");
                    break;
                }
                // The scope and state are fixed strings, and the authorization result comes back
                // through the broadcast registered in onCreate.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "mstory2gamer_android";
                iwxapi.sendReq(req);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the process-wide helper before any click or result can use it, because onClick,
        // onActivityResult and onWXSuccess call it without a null check.
        wtloginHelper = WTLoginHelpSingle.getHelpInstance(this);
        // The presenter is not kept from this expression; mPresenter is only assigned through
        // setPresenter.
        new LoginPresenter(this);
        InitBusiness.start(getApplicationContext()); //初始化Im获取ImSDDK授权
        // Defaults to HOST_TAB_ACT when the extra is missing, so the index screen opens after
        // login unless a caller asks otherwise.
        type = getIntent().getIntExtra("key_login_act", 0);

        // Only broadcasts from senders holding the app's BROADCAST permission reach the receiver,
        // which is unregistered in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("broad_cast_weixin_login"), Manifest.permission.BROADCAST, null);//注册微信登陆返回验证码
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, so the failure is
            // caught and logged rather than ending onDestroy early.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    //weixin
    @Override
    public void onWXSuccess(WXModel wxModel) {

        // Stores the Weixin result, then starts the same QQ quick login as the QQ button.
        UserModel.getInstance().wxModel = wxModel;
        UserModel.getInstance().saveDoctorUser(UserModel.getInstance());

        if (0 != wtloginHelper.quickLogin(this, 1600000567L,
                1L, DeviceUtils.getVersionName(this), null)) {
        }
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // A null error item falls back to a generic failure message.
        if (errorItem != null) {
            ToastHelper.showDefaultToast(errorItem.getErrorMessage());
        } else {
            ToastHelper.showDefaultToast("登录失败!");
        }
    }

    @Override
    public void qqLoginOnSuccess() {
        // The stored QQ number is encrypted and sent, along with the nickname and avatar saved in
        // onActivityResult, to obtain the IM signature that arrives in onSuccessUserSign.
        UserSignRequest signRequest = new UserSignRequest(Aes4Utils.encryptQQ(UserModel.getInstance().qq),
                UserModel.getInstance().nickName, UserModel.getInstance().icon);
        mPresenter.getUserSign(signRequest);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onError(String module, int i, String s) {
        // Failure callback of the IM login started in onSuccessUserSign. Only the numeric code is
        // shown, and the chain goes no further.
        ToastHelper.showDefaultToast("IM登录失败! " + i);
    }

    @Override
    public void onSuccess(Object data) {
        // IM login succeeded: asks for the user's info, which is answered in onSuccessUserInfo,
        // and starts RtChatService.
        mPresenter.userInfo(UserModel.getInstance().qq);
        startService(new Intent(LoginNewActivity.this, RtChatService.class));
    }

    @Override
    public void onSuccessUserSign(String sign) {
        // The QQ number doubles as the IM identifier. Both it and the signature are persisted
        // before the IM login starts, which reports back to this activity as its ILiveCallBack.
        UserModel.getInstance().imId = UserModel.getInstance().qq;
        UserModel.getInstance().userSig = sign;
        UserModel.getInstance().saveDoctorUser(UserModel.getInstance());
        LoginBusiness.loginIm(UserModel.getInstance().imId, UserModel.getInstance().userSig, this);
    }

    @Override
    public void onSuccessUserInfo() {
        // Attaches the city saved in LocationPreferences before updateUser sends the user record.
        UserModel.getInstance().locationAddress = LocationPreferences.getInstance(this).getLocationCity();
        mPresenter.updateUser(UserModel.getInstance(), false);
        FriendshipManagerPresenter.setFriendAllowType();
    }

    @Override
    public void onSuccessUpdateUser() {
        // Final step, reached only after the update succeeds. Reporting, the tlog entry and the
        // device update all use the values in UserModel.
        mtaReportUser(UserModel.getInstance().imId);
        ToastHelper.showDefaultToast("登录成功!");
        initXGPush();
        //tLog
        QQGameInfoHelper.tlog(new TLogModel("UserLogin", null, UserModel.getInstance().qq));
        //update Device
        QQGameInfoHelper.updateDevice(UserModel.getInstance().qq);
        // Same exit as visitApp: the index screen opens only for HOST_TAB_ACT, and the activity
        // always finishes.
        if (type == HOST_TAB_ACT) {
            goIndexActivity(needChat);
        }
        finish();
    }


}
