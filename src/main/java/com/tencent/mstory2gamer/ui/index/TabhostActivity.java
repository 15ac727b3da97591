/*
 * Hosts the app's five-tab home screen, swapping one fragment at a time into a single frame layout
 * and routing fragment requests, activity results and unread counts. Tab clicks and fragment
 * actions all funnel into switchFragment, which stores the tab in currentType, creates each
 * fragment lazily, shows it and hides the other four; every tab except the index tab first passes
 * checkLogin, which falls back to the index tab when the user is not logged in. onCreate starts
 * version and role-binding checks through mPresenter, location and birthday hooks, and registers
 * this activity as an UnreadEvent observer that onDestroy removes. onResume and update refresh the
 * unread badge, and onResume also turns a code-like clipboard string into a delayed handler
 * message that opens an exchange dialog. The static SHARE_CALLBACK_WEB_TYPE decides which web
 * fragment receives share callbacks from onActivityResult and onNewIntent.
 */
package com.tencent.mstory2gamer.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMConversationType;
import com.tencent.mstory2gamer.utils.helper.ImageSelectHelper;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.QQApiProtocol;
import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.NewsModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.sys.data.VersionResult;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.presenter.game.GameSelectBallManager;
import com.tencent.mstory2gamer.presenter.im.event.UnreadEvent;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.presenter.syscfg.SysCfgContract;
import com.tencent.mstory2gamer.presenter.syscfg.SysCfgPresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.BaseGameFragmentActivity;
import com.tencent.mstory2gamer.ui.cdk.CDKActivity;
import com.tencent.mstory2gamer.ui.index.fragment.CommunityFragment;
import com.tencent.mstory2gamer.ui.index.fragment.FriendFragment;
import com.tencent.mstory2gamer.ui.index.fragment.HotIndexFragment;
import com.tencent.mstory2gamer.ui.index.fragment.MoreFragment;
import com.tencent.mstory2gamer.ui.index.fragment.UserFragment;
import com.tencent.mstory2gamer.ui.index.fragment.me.MeCommunityFragment;
import com.tencent.mstory2gamer.ui.location.LocationContextManager;
import com.tencent.mstory2gamer.ui.view.HappyBirthDayHelper;
import com.tencent.mstory2gamer.ui.view.dialog.BaseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.ExchangeDialog;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.ui.BaseFragment;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;

import java.util.Observable;
import java.util.Observer;

public class TabhostActivity extends BaseGameFragmentActivity implements View.OnClickListener, SysCfgContract.ViewIndex, BaseFragment.OnFragmentInteractionListener, Observer {


    /**
     * Tab keys used as the switch labels in switchFragment and stored in currentType; TAB_INDEX
     * and TAB_FRIEND are also passed to getFragment to look up an already added fragment.
     */
    public static final String TAB_INDEX = "fragment_index";
    public static final String TAB_AREA = "fragment_area";
    public static final String TAB_FRIEND = "fragment_friend";
    public static final String TAB_ME = "fragment_me";
    public static final String TAB_MORE = "fragment_more";

    /**
     * Action codes received in onFragmentInteraction; while the hot index fragment is visible,
     * only ACTION_ME and ACTION_H5 get past its first check.
     */
    public static final int ACTION_ME = 1;//跳至个人中心(关注界面)
    public static final int ACTION_CONVER_SCORE = 2;//兑换记录
    public static final int ACTION_SIGNED = 3;//我的签名
    public static final int ACTION_MEDAL = 4;//我的勋章
    public static final int ACTION_SEETING = 5;//打开设置界面
    public static final int ACTION_USER_CENTER = 6;//我的个人中心
    public static final int ACTION_FIND_FRIEND = 7;//查找玩家
    public static final int ACTION_DYNAMIC_FRIEND = 8;//跳转到别人的动态
    public static final int ACTION_MSG_FRIEND = 9;//好友通知
    public static final int ACTION_MSG_APP_POINT = 10;//消息中心
    public static final int ACTION_PHOTO_DETAIL = 11;//照片详情
    public static final int ACTION_CHAT_DETAIL = 12;//私聊页
    public static final int ACTION_OTHER_DETAIL = 13;//别人个人中心
    public static final int ACTION_ARTICLE_DETAIL = 14;//文章详情
    public static final int ACTION_VERSION_UPGRADE = 15;
    public static final int ACTION_FINISH = 16;//关闭页面
    public static final int ACTION_H5 = 17;//打开H5页面
    public static final int ACTION_SIGNED_RECORD = 18;//签到记录
    public static final int ACTION_TMH = 19;//同名活动
    public static final int ACTION_TO_FRIEND_GAME = 20;//联系人页-游戏列表
    public static final int ACTION_GROUP_CHAT_DETAIL = 21;//群聊详情
    public static final int ACTION_EVENT = 22;//活动

    public static final int ACTION_TO_ME_COMM = 23;//个人中心-社区列表
    public static final int ACTION_TO_ME_GAME = 24;//个人中心-游戏列表
    public static final int ACTION_TO_FRIEND_COMM = 25;//联系人页-社区列表

    /**
     * Badge text next to the tabs showing the unread count, filled by setupPointView.
     */
    private TextView pointView;
    /**
     * Floating image shown only on the index tab; tapping it opens the role card page, fetching
     * the bound role first if needed.
     */
    private ImageView xiaoyueView;

    /**
     * Key of the tab last chosen; the xiaoyue click handler compares it to pick which analytics
     * event to record.
     */
    private String currentType = TAB_INDEX;

    private HotIndexFragment mHotIndexFragment;
    private CommunityFragment mCommunityFragment;
    private MoreFragment mMoreFragment;
    private FriendFragment mFriendFragment;
    private UserFragment mUserFragment;
    private RadioGroup radio_group;

    /**
     * Only assigned in setPresenter; onCreate, getBindGameInfo and onActivityResult all call
     * through it, so it must be set before onCreate reaches checkAppVersion.
     */
    private SysCfgContract.Presenter mPresenter;
    private ExchangeDialog mExchangeDialog;

    private SysCfgPresenter mSysCfgPresenter;

    /**
     * Shared across instances because it is static. 1 routes share results and new intents to the
     * community fragment, 2 to the more fragment, any other value routes nowhere; onActivityResult
     * resets it to 0 after routing, onNewIntent does not.
     */
    public static int SHARE_CALLBACK_WEB_TYPE = 0;

    @Override
    public int getLayout_id() {
        return R.layout.activity_tabhost;
    }

    @Override
    protected void initView() {
        radio_group = (RadioGroup) getView(R.id.radio_group);
        pointView = (TextView) getView(R.id.tab_point);
        xiaoyueView = (ImageView) getView(R.id.iamge_xiaoyue);
        // Runs the login check first, so a logged-out tap opens login and snaps back to the index
        // tab instead of opening the page.
        xiaoyueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkLogin()) {
                    return;
                }
                if (currentType == TAB_INDEX) {
                    mtaClickRecord("pf_zhang");
                } else if (currentType == TAB_FRIEND) {
                    mtaClickRecord("pf_zhang1");
                }
                UserModel data = UserModel.getInstance();
                // No bound role id yet, so ask the server first; goWebActivity runs only from the
                // success callback.
                if (data.mBindingData == null || data.mBindingData.id == null) {
                    getBindGameInfo();
                } else {
                    //跳转到角色卡片页面
                    goWebActivity();
                }
            }
        });
    }

    /**
     * Asks the presenter to fetch the bound game role. On success the role card page opens; error
     * code "5" opens a selection web page with argument 2 and shows the message, "6" only shows
     * the message, and any other error or a null error is silent.
     */
    private void getBindGameInfo() {

        mPresenter.gameBindRole(new Closure<BindingData>() {
            @Override
            public void execute(BindingData value) {
                goWebActivity();
            }
        }, new Closure<ErrorItem>() {
            @Override
            public void execute(ErrorItem value) {
                if (value != null && "5".equals(value.getErrorCode())) {
                    goWebViewActivity("http://app.example/app/select-brk.shtml", 2, false);
                    ToastHelper.showDefaultToast(value.getErrorMessage());
                } else if (value != null && "6".equals(value.getErrorCode())) {
                    ToastHelper.showDefaultToast(value.getErrorMessage());
                }
            }

        });
    }

    private void goWebActivity() {
        // Opens the in-app web view on the fixed role card address with sharing hidden.
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("key_url", QQApiProtocol.XIAO_YUE);
        intent.putExtra("key_show_share", false);
        startActivity(intent);
    }

    /**
     * Returns true when logged in. Otherwise starts the login screen, checks the index radio
     * button, switches to the index tab and returns false; the TAB_INDEX branch of switchFragment
     * never calls checkLogin, so this cannot recurse.
     */
    private boolean checkLogin() {
        if (!UserModel.getInstance().isLogin) {
            goLoginActivity();
            radio_group.check(R.id.radio_index);
            currentType = TAB_INDEX;
            switchFragment(currentType);
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        // The index fragment is added up front so the frame is never empty on first show; the
        // other tabs are created on their first visit.
        if (mHotIndexFragment == null) {
            mHotIndexFragment = new HotIndexFragment();
        }
        addFragmentContent(mHotIndexFragment, R.id.mFrameLayout);
        // Click listeners, not RadioGroup change listeners, drive tab switching, so tapping the
        // already selected tab still runs switchFragment and can reload its page.
        findViewById(R.id.radio_index).setOnClickListener(this);
        findViewById(R.id.radio_area).setOnClickListener(this);
        findViewById(R.id.radio_me).setOnClickListener(this);
        findViewById(R.id.radio_friend).setOnClickListener(this);
        findViewById(R.id.radio_more).setOnClickListener(this);
        // When launched with the chat_key extra set to true, the activity opens directly on the
        // friend tab with sub-page "0" instead of the index tab.
        boolean chat_key = getIntent().getBooleanExtra("chat_key", false);
        if (chat_key) {
            radio_group.check(R.id.radio_friend);
            mtaClickRecord("menu_friend");
            currentType = TAB_FRIEND;
            switchFragment(currentType, "0");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are routed by the static type flag rather than by request code; resetting
        // it to 0 keeps later unrelated results from reaching the same fragment.
        switch (SHARE_CALLBACK_WEB_TYPE) {
            case 1://社区
                if (mCommunityFragment != null) {
                    mCommunityFragment.onQQActivityResult(requestCode, resultCode, data);
                }
                SHARE_CALLBACK_WEB_TYPE = 0;
                break;
            case 2://工具
                if (mMoreFragment != null) {
                    mMoreFragment.onQQActivityResult(requestCode, resultCode, data);
                }
                SHARE_CALLBACK_WEB_TYPE = 0;
                break;
            default:
                break;
        }
        // Request code 2 refreshes the bound role silently, with both callbacks null; this runs
        // whatever the result code.
        if (requestCode == 2) {
            mPresenter.gameBindRole(null, null);
        }
        if (resultCode == Activity.RESULT_OK) {
            // The photo cases below only run for RESULT_OK and all find the community page inside
            // the user tab the same way.
            switch (requestCode) {
                case 3:
                    MeCommunityFragment fragment = null;
                    // Finds the MeCommunityFragment by comparing each child's tag with the tag of
                    // a throwaway new instance; if several match, the last one wins.
                    for (BaseGameFragment fragment1 : mUserFragment.mFragmentList) {
                        if (MeCommunityFragment.newInstance(null).getFragmentTag().equals(fragment1.getFragmentTag())) {
                            fragment = (MeCommunityFragment) fragment1;
                        }
                    }
                    // Request code 3 is forwarded to the fragment's own onActivityResult, but only
                    // while its photo dialog exists.
                    if (fragment != null && fragment.mPhotoSelectDialog != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }

                    break;
                case ImageSelectHelper.REQUEST_CAMERA:
                    MeCommunityFragment fragment1 = null;
                    for (BaseGameFragment baseGameFragment : mUserFragment.mFragmentList) {
                        if (MeCommunityFragment.newInstance(null).getFragmentTag().equals(baseGameFragment.getFragmentTag())) {
                            fragment1 = (MeCommunityFragment) baseGameFragment;
                        }
                    }
                    // Camera results go straight to the photo dialog's getData rather than to the
                    // fragment.
                    if (fragment1 != null && fragment1.mPhotoSelectDialog != null) {
                        fragment1.mPhotoSelectDialog.getData(requestCode, resultCode, data);
                    }

                    break;
                case ImageSelectHelper.REQUEST_GALLERY:
                    MeCommunityFragment fragment3 = null;
                    for (BaseGameFragment baseGameFragment : mUserFragment.mFragmentList) {
                        if (MeCommunityFragment.newInstance(null).getFragmentTag().equals(baseGameFragment.getFragmentTag())) {
                            fragment3 = (MeCommunityFragment) baseGameFragment;
                        }
                    }
                    // Gallery results are handled exactly like camera results.
                    if (fragment3 != null && fragment3.mPhotoSelectDialog != null) {
                        fragment3.mPhotoSelectDialog.getData(requestCode, resultCode, data);
                    }

                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void handleStateMessage(Message msg) {
        // Every message reaches the base handler first; only code 268435466 is handled here.
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 268435466:
                // The object is the clipboard string that onResume posted with this code.
                String cdk = (String) msg.obj;
                showCDKDialog(cdk);
                break;
            default:
                break;
        }
    }

    /**
     * One dialog instance is reused across calls, with its text and callback replaced each time.
     * Confirming records the code in SDKConfig as true, which stops onResume from offering the
     * same code again, then opens CDKActivity with the code.
     */
    private void showCDKDialog(final String cdk) {
        if (mExchangeDialog == null) {
            mExchangeDialog = new ExchangeDialog(this);
        }
        mExchangeDialog.setEditText(cdk);
        mExchangeDialog.show();
        mExchangeDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onCancel(int btnId) {
                mExchangeDialog.dismiss();
            }

            @Override
            public void onConfirm(int btnId, Object data) {
                SDKConfig.setSPValue(cdk, true);
                mExchangeDialog.dismiss();
                Intent intent = new Intent(TabhostActivity.this, CDKActivity.class);
                intent.putExtra("cdk", cdk);
                startActivity(intent);
            }
        });
    }

    /**
     * Time of the last back press that showed the exit hint; 0 until the first press.
     */
    private long mExitTime;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in onCreate so UnreadEvent no longer calls update on a
        // destroyed activity.
        UnreadEvent.getInstance().deleteObserver(this);

        // Stops the location updates that onCreate starts for logged-in users.
        LocationContextManager.getInstance(this).stopLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same type flag as onActivityResult but leaves it unchanged, so a later intent
        // with the flag still set goes to the same fragment.
        if (SHARE_CALLBACK_WEB_TYPE == 1 && mCommunityFragment != null) {
            mCommunityFragment.onWeiboNewIntent(intent);
        } else if (SHARE_CALLBACK_WEB_TYPE == 2 && mMoreFragment != null) {
            mMoreFragment.onWeiboNewIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initXGPush();
        mSysCfgPresenter = new SysCfgPresenter(this);
        // Both requests go through mPresenter, which only setPresenter assigns, so it has to be
        // non-null by this point.
        mPresenter.checkAppVersion();
        // Only error code "12" reacts here: the message is shown and login opens; success and
        // other errors are ignored.
        mPresenter.gameBindRole(null, new Closure<ErrorItem>() {
            @Override
            public void execute(ErrorItem value) {
                if (value != null && "12".equals(value.getErrorCode())) {
                    ToastHelper.showDefaultToast(value.getErrorMessage());
                    goLoginActivity();
                }
            }
        });
        tabhostActivity = this;
        setupListener();
        // Location tracking and the device update run only for a logged-in user with a non-empty
        // qq value.
        if (UserModel.getInstance().isLogin) {
            LocationContextManager.getInstance(this).startLocation();

            if (StringUtils.isNotEmpty(UserModel.getInstance().qq)) {
                QQGameInfoHelper.updateDevice(UserModel.getInstance().qq);
            }
        }

        // When the birthday helper reports a value, the birthday web page opens with sharing
        // hidden; the value itself is not used.
        HappyBirthDayHelper.getHelper(this).start(new Closure<String>() {
            @Override
            public void execute(String value) {
                //跳转生日页
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("key_url", "http://app.example/app/srkl.html");
                intent.putExtra("key_show_share", false);
                startActivity(intent);
            }
        });
        // From here UnreadEvent notifications reach update, which refreshes the badge and launcher
        // count.
        UnreadEvent.getInstance().addObserver(this);
        GameSelectBallManager.getInstance(this).checkBall();
    }

    @Override
    public void onBackPressed() {
        // A fragment that handles back itself consumes the press. Otherwise the first press shows
        // a hint and a second within 2000 ms finishes: press at 10000 with mExitTime 0 gives a gap
        // of 10000, so the hint shows and mExitTime becomes 10000; press at 11500 gives a gap of
        // 1500, so the activity finishes.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab records its own analytics event, stores the tab key and switches; the radio
        // group's checked state is left to the widget's own click handling.
        switch (v.getId()) {
            case R.id.radio_index:
                mtaClickRecord("menu_hot");
                currentType = TAB_INDEX;
                switchFragment(currentType);
                break;
            case R.id.radio_area:
                mtaClickRecord("menu_event");
                currentType = TAB_AREA;
                switchFragment(currentType);
                break;
            case R.id.radio_me:
                mtaClickRecord("menu_my");
                currentType = TAB_ME;
                switchFragment(currentType);
                break;
            case R.id.radio_friend:
                mtaClickRecord("menu_hudong");
                currentType = TAB_FRIEND;
                switchFragment(currentType);
                break;
            case R.id.radio_more:
                mtaClickRecord("menu_find");
                currentType = TAB_MORE;
                switchFragment(currentType);
                break;

        }

    }

    /**
     * Plain tab switch with an empty sub-page argument, which the me tab parses to index 0.
     */
    private void switchFragment(String tag) {
        switchFragment(tag, "");
    }

    @Override
    protected void showFragment(BaseGameFragment fragment) {
        super.showFragment(fragment);
        mBackHandedFragment = fragment;
    }

    /**
     * The fragment argument selects a sub-page: the friend tab passes it through to
     * FriendFragment, the me tab parses it as an int. Each branch shows its fragment and hides the
     * other four; the login-guarded branches return without touching visibility when checkLogin
     * fails.
     */
    private void switchFragment(String tag, String fragment) {
        if (xiaoyueView != null) {
            // The floating xiaoyue image belongs to the index tab only and is hidden on the other
            // four.
            xiaoyueView.setVisibility(tag == TAB_INDEX ? View.VISIBLE : View.GONE);
        }
        switch (tag) {
            case TAB_INDEX:
                // Looks the index fragment up by tag instead of trusting the field, adding a new
                // one only if no fragment is found.
                mHotIndexFragment = (HotIndexFragment) getFragment(TAB_INDEX);
                if (mHotIndexFragment == null) {
                    mHotIndexFragment = new HotIndexFragment();
                    addFragmentContent(mHotIndexFragment, R.id.mFrameLayout);
                }
                showFragment(mHotIndexFragment);
                hideFragment(mCommunityFragment);
                hideFragment(mUserFragment);
                hideFragment(mFriendFragment);
                hideFragment(mMoreFragment);
                break;
            case TAB_AREA:
                if (!checkLogin()) {
                    return;
                }
                if (mCommunityFragment == null) {
                    mCommunityFragment = new CommunityFragment();
                    addFragmentContent(mCommunityFragment, R.id.mFrameLayout);
                } else {
                    // Revisiting the community tab reloads its web page rather than keeping the
                    // old content.
                    mCommunityFragment.reloadWebView();
                }
                showFragment(mCommunityFragment);
                hideFragment(mHotIndexFragment);
                hideFragment(mUserFragment);
                hideFragment(mFriendFragment);
                hideFragment(mMoreFragment);
                break;
            case TAB_FRIEND:
                if (!checkLogin()) {
                    return;
                }
                if (mFriendFragment == null) {
                    mFriendFragment = FriendFragment.newInstance(fragment, "");
                    addFragmentContent(mFriendFragment, R.id.mFrameLayout);
                } else {
                    // An existing friend fragment just moves to the requested sub-page; a new one
                    // receives it as a creation argument.
                    mFriendFragment.setFragmentByIndex(fragment);
                }
                showFragment(mFriendFragment);
                hideFragment(mCommunityFragment);
                hideFragment(mHotIndexFragment);
                hideFragment(mUserFragment);
                hideFragment(mMoreFragment);
                break;
            case TAB_ME:
                if (!checkLogin()) {
                    return;
                }
                int index;
                try {
                    // A non-numeric argument, including the empty string from the one-argument
                    // overload, falls back to index 0.
                    index = Integer.parseInt(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                    index = 0;
                }
                if (mUserFragment == null) {
                    // model is the shared UserModel instance, so assigning id and type_friend
                    // changes that singleton for every reader. Index 0 sets type_friend 2, index 1
                    // sets 1, any other value leaves it unchanged; these settings apply only when
                    // the user fragment is first created.
                    RoleModel model = UserModel.getInstance();
                    model.id = UserModel.getInstance().qq;
                    if (index == 0) {
                        model.type_friend = 2;
                    } else if (index == 1) {
                        model.type_friend = 1;
                    }
                    mUserFragment = UserFragment.newInstance(model, false);
                    addFragmentContent(mUserFragment, R.id.mFrameLayout);
                } else {
                    // An existing user fragment switches to the parsed page; since failed parsing
                    // yields 0, only a negative number skips the switch.
                    if (index >= 0) {
                        mUserFragment.showFragment(index);
                    }
                }
                showFragment(mUserFragment);
                hideFragment(mCommunityFragment);
                hideFragment(mHotIndexFragment);
                hideFragment(mFriendFragment);
                hideFragment(mMoreFragment);
                break;
            case TAB_MORE:
                if (!checkLogin()) {
                    return;
                }
                if (mMoreFragment == null) {
                    mMoreFragment = new MoreFragment();
                    addFragmentContent(mMoreFragment, R.id.mFrameLayout);
                } else {
                    // Like the community tab, the more tab reloads its web page on every revisit.
                    mMoreFragment.reloadWebView();
                }
                showFragment(mMoreFragment);
                hideFragment(mCommunityFragment);
                hideFragment(mHotIndexFragment);
                hideFragment(mUserFragment);
                hideFragment(mFriendFragment);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the badge and the clipboard check are skipped for a logged-out user.
        if (UserModel.getInstance().isLogin) {
            // The same unread count feeds the launcher icon badge and the in-app badge text.
            int hasUnread = FriendshipManagerPresenter.hasUnread();
            me.leolin.shortcutbadger.ShortcutBadger.applyCount(this, hasUnread);
            setupPointView(hasUnread);

            String s = ActivityUtils.getClipData();
            // A clipboard string is offered only if it is non-empty, looks like a code and has not
            // been stored as true in SDKConfig. The clipboard is cleared first, so the next resume
            // does not repost it, and the dialog appears after a 1500 ms delay through
            // handleStateMessage.
            if (StringUtils.isNotEmpty(s) && StringUtils.isCDK(s) && !SDKConfig.getBoolean(s)) {
                ActivityUtils.clearClipData();
                Message message = getHandler().obtainMessage();
                message.obj = s;
                message.what = 268435466;
                getHandler().sendMessageDelayed(message, 1500);
            }
        }
    }

    /**
     * Shows the enable-notifications dialog only when DeviceUtils reports notifications are off.
     */
    private void checkOpenNotify() {
        if (!DeviceUtils.hasOpenNotify(this)) {
            showOpenNotifyDialog();
        }
    }

    @Override
    public void setPresenter(SysCfgContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void getError(ErrorItem item) {

    }

    @Override
    public void onSuccessVersionCheck(VersionResult result) {
        // An upgrade posts code 268435464 with the result; otherwise logged-in users get the
        // notification check and code 268435465 is posted with no object. Neither code is handled
        // in this class's handleStateMessage, so both go to the base handler.
        if (result.shouldUpgrade) {
            Message message = getHandler().obtainMessage();
            message.obj = result;
            message.what = 268435464;
            getHandler().sendMessage(message);
        } else {
            if (UserModel.getInstance().isLogin) {
                checkOpenNotify();
            }
            Message message = getHandler().obtainMessage();
            message.what = 268435465;
            getHandler().sendMessage(message);
        }
    }


    //=====抽出接口/回调方法========================

    @Override
    public void onFragmentInteraction(Object data, int actionType) {
        // The base class sees every action before the early returns below.
        super.onFragmentInteraction(data, actionType);
        // Passes when actionType is ACTION_ME or ACTION_H5, or when the hot index fragment is null
        // or not visible; while that fragment is visible, every other action is dropped here.
        if (!(actionType == ACTION_ME || actionType == ACTION_H5 || mHotIndexFragment == null || !mHotIndexFragment.isVisible())) {
            return;
        }
        if (!checkLogin()) {
            return;
        }
        // Work is posted to the UI thread because it touches views and starts activities.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (actionType) {
                    case ACTION_EVENT:
                        goWebViewActivity("http://app.example/events_m.shtml?ADTAG=app.menu.event");
                        break;
                    case ACTION_ME:
                        radio_group.check(R.id.radio_me);
                        mtaClickRecord("menu_my");
                        currentType = TAB_ME;
                        switchFragment(currentType);
                        break;
                    case ACTION_CONVER_SCORE:
                        goConvertActivity();
                        break;
                    case ACTION_SIGNED:
                        goSignatureEditorctivity();
                        break;
                    case ACTION_MEDAL:
                        goMedalActivity(UserModel.getInstance());
                        break;
                    case ACTION_SEETING:
                        goSeetingActivity();
                        break;
                    case ACTION_USER_CENTER:
                        goUserInfoActivity();
                        break;
                    case ACTION_FIND_FRIEND:
                        goSearchFriendActivity();
                        break;
                    case ACTION_DYNAMIC_FRIEND:
                        // data must be the qq string for this action; each case casts data to its
                        // own expected type.
                        String qq = (String) data;
                        goFriendDynamicActivity(qq);
                        break;
                    case ACTION_MSG_FRIEND:
                        goMsgActivity();
                        break;
                    case ACTION_MSG_APP_POINT:
                        // data must be an Integer here; if the field is empty the friend fragment
                        // is looked up by its tab tag before its red point is refreshed.
                        int result = (int) data;
                        if (mFriendFragment == null) {
                            mFriendFragment = (FriendFragment) getFragment(TAB_FRIEND);
                        }
                        mFriendFragment.refreshRedPoint(result);
                        break;
                    case ACTION_PHOTO_DETAIL:
                        AlbumModel LabelModel = (AlbumModel) data;
                        goAlbumDetailActivity(LabelModel);
                        break;
                    case ACTION_CHAT_DETAIL:
                        RoleModel roleModel = (RoleModel) data;
                        goChatActivity(roleModel, TIMConversationType.C2C);
                        break;
                    case ACTION_GROUP_CHAT_DETAIL:
                        RoleModel roleModel1 = (RoleModel) data;
                        goChatActivity(roleModel1, TIMConversationType.Group);
                        break;
                    case ACTION_OTHER_DETAIL:
                        RoleModel model = (RoleModel) data;
                        goOtherInfoIndexActivity(model);
                        break;
                    case ACTION_VERSION_UPGRADE:
                        String url = (String) data;
                        break;
                    case ACTION_FINISH:
                        finish();
                        break;
                    case ACTION_H5:
                        NewsModel news = (NewsModel) data;
                        // Opens the news item's link_url in the web view, passing false and true
                        // as the other two flags.
                        goWebViewActivity(news.link_url, false, true);
                        break;
                    case ACTION_TMH:
                        goWebViewActivity("http://app.example/cp/a20161111tmh/index.shtml");
                        break;
                    case ACTION_TO_FRIEND_GAME:
                        radio_group.check(R.id.radio_friend);
                        mtaClickRecord("menu_friend");
                        currentType = TAB_FRIEND;
                        // Sub-page "1" of the friend tab, while ACTION_TO_FRIEND_COMM below uses
                        // "2".
                        switchFragment(currentType, "1");
                        break;
                    case ACTION_TO_FRIEND_COMM:
                        radio_group.check(R.id.radio_friend);
                        mtaClickRecord("menu_friend");
                        currentType = TAB_FRIEND;
                        switchFragment(currentType, "2");
                        break;
                    case ACTION_TO_ME_COMM:
                        radio_group.check(R.id.radio_me);
                        mtaClickRecord("menu_my");
                        currentType = TAB_ME;
                        // On the me tab "0" selects index 0 and ACTION_TO_ME_GAME's "1" selects
                        // index 1, both parsed in switchFragment.
                        switchFragment(currentType, "0");
                        break;
                    case ACTION_TO_ME_GAME:
                        radio_group.check(R.id.radio_me);
                        mtaClickRecord("menu_my");
                        currentType = TAB_ME;
                        switchFragment(currentType, "1");
                        break;
                }
            }
        });
    }

    @Override
    public void update(Observable o, final Object arg) {
        // Only Integer notifications count as unread totals; any other argument is ignored.
        if (arg != null && arg instanceof Integer) {
            int result = (int) arg;
            setupPointView(result);
            me.leolin.shortcutbadger.ShortcutBadger.applyCount(this, result);
        }
    }

    /**
     * Counts of 100 or more show as "99+": 150 gives "99+", 99 gives "99". A count of 0 or below
     * hides the badge, even though its text is still set.
     */
    private void setupPointView(int result) {
        String ret;
        if (result >= 100) {
            ret = "99+";
        } else {
            ret = "" + result;
        }
        pointView.setText(ret);
        pointView.setVisibility(result > 0 ? View.VISIBLE : View.GONE);
    }
}
