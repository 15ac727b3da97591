/*
 * Shows a game role's profile card and a tabbed pager of detail pages, for either the user's own
 * role or a friend's role passed in the fragment arguments. onCreate reads the RoleModel and
 * finishes the activity if there is none; onCreateView then binds the views, builds the pager and
 * wires the click handlers. A load starts from selectGameTab, a pull-to-refresh, or onResume after
 * setResumeData(true), and goes through findGameUserInfo to the presenter. The presenter's
 * callbacks (onSuccessRoleInfo, otherGameInfo, guildInfo, getError) fill the card, switch the
 * state layouts and close the shared progress dialog. mRoleModel is the state that every step
 * reads and that refreshRoleInfo replaces.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me.game;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AuthQQModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.GuildModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.api.usercenter.data.BindRoleJson;
import com.tencent.mstory2gamer.presenter.friend.FriendGameContract;
import com.tencent.mstory2gamer.presenter.friend.FriendGamePresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.MeTabAdapter;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.ui.view.GameTabView;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.DateUtils;
import com.tencent.mstory2gamer.utils.MtaUtil;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class GameHomeFragment extends BaseGameFragment implements FriendGameContract.View {

    /**
     * Role being shown. It is set from the arguments in onCreate and replaced by refreshRoleInfo,
     * which can receive a different object or null from otherGameInfo.
     */
    private RoleModel mRoleModel = null;
    private ViewPager mViewPager;
    private SpringView mSpringView;
    private MeTabAdapter mMeTabAdapter;
    private GameTabView gameTabView;
    private FriendGameContract.Presenter mPresenter;
    private CircleImageView mIvUserPhoto;
    private ImageView mIvSex;
    private TextView mTvName;
    private TextView onLineView;
    private TextView unLineView;
    private TextView areaView;
    private TextView jobView;
    private TextView levelView;
    private TextView gonghuiView;
    private TextView palyTimeView;
    private ImageView vipView;
    private ImageView meinvImage;
    private ImageView mIvBinding;
    private LinearLayout noBindLayout;
    private LinearLayout noServerView;
    private LinearLayout friendNoBindLayout;
    private LinearLayout bindLayout;
    private ImageView mIVNoBind;
    private EquipInfoFragment equipInfoFragment;
    private PackageInfoFragment packageInfoFragment;
    /**
     * Tab pages handed to MeTabAdapter. Public, and filled only by setupViewPager.
     */
    public List<BaseGameFragment> mFragmentList = new ArrayList<>();
    /**
     * Single dialog shared by every load path: showProgressDialog replaces it and each presenter
     * callback closes it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set from outside through setResumeData; onResume consumes it to reload once.
     */
    private boolean resumeData = false;

    private void closeProgressDialog() {
        // Null check covers calls made before any dialog was created, or when no activity was
        // attached at that time.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 获取游戏角色信息
     */
    private void findGameUserInfo() {
        // A null role, which is possible after otherGameInfo passes null, only closes the dialog,
        // so later refreshes do nothing more.
        if (mRoleModel == null) {
            closeProgressDialog();
            return;
        }
        // An own role without a bound id asks the presenter for the binding, which answers in
        // onSuccessRoleInfo or getError. With an id, the guild is reloaded and the card is redrawn
        // at once from the cached binding.
        if (mRoleModel.isMe) {//选自己
            if (mRoleModel.mBindingData == null || mRoleModel.mBindingData.id == null) {
                mPresenter.gameBindRole();
            } else {
                mPresenter.guildInfo(mRoleModel);
                refreshRoleInfo(mRoleModel);
            }
        } else {
            // The friend path answers through otherGameInfo.
            mPresenter.friendGameInfo(mRoleModel);//查询好友信息
        }
    }

    public static GameHomeFragment newInstance(RoleModel mRoleModel) {
        GameHomeFragment gameHomeFragment = new GameHomeFragment();
        Bundle bundle = new Bundle();
        // The role travels as a Serializable under role_key, the same key onCreate reads back.
        bundle.putSerializable("role_key", mRoleModel);
        gameHomeFragment.setArguments(bundle);
        return gameHomeFragment;
    }

    /**
     * 更新背包和装备
     */
    private void refreshFragment() {
        // Both checks are needed. equipInfoFragment is null until setupViewPager runs (for a
        // friend, that waits for getGameSetting), and packageInfoFragment stays null when the
        // friend's game is closed.
        if (equipInfoFragment != null) {
            equipInfoFragment.setBindingView();
        }
        if (packageInfoFragment != null) {
            packageInfoFragment.setBindingView();
        }
    }

    /**
     * Ends the loading UI, adopts model as the current role even when it is null, and has the tab
     * pages rebind. The card itself is redrawn only for a non-null model.
     */
    private void refreshRoleInfo(RoleModel model) {
        closeProgressDialog();
        mSpringView.a();
        mRoleModel = model;
        refreshFragment();
        if (model != null) {
            setupUserRoleView();
        }
    }

    private void setupMeinvView() {

        // The containsQQ result selects the name colour and the badge. Values 0 to 3 each show
        // their own badge; any other value restores the default colour and hides the badge.
        int type = AuthQQModel.getInstance().containsQQ(mRoleModel.id);
        if (type == 0) {//美女
            mTvName.setTextColor(getResources().getColor(R.color.game_meinv_name_color));
            meinvImage.setVisibility(View.VISIBLE);
            meinvImage.setImageResource(R.mipmap.ic_meinv);
        } else if (type == 1) {//大神
            mTvName.setTextColor(getResources().getColor(R.color.game_dashen_name_color));
            meinvImage.setVisibility(View.VISIBLE);
            meinvImage.setImageResource(R.mipmap.ic_dashen);
        } else if (type == 2) {// DIY
            mTvName.setTextColor(getResources().getColor(R.color.game_diy_name_color));
            meinvImage.setVisibility(View.VISIBLE);
            meinvImage.setImageResource(R.mipmap.ic_diy);
        } else if (type == 3) {// SQ
            mTvName.setTextColor(getResources().getColor(R.color.game_sq_name_color));
            meinvImage.setVisibility(View.VISIBLE);
            meinvImage.setImageResource(R.drawable.ic_commany_daren);
        } else {
            mTvName.setTextColor(getResources().getColor(R.color.game_name_color));
            meinvImage.setVisibility(View.GONE);
        }
    }

    private void setupSpringView() {
        mSpringView.setHeader(new d(getActivity(), R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // The onRefresh callback reruns the same lookup as selectGameTab but shows no progress
        // dialog. Load-more does nothing.
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                findGameUserInfo();
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    /**
     * 刷新信息
     */
    private void setupUserRoleView() {
        // Friend roles hide the bind button while keeping its space (INVISIBLE). With no binding
        // data, every field keeps what it showed before.
        BindingData data = mRoleModel.mBindingData;
        if (!mRoleModel.isMe) {
            mIvBinding.setVisibility(View.INVISIBLE);
        }
        if (data != null) {
            if (StringUtils.isNotEmpty(data.icon)) {
                VImageLoader.displayImage(data.icon, mIvUserPhoto);
            }
            // The bound block shows only when the binding carries an id.
            bindLayout.setVisibility(data.id != null ? View.VISIBLE : View.GONE);
            mTvName.setText(data.role);
            // role_gender "0" selects the man icon; any other value selects the woman icon.
            mIvSex.setImageResource(StringUtils.equals("0", data.role_gender) ? R.mipmap.icon_man : R.mipmap.icon_woman);
            vipView.setVisibility(data.isVip == 1 ? View.VISIBLE : View.GONE);
            String serverName = data.area;
            // When the binding has no area name but does have an area_id, the name comes from the
            // "server" table lookup.
            if (StringUtils.isEmpty(serverName) && StringUtils.isNotEmpty(data.area_id)) {
                serverName = GameDataModel.getInstance().findGameDataName(data.area_id, "server");
            }
            // iRoleIsOnline "0" shows the offline label and hides the online one; any other value
            // does the reverse.
            onLineView.setVisibility(StringUtils.equals(data.iRoleIsOnline, "0") ? View.GONE : View.VISIBLE);
            unLineView.setVisibility(StringUtils.equals(data.iRoleIsOnline, "0") ? View.VISIBLE : View.GONE);
            areaView.setText(serverName);
            // Job text is set only when role_job is present, so an empty job leaves the earlier
            // text in place.
            if (StringUtils.isNotEmpty(data.role_job)) {
                jobView.setText(GameDataModel.getInstance().findGameDataName(data.role_job, "zhiye"));
            }
            levelView.setText("Lv." + data.role_level);
            // An empty labour value shows the not-in-a-guild text instead of a guild name.
            gonghuiView.setText(StringUtils.isEmpty(data.labour) ? "还没有加入公会" : data.labour);
            palyTimeView.setText("已玩" + DateUtils.getPalyTime(data.play_time));
            setupMeinvView();
        }
    }

    /**
     * mFragmentList is filled only once, so a recreated view keeps the tab fragments the child
     * manager still holds. With the game open the tab order is 0 equipment, 1 package,
     * 2 CompleteRoom, 3 FishRecord. Closed leaves only equipment, and packageInfoFragment stays null.
     */
    private void setupViewPager(boolean mGameOpen) {
        // Only the first call fills the list. Later calls keep the existing pages and their count,
        // even if mGameOpen differs.
        if (mFragmentList.isEmpty()) {
            mFragmentList.add(equipInfoFragment = EquipInfoFragment.newInstance(mRoleModel));
            if (mGameOpen) {
                mFragmentList.add(packageInfoFragment = PackageInfoFragment.newInstance(mRoleModel));
                mFragmentList.add(CompleteRoomFragment.newInstance(mRoleModel));
                mFragmentList.add(FishRecordFragment.newInstance(mRoleModel));
            }
        }
        gameTabView.setOpenGame(mGameOpen);
        // getChildFragmentManager nests the tab pages under this fragment.
        mMeTabAdapter = new MeTabAdapter(mContext, getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mMeTabAdapter);
        // Swiping between pages moves the tab highlight so the tab strip and the pager stay in
        // step.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }

            @Override
            public void onPageSelected(int pos) {
                if (gameTabView != null) {
                    gameTabView.selectTab(pos, false);
                }

            }
        });

        // A tab tap moves the pager and records one click event per index 0 to 3. Any other index
        // only moves the pager.
        gameTabView.setTabSelectListener(0, new GameTabView.TabSelectListener() {
            @Override
            public void selected(int pos) {
                mViewPager.setCurrentItem(pos);
                switch (pos) {
                    case 0:
                        mtaClickRecord("my_game_zhuangbei");
                        break;
                    case 1:
                        mtaClickRecord("my_game_zichan");
                        break;
                    case 2:
                        mtaClickRecord("my_game_fuben");
                        break;
                    case 3:
                        mtaClickRecord("my_game_shenghuo");
                        break;
                }
            }
        });


    }

    private void showProgressDialog() {
        // Dismisses a dialog that is still showing before creating a new one. With no activity
        // attached, mProgressDialog keeps the old, dismissed dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (getActivity() != null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("正在加载请稍等...");
            mProgressDialog.show();
        }
    }

    private void submitBind(BindingData data) {
        // Sends the role id, encrypted with Aes4Utils.encryptQQ, together with the new binding's
        // area_id, id and role name.
        mPresenter.submitGameFriend(new BindRoleJson(Aes4Utils.encryptQQ(mRoleModel.id), data.area_id, data.id, data.role));
    }

    @Override
    public void getError(ErrorItem errorItem) {
        mSpringView.a();
        closeProgressDialog();
        // Error codes are compared as the strings "5", "6" and "12". Code 5 shows the own or the
        // friend no-bind layout. Code 6 toasts and shows the no-server layout. Code 12 toasts and
        // goes to login. Any other code, or a null item, goes to handleErrorAction.
        if (errorItem != null && String.valueOf(5).equals(errorItem.getErrorCode())) {
            if (mRoleModel.isMe) {
                showNoBind();
            } else {
                showNoFriendBind();
            }
        } else if (errorItem != null && String.valueOf(6).equals(errorItem.getErrorCode())) {
            ToastHelper.showDefaultToast(errorItem.getErrorMessage());
            showNoServer();
        } else if (errorItem != null && String.valueOf(12).equals(errorItem.getErrorCode())) {
            ToastHelper.showDefaultToast(errorItem.getErrorMessage());
            goLoginActivity();
        } else {
            handleErrorAction(errorItem);
        }
    }

    @Override
    public void guildInfo(GuildModel guildModel) {
        // Guild data only reaches the package tab, so it is dropped whenever that tab was not
        // created.
        if (packageInfoFragment != null) {
            packageInfoFragment.setGuildModel(guildModel);
        }
    }

    @Override
    protected void initData() {
        // Bind entry points are wired only for the own role. Both open the same web page with
        // request code 2, and onActivityResult answers that code by fetching the binding again.
        if (mRoleModel.isMe) {
            mIvBinding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MtaUtil.clickRecord(GameHomeFragment.this.getActivity(), "my_bangding");
                    goWebViewActivity("http://portal.example/app/select-brk.shtml", 2);
                }
            });
            mIVNoBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goWebViewActivity("http://portal.example/app/select-brk.shtml", 2);
                }
            });
        }
        // The empty listener makes the friend no-bind layout clickable, so it takes taps itself
        // and does nothing with them.
        friendNoBindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initView(String title) {
        mSpringView = (SpringView) getView(R.id.spring_view);
        mIvUserPhoto = (CircleImageView) getView(R.id.user_photo);
        mTvName = (TextView) getView(R.id.mTvName);
        areaView = (TextView) getView(R.id.text_area);
        jobView = (TextView) getView(R.id.text_job);
        levelView = (TextView) getView(R.id.text_leve);
        mIvSex = (ImageView) getView(R.id.mIvSex);
        vipView = (ImageView) getView(R.id.vipImage);
        onLineView = (TextView) getView(R.id.layout_green);
        unLineView = (TextView) getView(R.id.layout_gray);
        gonghuiView = (TextView) getView(R.id.text_gonghui);
        palyTimeView = (TextView) getView(R.id.text_paly_time);
        mIvBinding = (ImageView) getView(R.id.mIvBinding);
        noBindLayout = (LinearLayout) getView(R.id.layout_user_no_bind);
        noServerView = (LinearLayout) getView(R.id.layout_user_no_server);
        friendNoBindLayout = (LinearLayout) getView(R.id.layout_friend_no_bind);
        bindLayout = (LinearLayout) getView(R.id.layout_binded);
        mIVNoBind = (ImageView) getView(R.id.image_user_no_bind);
        meinvImage = (ImageView) getView(R.id.meinvImage);
        gameTabView = (GameTabView) getView(R.id.game_tab_view);
        mViewPager = (ViewPager) getView(R.id.game_tab_viewpager);
        setupSpringView();
        // An own role builds all tabs at once. For a friend, the pager is built only after
        // getGameSetting reports whether the friend's game is open, and the tab fields stay null
        // until then.
        if (mRoleModel.isMe) {
            setupViewPager(true);
        } else {
            QQGameInfoHelper.getGameSetting(mRoleModel.id, new Closure<Boolean>() {
                @Override
                public void execute(Boolean aBoolean) {
                    setupViewPager(aBoolean);
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 comes from the bind page opened in initData. The binding is fetched
            // again whatever resultCode is, and other codes are ignored.
            case 2:
                showProgressDialog();
                mPresenter.gameBindRole();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; mPresenter is set only through setPresenter.
        new FriendGamePresenter(this);
        // The role is read only while still null, so a value that is already set is kept.
        if (getArguments() != null && mRoleModel == null) {
            mRoleModel = (RoleModel) getArguments().getSerializable("role_key");
        }
        // Without a role the host activity is finished, because every later step reads mRoleModel.
        if (mRoleModel == null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.game_home_fragment, container, false);
        // initView must run before initData, which attaches listeners to the views that initView
        // binds.
        initView("");
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once for each setResumeData(true). Clearing the flag keeps later resumes from
        // fetching again.
        if (resumeData) {
            showProgressDialog();
            findGameUserInfo();
            resumeData = false;
        }
    }

    @Override
    public void onSuccessRoleInfo(BindingData model) {
        mSpringView.a();
        closeProgressDialog();
        if (model != null) {
            // Only a binding with hasBinding is adopted; otherwise a toast asks the user to bind,
            // and the card stays as it was. A null model only ends the loading state.
            if (model.hasBinding) {
                mPresenter.guildInfo(mRoleModel);
                showBind();
                // The binding is stored before refreshRoleInfo so that setupUserRoleView draws the
                // new values.
                mRoleModel.mBindingData = model;
                // For the own role, the binding is also copied to UserModel, announced by a
                // broadcast and passed on through submitBind.
                if (mRoleModel.isMe) {
                    UserModel.getInstance().mBindingData = model;
                    Intent intent = new Intent("broad_cast_bindgameinfochange");
                    mContext.sendBroadcast(intent);
                    submitBind(model);
                }

                refreshRoleInfo(mRoleModel);
            } else {
                ToastHelper.showDefaultToast("请先绑定角色");
            }
        }
    }

    @Override
    public void otherGameInfo(RoleModel model) {
        mSpringView.a();
        closeProgressDialog();
        // accessGame is called only when the friend has binding data, with the friend's id and the
        // user's own id. The guild lookup below uses the previous mRoleModel, because
        // refreshRoleInfo replaces it afterwards.
        if (model != null && model.mBindingData != null) {
            mPresenter.accessGame(model.id, UserModel.getInstance().id);
        }
        mPresenter.guildInfo(mRoleModel);
        refreshRoleInfo(model);
    }

    /**
     * Explicit load that shows the progress dialog, unlike the pull-to-refresh path.
     */
    public void selectGameTab() {
        showProgressDialog();
        findGameUserInfo();
    }

    @Override
    public void setPresenter(FriendGameContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setResumeData(boolean resumeData) {
        this.resumeData = resumeData;
    }

    /**
     * Each show method makes one of the four state layouts visible and hides the other three.
     */
    public void showBind() {
        bindLayout.setVisibility(View.VISIBLE);
        noBindLayout.setVisibility(View.GONE);
        noServerView.setVisibility(View.GONE);
        friendNoBindLayout.setVisibility(View.GONE);
    }

    public void showNoBind() {
        noBindLayout.setVisibility(View.VISIBLE);
        bindLayout.setVisibility(View.GONE);
        noServerView.setVisibility(View.GONE);
        friendNoBindLayout.setVisibility(View.GONE);
    }

    public void showNoFriendBind() {
        friendNoBindLayout.setVisibility(View.VISIBLE);
        noBindLayout.setVisibility(View.GONE);
        bindLayout.setVisibility(View.GONE);
        noServerView.setVisibility(View.GONE);
    }

    public void showNoServer() {
        noServerView.setVisibility(View.VISIBLE);
        bindLayout.setVisibility(View.GONE);
        noBindLayout.setVisibility(View.GONE);
        friendNoBindLayout.setVisibility(View.GONE);
    }
}
