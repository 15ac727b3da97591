/*
 * A base activity for the app's screens that fixes the startup order and bundles shared behaviour.
 * onCreate inflates the layout from getLayout_id and then calls initView and initData in that
 * order, so a subclass supplies all three. Many helpers start other screens with named intent
 * extras, and initTopTitle wires a shared title bar to overridable click hooks. goLogOut ends a
 * session and is reached from error code 4, the logout broadcast and the IM user-status listener.
 * It clears stored preferences while keeping a few keys, unregisters push, logs out of IM, wipes
 * local tables in the background, then closes screens and navigates.
 */
package com.tencent.mstory2gamer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV3;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.mstory2gamer.Manifest;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.mstory2gamer.api.model.KeyWordsModel;
import com.tencent.mstory2gamer.api.model.MessageModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.sys.SetuserlikeApi;
import com.tencent.mstory2gamer.api.sys.data.VersionResult;
import com.tencent.mstory2gamer.common.GlobalErrorMessage;
import com.tencent.mstory2gamer.database.sqlite.AppSqliteOpenerHelper;
import com.tencent.mstory2gamer.presenter.im.business.LoginBusiness;
import com.tencent.mstory2gamer.presenter.im.event.MessageEvent;
import com.tencent.mstory2gamer.ui.comment.ArticleCommentActivity;
import com.tencent.mstory2gamer.ui.friend.FriendActivity;
import com.tencent.mstory2gamer.ui.friend.FriendDynamicActivity;
import com.tencent.mstory2gamer.ui.friend.NewFriendListActivity;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.friend.OtherRoleInfoActivity;
import com.tencent.mstory2gamer.ui.friend.SearchFriendActivity;
import com.tencent.mstory2gamer.ui.friend.SearchFriendListActivity;
import com.tencent.mstory2gamer.ui.friend.SearchSelectActivity;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.im.IMDemoActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.login.AdvertisingActivity;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.login.wtlogin.WTLoginHelpSingle;
import com.tencent.mstory2gamer.ui.lottery.AwardsRecordActivity;
import com.tencent.mstory2gamer.ui.lottery.ConvertActivity;
import com.tencent.mstory2gamer.ui.lottery.LotteryIndexActivity;
import com.tencent.mstory2gamer.ui.message.MessageActivity;
import com.tencent.mstory2gamer.ui.message.MessageSysDetailActivity;
import com.tencent.mstory2gamer.ui.setting.FeedBackActivity;
import com.tencent.mstory2gamer.ui.setting.SettingActivity;
import com.tencent.mstory2gamer.ui.signed.ComplaintsActivity;
import com.tencent.mstory2gamer.ui.signed.PurviewActivity;
import com.tencent.mstory2gamer.ui.signed.SignedActivity;
import com.tencent.mstory2gamer.ui.usercenter.Address2Activity;
import com.tencent.mstory2gamer.ui.usercenter.AddressActivity;
import com.tencent.mstory2gamer.ui.usercenter.AlbumDetailActivity;
import com.tencent.mstory2gamer.ui.usercenter.BindingPhoneActivity;
import com.tencent.mstory2gamer.ui.usercenter.BindingWeixinActivity;
import com.tencent.mstory2gamer.ui.usercenter.EmailInputActivity;
import com.tencent.mstory2gamer.ui.usercenter.GameDataActivity;
import com.tencent.mstory2gamer.ui.usercenter.HobbySelectActivity;
import com.tencent.mstory2gamer.ui.usercenter.LikeListActivity;
import com.tencent.mstory2gamer.ui.usercenter.MedalActivity;
import com.tencent.mstory2gamer.ui.usercenter.SexSelectActivity;
import com.tencent.mstory2gamer.ui.usercenter.SignatureEditorActivity;
import com.tencent.mstory2gamer.ui.usercenter.SignatureRecordActivity;
import com.tencent.mstory2gamer.ui.usercenter.UserCenterActivity;
import com.tencent.mstory2gamer.ui.usercenter.UserInfoActivity;
import com.tencent.mstory2gamer.ui.view.dialog.BaseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.ExchangeDialog;
import com.tencent.mstory2gamer.ui.view.dialog.OpenNotifyDialog;
import com.tencent.mstory2gamer.ui.view.dialog.PraiseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.UpgradeDialog;
import com.tencent.mstory2gamer.ui.webview.ArticleDetailActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ACCESSTOKEN;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.ui.BaseActivity;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.VLog;
import com.tencent.stat.StatService;

/**
 * Subclasses must implement getLayout_id, initView and initData. onCreate here does not call
 * setupListener or initXGPush, so a subclass that wants the forced-logout handling or push
 * registration calls them itself.
 */
public abstract class BaseGameActivity extends BaseActivity {

    protected static final int RELAY_SHARE_MESSAGE = 600;

    /**
     * Static, so goLogOut in any screen can reach the tab host and finish it. Nothing in this
     * class assigns it; it is only read, and only when non-null.
     */
    protected static TabhostActivity tabhostActivity = null;
    /**
     * The title-bar fields below stay null until initTopTitle runs, so subclasses must not touch
     * them before that call.
     */
    protected LinearLayout titleLayout;
    protected ImageView mIv_left, mIv_right, mIv_title;
    protected TextView mTv_left, mTv_title, mTv_right;

    protected RelativeLayout common_top_layout;

    /**
     * Paging state for subclass lists: page counts from 1 and each request asks for pageSize, 15,
     * items. hasNext is left for subclasses to keep; this class never reads these three fields.
     */
    protected int page = 1;
    protected int pageSize = 15;
    protected boolean hasNext;
    /**
     * Each dialog below is created on first use and then reused by later calls on the same
     * activity instance.
     */
    private UpgradeDialog mUpgradeDialog;
    private PraiseDialog mPraiseDialog;
    private OpenNotifyDialog openNotifyDialog;
    private ExchangeDialog mExchangeDialog;
    /**
     * Records which instance last installed the IM user-status listener. onDestroy clears the
     * listener only while it still belongs to the closing instance, so a newer screen's listener
     * is not removed.
     */
    private static BaseGameActivity statusListenerOwner;

    /**
     * 广播接收器 （收到广播  退出时执行）
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for any intent that matches the filter registered in setupListener; the
            // intent's contents are not read. The toast uses the application context so it still
            // shows after goLogOut finishes this activity, and true sends the user to the login
            // screen.
            Toast.makeText(BaseGameActivity.this.getApplicationContext(),
                    "该账号已在其他终端登陆", Toast.LENGTH_SHORT).show();
            goLogOut(true);

        }
    };

    /**
     * Used by the upgrade dialog's confirm button. The URL is handed to whatever app handles
     * ACTION_VIEW; if no app can handle the parsed URI, startActivity throws
     * ActivityNotFoundException.
     */
    private void openBrowser(String downloadAddress) {
        Uri uri = Uri.parse(downloadAddress);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * 执行喜欢 (添加标签)
     */
    private void setUserLike() {
        SetuserlikeApi mSetuserlikeApi = new SetuserlikeApi(this, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object cancelFlag, ResponseEvent event, CommonResult extraData) {
                if (ResponseEvent.isFinish(event)
                        && extraData.isOkApi) {
                }
            }
        });
        mSetuserlikeApi.exec();
    }

    /**
     * 显示兑换码对话框
     */
    private void showCDKDialog(String cdk) {
        // Reusing the dialog means each call overwrites any text left from an earlier call with
        // the given code.
        if (mExchangeDialog == null) {
            mExchangeDialog = new ExchangeDialog(this);
        }
        mExchangeDialog.setEditText(cdk);
        mExchangeDialog.show();
    }


    /**
     * 查找view并转为需要的类型
     *
     * @param id view的id
     * @return view的实例
     */
    public <T extends View> T getView(int id) {
        // Generic lookup that throws instead of returning null. The hex text names the missing id,
        // for example id 2131230720 gives "view 0x7f080000 doesn't exist".
        View view = findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(id) + " doesn't exist");
        }
        // The cast to T is unchecked and erased, so a wrong view type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) view;
    }

    /**
     * 是否登录
     */

    protected boolean checkUinKey() {
        // Login is judged only from stored preferences: true only when both the uin and the key
        // hold non-empty strings.
        String uin = SDKConfig.getString("clientuin");
        String key = SDKConfig.getString("clientkey");
        if (StringUtils.isNotEmpty(uin)
                && StringUtils.isNotEmpty(key)) {
            return true;
        }
        return false;
    }




    /**
     * 初始化主题相关的view
     */

    protected abstract void initView();

    /**
     * Passed to setContentView in onCreate before initView runs, so initView can already find its
     * views.
     */
    public abstract int getLayout_id();


    /**
     * 获取微信的key
     */
    public String getWxAppKey() {
        return getResources().getString(R.string.wx_app_key);
    }

    /**
     * 获取微信的secret
     */
    public String getWxAppSecret() {
        return getResources().getString(R.string.wx_app_secret);
    }

    public void dismissUpgradeDialog() {
        // Safe to call before the dialog was ever created: a null field makes this a no-op.
        if (mUpgradeDialog != null) {
            mUpgradeDialog.dismiss();
        }
    }

    public void dismissmPraiseDialog() {
        if (mPraiseDialog != null) {
            mPraiseDialog.dismiss();
        }
    }

    /**
     * 初始化参数
     */

    protected abstract void initData();

    /**
     * 跳转到登陆页
     */
    protected void goLoginActivity() {
        // The application context only names the package for the component. The launch goes
        // through this activity's own startActivity, so no new-task flag is needed.
        Intent intent = new Intent(getApplicationContext(), LoginNewActivity.class);
        startActivity(intent);
    }


    /**
     * 跳转到用户中心
     */
    protected void goUserCenterActivity() {
        Intent intent = new Intent(getApplicationContext(), UserCenterActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到用户信息
     */
    protected void goUserInfoActivity() {
        Intent intent = new Intent(getApplicationContext(), UserInfoActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到游戏数据
     */
    protected void goGameDataActivity() {
        Intent intent = new Intent(getApplicationContext(), GameDataActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到绑定微信
     */
    protected void goUserBindingWeixinActivity() {
        Intent intent = new Intent(getApplicationContext(), BindingWeixinActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到绑定手机
     */
    protected void goUserBindingPhoneActivity() {
        Intent intent = new Intent(getApplicationContext(), BindingPhoneActivity.class);
        // Request code 4 identifies the phone-binding result in a subclass's onActivityResult.
        startActivityForResult(intent, 4);
    }

    /**
     * 跳转到选择爱好
     */
    protected void goUserHobbyActivity() {
        Intent intent = new Intent(getApplicationContext(), HobbySelectActivity.class);
        // Request codes in this group are 6 for hobbies, 7 for address, 8 for email and 9 for the
        // detailed address. A subclass's onActivityResult matches on these numbers.
        startActivityForResult(intent, 6);
    }

    /**
     * 跳转到地址选择页
     */
    protected void goAddressActivity() {
        Intent intent = new Intent(getApplicationContext(), AddressActivity.class);
        startActivityForResult(intent, 7);
    }

    /**
     * 跳转到设置邮箱页
     */
    protected void goEmailActivity() {
        Intent intent = new Intent(getApplicationContext(), EmailInputActivity.class);
        startActivityForResult(intent, 8);
    }

    /**
     * 跳转到输入收货详细地址
     */
    protected void goAddress2Activity() {
        Intent intent = new Intent(getApplicationContext(), Address2Activity.class);
        startActivityForResult(intent, 9);
    }

    /**
     * 跳转到选择性别
     */
    protected void goSexSelectActivity() {
        Intent intent = new Intent(getApplicationContext(), SexSelectActivity.class);
        // Request code 3 is also used by goAlbumDetailActivity, so onActivityResult receives the
        // same code from either screen.
        startActivityForResult(intent, 3);
    }


    /**
     * 跳转到个签页
     */
    protected void goSignatureEditorctivity() {
        Intent intent = new Intent(getApplicationContext(), SignatureEditorActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到兑换页
     */
    protected void goConvertActivity() {
        Intent intent = new Intent(getApplicationContext(), ConvertActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到记录页
     */
    protected void goRecordActivity(int recordType) {
        Intent intent = new Intent(getApplicationContext(), AwardsRecordActivity.class);
        // The record type travels as an int under key_model. goMsgSysDetailActivity uses the same
        // key name for a MessageModel, aimed at a different screen.
        intent.putExtra("key_model", recordType);
        startActivity(intent);
    }


    /**
     * 跳转聊天页
     */
    protected void goChatActivity(RoleModel model, TIMConversationType timConversationType) {
        Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
        // putExtra picks its overload from the static type, so RoleModel must be Parcelable or
        // Serializable. The conversation type is an enum and therefore goes as Serializable.
        intent.putExtra("role_key", model);
        intent.putExtra("type", timConversationType);
        startActivity(intent);
    }

    /**
     * 跳转聊天详情页
     */
    protected void goChatDetailActivity(RoleModel role_key) {
        // Same target screen as goChatActivity, but no "type" extra is sent, so the chat screen
        // sees none.
        Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
        intent.putExtra("role_key", role_key);
        startActivity(intent);
    }

    /**
     * 跳转到好友页
     */
    protected void goFriendActivity() {
        Intent intent = new Intent(getApplicationContext(), FriendActivity.class);
        startActivity(intent);
    }


    /**
     * 跳转好友动态页
     */
    protected void goFriendDynamicActivity(String user_key) {
        Intent intent = new Intent(getApplicationContext(), FriendDynamicActivity.class);
        intent.putExtra("user_key", user_key);
        startActivity(intent);
    }


    /**
     * 跳转到新朋友列表
     */
    protected void goNewFriendListActivity() {
        Intent intent = new Intent(getApplicationContext(), NewFriendListActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到签到页
     */
    protected void goSignedActivity(boolean key) {
        Intent intent = new Intent(getApplicationContext(), SignedActivity.class);
        // The extra key is spelled key_singed, and the receiving screen must read that exact
        // spelling.
        intent.putExtra("key_singed", key);
        startActivity(intent);
    }

    /**
     * 跳转到设置页
     */
    protected void goSeetingActivity() {
        Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到意见反馈页
     */
    protected void goFeedBackActivity() {
        Intent intent = new Intent(getApplicationContext(), FeedBackActivity.class);
        startActivity(intent);
    }


    /**
     * 跳转到投诉页
     *
     * @param userKey
     */
    protected void goComplaintsActivity(String userKey) {
        Intent intent = new Intent(getApplicationContext(), ComplaintsActivity.class);
        intent.putExtra("key_id", userKey);
        startActivity(intent);
    }

    /**
     * 跳转到他人信息页
     */
    protected void goOtherInfoIndexActivity(RoleModel role_key) {
        Intent intent = new Intent(getApplicationContext(), OtherInfoIndexActivity.class);
        intent.putExtra("role_key", role_key);
        startActivity(intent);
    }

    /**
     * 跳转到他人角色信息页
     */
    protected void goOtherRoleInfoActivity(RoleModel role_key) {
        Intent intent = new Intent(getApplicationContext(), OtherRoleInfoActivity.class);
        intent.putExtra("role_key", role_key);
        startActivity(intent);
    }

    /**
     * 跳转到搜索页
     */
    protected void goSearchFriendActivity() {
        Intent intent = new Intent(getApplicationContext(), SearchFriendActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到搜索列表
     *
     * @param words_key
     */
    protected void goSearchFriendListActivity(KeyWordsModel words_key) {
        Intent intent = new Intent(getApplicationContext(), SearchFriendListActivity.class);
        intent.putExtra("words_key", words_key);
        startActivity(intent);
    }

    /**
     * 搜索类型选择
     */
    protected void goSearchSelectActivity() {
        Intent intent = new Intent(getApplicationContext(), SearchSelectActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到权限页面
     */
    protected void goPurviewActivity() {
        Intent intent = new Intent(getApplicationContext(), PurviewActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到IM示例页
     */
    protected void goIMDemoActivity(String key) {
        Intent intent = new Intent(getApplicationContext(), IMDemoActivity.class);
        // The key is passed under key_article_id, the same extra name the article screens use.
        intent.putExtra("key_article_id", key);
        startActivity(intent);
    }

    /**
     * 跳转到评论发布页面
     */
    protected void goArticleCommentActivity(String key) {
        Intent intent = new Intent(getApplicationContext(), ArticleCommentActivity.class);
        intent.putExtra("key_article_id", key);
        startActivity(intent);
    }

    /**
     * 跳转到文章详情
     */
    protected void goArticleDetailActivity(String id, String url) {
        Intent intent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
        intent.putExtra("key_article_id", id);
        intent.putExtra("key_url", url);
        startActivity(intent);
    }

    /**
     * 跳转 查看影集页面
     */
    protected void goAlbumDetailActivity(AlbumModel model) {
        Intent intent = new Intent(getApplicationContext(), AlbumDetailActivity.class);
        // The single model is wrapped in a one-element ArrayList, and index 0 points the viewer at
        // that only item. The list goes through the Serializable overload, so the element must be
        // serializable when the intent is marshalled.
        intent.putExtra("key_album_model", new java.util.ArrayList<>(java.util.Collections.singletonList(model)));
        intent.putExtra("index", 0);
        startActivityForResult(intent, 3);
    }

    /**
     * 跳转勋章墙
     */
    protected void goMedalActivity(RoleModel model) {
        Intent intent = new Intent(getApplicationContext(), MedalActivity.class);
        intent.putExtra("role_key", model);
        startActivityForResult(intent, 10);
    }

    /**
     * 跳转到抽奖首页
     */
    protected void goLotteryIndexActivity() {
        Intent intent = new Intent(getApplicationContext(), LotteryIndexActivity.class);
        startActivity(intent);
    }

    /**
     * 退出后文件清除
     *
     * @param type true 跳转登录页
     *             false 跳转首页
     */
    public void goLogOut(final boolean type) {
        // When no user is logged in, nothing is cleared and this activity stays open. The login
        // screen opens whatever value type has.
        if (!UserModel.getInstance().isLogin) {
            //跳转到登录页
            goLoginActivity();
        } else {
            //保留清除后需要恢复的配置
            final long time = SDKConfig.getLong("SPLASH_TIME");
            final String key_android_720 = SDKConfig.getString("KEY_ANDROID_720_2");
            final String link_url = SDKConfig.getString("KEY_ADV_LINK_URL");
            final String key_android_1080 = SDKConfig.getString("KEY_ANDROID_1080_2");
            final long time2 = SDKConfig.getLong("SPLASH_TIME_2");
            // A missing width falls back to 720 before it is saved again.
            final int width = SDKConfig.getInt("screen_width_key", 720);

            // The user agent is kept across logout together with the splash, advertising and
            // screen-width values read above.
            String user_agent = SDKConfig.getString("user_agent");

            //退出登陆
            WTLoginHelpSingle.getHelpInstance(this).ClearUserLoginData(ACCESSTOKEN.getInstance().getUid(), 1600000567L);
            // This wipes every stored preference, including the login keys that checkUinKey reads.
            // That is why the values above are read first and written back after; reversing the
            // order would restore empty values.
            SDKConfig.cleanAllSPvalue();
            //启动页时间
            SDKConfig.setSPValue("SPLASH_TIME_2", time2);
            // These write-backs restore exactly the seven values saved above. Any other preference
            // a new feature needs to survive logout must be added on both sides.
            SDKConfig.setSPValue("SPLASH_TIME", time);
            SDKConfig.setSPValue("KEY_ANDROID_720_2", key_android_720);
            SDKConfig.setSPValue("KEY_ADV_LINK_URL", link_url);
            SDKConfig.setSPValue("KEY_ANDROID_1080_2", key_android_1080);
            SDKConfig.setSPValue("screen_width_key", width);
            SDKConfig.setSPValue("user_agent", user_agent);

            // Push is unregistered on the UI thread before IM logout starts. The IM logout
            // callbacks ignore both outcomes, so cleanup goes on even if logout fails.
            XGPushManager.unregisterPush(this);
            //退出登陆
            LoginBusiness.logout(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });


            // The model reset and the database drop run off the main thread. onPostExecute then
            // runs on the main thread only after they finish, so screens close and navigation
            // happens once local data is gone.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // Clearing imId also makes initXGPush skip push registration until a new id is
                    // set.
                    UserModel.getInstance().imId = null;
                    MessageEvent.getInstance().clear();
                    //删除医生
                    UserModel.getInstance().delDoctorUser();

                    //数据库数据清除
                    new AppSqliteOpenerHelper(BaseGameActivity.this).dropAllTables();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Finishing only schedules closing, so the navigation below still starts from
                    // this activity. The tab host and any open chat screen are closed through
                    // their static references when set.
                    finish();
                    if (tabhostActivity != null) {
                        tabhostActivity.finish();
                    }
                    if (ChatActivity.chatActivity != null) {
                        ChatActivity.chatActivity.finish();
                    }
                    // true leads to the login screen. false opens the tab host with chat_key
                    // false.
                    if (type) {
                        //登陆
                        goLoginActivity();
                    } else {
                        //直接跳转到首页
                        goIndexActivity(false);
                    }
                }
            }.execute();
        }
    }

    /**
     * 跳转到首页
     */
    protected void goIndexActivity(boolean key) {
        Intent intent = new Intent(getApplicationContext(), TabhostActivity.class);
        // chat_key is a flag read by the tab host; goLogOut passes false.
        intent.putExtra("chat_key", key);
        startActivity(intent);
    }

    /**
     * 跳转到个签记录
     */
    protected void goSignatureRecordactivity(RoleModel model) {
        Intent intent = new Intent(getApplicationContext(), SignatureRecordActivity.class);
        intent.putExtra("role_key", model);
        startActivity(intent);
    }

    /**
     * 跳转广告页
     */
    protected void goAdvertisingActivity() {
        Intent intent = new Intent(getApplicationContext(), AdvertisingActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到喜欢页
     */
    protected void goLikeActivity() {
        Intent intent = new Intent(getApplicationContext(), LikeListActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转消息列表页
     */
    protected void goMsgActivity() {
        Intent intent = new Intent(getApplicationContext(), MessageActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转>消息详情页
     *
     * @param model
     */
    protected void goMsgSysDetailActivity(MessageModel model) {
        Intent intent = new Intent(getApplicationContext(), MessageSysDetailActivity.class);
        intent.putExtra("key_model", model);
        startActivity(intent);
    }

    /**
     * 跳转到web页
     */
    protected void goWebViewActivity(String url) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("key_url", url);
        startActivity(intent);
    }

    /**
     * 跳转到版本管理页
     */
    protected void goVersionWebViewActivity(String url) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("key_url", url);
        // Same as goWebViewActivity(url), plus key_set_version set to true.
        intent.putExtra("key_set_version", true);
        startActivity(intent);
    }


    /**
     * 跳转到web页
     */
    protected void goWebViewActivity(String url, int tag) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("key_url", url);
        // tag becomes the request code, so the result comes back to onActivityResult under that
        // number.
        startActivityForResult(intent, tag);
    }

    /**
     * 跳转到web页
     */
    protected void goWebViewActivity(String url, boolean newIs) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_new_is", newIs);
        startActivity(intent);
    }

    protected void goWebViewActivity(String url, boolean _shop, boolean login) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("key_url", url);
        // The two flags go under key_url_shop and key_login. The four-argument overload adds
        // key_WEBVIEW on top of these.
        intent.putExtra("key_url_shop", _shop);
        intent.putExtra("key_login", login);
        startActivity(intent);
    }

    protected void goWebViewActivity(String url, boolean isShop, boolean islogin, boolean iswebview) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_url_shop", isShop);
        intent.putExtra("key_WEBVIEW", iswebview);
        intent.putExtra("key_login", islogin);
        startActivity(intent);
    }

    protected void goWebViewActivity(String url, int tag, boolean _shop) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("key_url", url);
        // Unlike the other overloads, this boolean is stored under key_show_share, not
        // key_url_shop, and the screen is started for a result with tag.
        intent.putExtra("key_show_share", _shop);
        startActivityForResult(intent, tag);
    }

    /**
     * 错误处理
     *
     * @param errorItems
     */

    protected void handleErrorAction(ErrorItem errorItems) {
        // A null or empty item is ignored. Otherwise the message is resolved from the code, text
        // and open flag before the code is checked, though it is shown only outside the code-4
        // branch.
        if (!BeanUtils.isEmpty(errorItems)) {
            String errorMessage = GlobalErrorMessage.getErrorMsg(this,
                    errorItems.getErrorCode(),
                    errorItems.getErrorMessage(),
                    errorItems.isOpen());

            String errorCode = errorItems.getErrorCode();
            // The code is compared as a string. For example, "4" logs out to the login screen
            // without a toast, while "04" or any other code only shows the toast.
            if (String.valueOf(4).equals(errorCode)) {
                this.goLogOut(true);
                if (String.valueOf(4).equals(errorCode)) {
                }
            } else {
                ToastHelper.showDefaultToast(errorMessage);
            }
        }
    }


    @Override
    protected void handleStateMessage(Message msg) {
        // The parent class handles the message first. For the upgrade case, msg.obj must hold a
        // VersionResult, or the cast throws ClassCastException.
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 268435464: {
                showUpgradeDialog((VersionResult) msg.obj);
                break;
            }
            default:
                break;
        }
    }


    /**
     * 初始化顶部标题栏
     *
     * @param keyWorks
     */
    protected void initTopTitle(String keyWorks) {
        // The layout must contain all eight ids, or getView throws IllegalArgumentException. Call
        // this after setContentView, for example from initView. The right-side id must also be an
        // ImageView, or the assignment fails on the cast.
        common_top_layout = getView(R.id.common_top_layout);
        mTv_title = getView(R.id.tilte_text);
        titleLayout = getView(R.id.title_layout);
        mIv_left = getView(R.id.left_arrow_img);
        mIv_right = getView(R.id.right_layout);
        mTv_left = getView(R.id.left_back_tv);
        mTv_right = getView(R.id.send_text);
        mIv_title = getView(R.id.title_image);
        // A null or empty title leaves whatever text the layout already holds.
        if (!BeanUtils.isEmpty(keyWorks)) {
            mTv_title.setText(keyWorks);
        }
        // Each of the four title-bar views forwards its click to a hook that subclasses can
        // override.
        mIv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftIvClick();
            }
        });
        mIv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightIvClick();
            }
        });
        mTv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftTvClick();
            }
        });
        mTv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTvClick();
            }
        });

    }


    /**
     * The hooks below do nothing by default, except onLeftIvClick, which finishes the screen.
     */
    protected void onLeftTvClick() {

    }

    protected void onRightIvClick() {

    }

    protected void onRightTvClick() {

    }

    protected void onLeftIvClick() {
        finish();
    }


    /**
     * 设置用户状态监听器，并注册退出登录广播
     */
    protected void setupListener() {
        // 设置用户状态监听器
        TIMManager timManager = TIMManager.getInstance();
        // The owner is recorded before the listener is set, so onDestroy clears the listener only
        // while this instance is the latest one to install it.
        statusListenerOwner = this;
        timManager.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                // Both a forced offline and an expired user signature end the session through
                // goLogOut(true), after a toast explaining why.
                Toast.makeText(getApplicationContext(),
                        "该账号已在其他终端登陆 ", Toast.LENGTH_SHORT).show();
                goLogOut(true);
            }

            @Override
            public void onUserSigExpired() {
                Toast.makeText(getApplicationContext(),
                        "太长时间没有操作，请重新登陆", Toast.LENGTH_SHORT).show();
                goLogOut(true);
            }
        });

        // The receiver field is set when the object is built, so this check passes. Only senders
        // holding the app's BROADCAST permission can deliver the "broad_cast_logout" action.
        if (broadcastReceiver != null) {
            registerReceiver(broadcastReceiver,
                    new IntentFilter("broad_cast_logout"), Manifest.permission.BROADCAST, null);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initView looks up views, and initView runs
        // before initData so data can fill those views.
        super.onCreate(savedInstanceState);
        setContentView(getLayout_id());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that installed the listener removes it; other screens leave the
        // current listener alone.
        if (statusListenerOwner == this) {
            TIMManager.getInstance().setUserStatusListener(null);
            statusListenerOwner = null;
        }
        if (broadcastReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException when setupListener never
            // registered the receiver on this instance. The catch absorbs that case.
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * mta 使用点击事件
     *
     * @param str
     */
    public void mtaClickRecord(String str) {
        // Release builds send a custom statistics event named by str with the value "OK", and any
        // failure is only printed. Debug builds log the click instead of reporting it.
        if (!SDKConfig.DEBUG) {
            try {
                StatService.trackCustomEvent(this, str, "OK");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            VLog.e(TAG, "按钮点击:" + str);
        }
    }

    /**
     * mta 使用个人qq
     *
     * @param str
     */
    public void mtaReportUser(String str) {
        // Passes str straight to the statistics service as the user's QQ account, with no empty
        // check.
        StatService.reportQQ(this, str);
    }

    /**
     * 推送所需注册的Service
     */

    protected void initXGPush() {
        Context context = getApplicationContext();
        // 利用信鸽推送，为每个用户进行注册

        if (UserModel.getInstance() != null
                && com.tencent.sdk.utils.StringUtils.isNotEmpty(UserModel.getInstance().imId)) {
            XGPushManager.registerPush(context, UserModel.getInstance().imId, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int i) {

                }

                @Override
                public void onFail(Object o, int i, String s) {
                    ToastHelper.showDefaultToast("推送注册失败：" + s + "  " + i);
                }
            });
        }

        // The push service is started whether or not registration ran above.
        Intent service = new Intent(context, XGPushServiceV3.class);
        context.startService(service);
    }


    /**
     * 升级提示框
     *
     * @param result
     */

    public void showUpgradeDialog(final VersionResult result) {
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new UpgradeDialog(this);
        }
        // The text is refreshed on every call, even when the dialog is already showing. The
        // callback is replaced after show, so confirm always opens the download URL from the
        // latest result. A null result throws NullPointerException here.
        mUpgradeDialog.setTvDesc(result.msg);
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
        mUpgradeDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onCancel(int type) {
            }

            @Override
            public void onConfirm(int type, Object object) {
                //跳转到浏览器
                openBrowser(result.downloadUrl);
            }
        });
    }

    /**
     * 推送未打开
     */

    public void showOpenNotifyDialog() {
        if (openNotifyDialog == null) {
            openNotifyDialog = new OpenNotifyDialog(this);
        }
        // show runs only when the dialog is hidden, so repeated calls do not stack it. Confirm
        // opens the device settings through DeviceUtils.
        if (!openNotifyDialog.isShowing()) {
            openNotifyDialog.show();
        }
        openNotifyDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onCancel(int type) {

            }

            @Override
            public void onConfirm(int type, Object object) {
                //跳转到设置页
                DeviceUtils.goSetting(BaseGameActivity.this);

            }
        });

    }

    /**
     * 满意提示框
     */

    public void showmPraiseDialog() {

        if (mPraiseDialog == null) {
            mPraiseDialog = new PraiseDialog(this);
        }
        // Shown only when hidden. Both callbacks do nothing, so the dialog's own buttons decide
        // how it closes.
        if (!mPraiseDialog.isShowing()) {
            mPraiseDialog.show();
        }
        mPraiseDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onCancel(int type) {
            }

            @Override
            public void onConfirm(int type, Object object) {

            }
        });
    }

    /**
     * 是否已绑微信
     */

    protected boolean hasWxUserModel() {
        // True only when a user is logged in and the WeChat model holds a non-empty access token.
        // Any false result already shows a toast and opens the login screen, so callers need not
        // navigate themselves.
        boolean isLogin = (UserModel.getInstance() != null
                && UserModel.getInstance().isLogin
                && UserModel.getInstance().wxModel != null
                && StringUtils.isNotEmpty(UserModel.getInstance().wxModel.getAccess_token()))
                ? true : false;
        if (!isLogin) {
            ToastHelper.showDefaultToast("请先绑定微信");
            goLoginActivity();
        }
        return isLogin;
    }
}
