/*
 * Shows the game-character profile bound to a role, either the user's own or a friend's, and keeps
 * it current through a presenter that reports back via the contract view callbacks. Data moves as
 * fetchBindRole → presenter request (or a local-database read when offline) → onSuccessRoleInfo,
 * otherGameInfo or getError → refreRoleInfo → initData, which fills the widgets from
 * mRoleModel.mBindingData. The shared mRoleModel is read by every step and replaced by
 * refreRoleInfo. A progress dialog is shown only while isFetch and isShowing are both true, and
 * closing it clears isFetch. Four show* methods switch between the bound, own-not-bound,
 * friend-not-bound and no-server panels.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.FishModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.GuildModel;
import com.tencent.mstory2gamer.api.model.MusicModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.data.BindRoleJson;
import com.tencent.mstory2gamer.database.manager.GameFriendSqlManager;
import com.tencent.mstory2gamer.database.manager.impl.GameFriendSqlManagerImpl;
import com.tencent.mstory2gamer.presenter.friend.FriendGameContract;
import com.tencent.mstory2gamer.presenter.friend.FriendGamePresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.ui.webview.NoShareWebViewActivity;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.DateUtils;
import com.tencent.mstory2gamer.utils.MtaUtil;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.NetworkUtils;
import com.tencent.sdk.utils.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * mPresenter is assigned only through setPresenter; onCreate constructs FriendGamePresenter with
 * this fragment but keeps no reference to it itself.
 */
public class MeGameFragment extends BaseGameFragment implements FriendGameContract.View {

    private static final String TAG = "MeGameFragment";
    /**
     * Read from the "role_key" argument in onCreate and replaced by refreRoleInfo; its isMe flag
     * decides whether own-binding or friend requests are made.
     */
    private RoleModel mRoleModel;
    private SpringView mSpringView;
    private CircleImageView mIvUserPhoto;
    private TextView mTvName;
    private TextView areaView;
    private TextView jobView;
    private TextView levelView;
    private ImageView mIvSex;
    private ImageView vipView;

    private LinearLayout greenLayout;
    private LinearLayout grayLayout;

    private LinearLayout bindingLayout;

    private ImageView mIvBinding;
    private LinearLayout noBindLayout;
    private ImageView mIVNoBind;
    private LinearLayout noServerView;
    private ImageView noServerImageView;
    private TextView gonghuiView;
    private TextView palyTimeView;
    private TextView titleView;
    private TextView pointView;
    private TextView finishView;
    private TextView musicView;

    private RelativeLayout trophyItem;
    private RelativeLayout testItem;
    private RelativeLayout friendItem;
    private RelativeLayout partyItem;
    private RelativeLayout gonghuiItem;

    private TextView trophyTextView;
    private TextView friendTextView;
    private TextView guildTextView;
    private TextView partyTextView;

    private TextView trophyTitleView;
    private TextView friendTitleView;
    private TextView partyTitleView;

    private FriendGameContract.Presenter mPresenter;


    private ProgressDialog mProgressDialog;

    /**
     * Holds only the non-empty community names of the current binding, rebuilt by initData and
     * read at click time by the party item listener.
     */
    private ArrayList<String> commList = new ArrayList<>();

    /**
     * Mirrors the last setUserVisibleHint value so showProgressDialog can skip showing while the
     * page is not visible.
     */
    private boolean isShowing;

    private LinearLayout friendNoBindLayout;

    private Closure<String> onGoBindClickListener;

    private RelativeLayout rlFinishing;
    private RelativeLayout rlInstrument;

    /**
     * One-shot flag: the next onResume fetches once and resets it to false.
     */
    private boolean resumeData = false;

    /**
     * True while a load is pending (set in onCreateView and before re-requesting the binding),
     * cleared by closeProgressDialog, so later onResume or visibility changes do not reopen the
     * dialog once data has arrived.
     */
    private boolean isFetch;

    /**
     * Pixel size captured in initView before any change, used to undo the 13sp shrink for long
     * titles.
     */
    private float mTitleTextSize;


    /**
     * Clearing isFetch here as well as dismissing is what stops showProgressDialog from showing
     * again after a result or error.
     */
    private void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        isFetch = false;
    }

    /**
     * The role is passed as a Serializable argument so it is restored by onCreate when the
     * fragment is recreated.
     */
    public static MeGameFragment newInstance(RoleModel roleModel) {
        MeGameFragment fragment = new MeGameFragment();
        Bundle args = new Bundle();
        args.putSerializable("role_key", roleModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires the views found by initView, which calls this after all lookups.
     */
    private void setListeners() {
        testItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebViewActivity("http://portal.example/app/data/zhongji-geren.shtml");
            }
        });

        trophyItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MtaUtil.clickRecord(getActivity(), "my_chengjiu");
                // Opens the trophy list only when the whole chain down to trophyModels is present;
                // otherwise the click is recorded but nothing opens.
                if (mRoleModel != null && mRoleModel.mBindingData != null && mRoleModel
                        .mBindingData.trophyModels != null) {
                    Intent intent = new Intent(mContext, TrophyListActivity.class);
                    intent.putExtra("list_trophy", (Serializable) mRoleModel.mBindingData
                            .trophyModels);
                    startActivity(intent);
                }

            }
        });

        friendItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MtaUtil.clickRecord(getActivity(), "my_friends");
                mListener.onFragmentInteraction(mRoleModel, 20);
            }
        });

        mIvBinding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MtaUtil.clickRecord(getActivity(), "my_bangding");
                // The 2 passed here is the requestCode onActivityResult reacts to by re-requesting
                // the binding.
                goWebViewActivity("http://portal.example/app/select-brk.shtml", 2);
            }
        });

        mIVNoBind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goWebViewActivity("http://portal.example/app/select-brk.shtml", 2);
            }
        });

        friendNoBindLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goWebViewActivity("http://portal.example/app/data/zhongji.shtml");
            }
        });


        rlFinishing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fishing and instrument pages are started directly with both URL and title
                // extras.
                Intent intent = new Intent(getActivity(),
                        NoShareWebViewActivity.class);
                intent.putExtra(
                        "key_url",
                        "http://portal.example/app/event/diaoyu.shtml");
                intent.putExtra("key_webview_title", "钓鱼");

                MtaUtil.clickRecord(getActivity(), "my_diaoyu");

                startActivity(intent);
            }
        });


        rlInstrument.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),
                        NoShareWebViewActivity.class);
                intent.putExtra(
                        "key_url",
                        "http://portal.example/app/event/yanzou.shtml");
                intent.putExtra("key_webview_title", "演奏");

                MtaUtil.clickRecord(getActivity(), "my_yanzou");

                startActivity(intent);
            }
        });
    }

    /**
     * Any existing dialog is dismissed first so at most one is shown; a new one appears only if
     * attached, loading and visible. E.g. after onCreateView sets isFetch, onResume with isShowing
     * false shows nothing, and a later setUserVisibleHint(true) shows it.
     */
    private void showProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (getActivity() != null && isFetch && isShowing) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("正在加载请稍等...");
            mProgressDialog.show();
        }
    }

    /**
     * Sends the encrypted role id together with the binding's area id, id and role name;
     * mRoleModel must be set, as it is when called from onSuccessRoleInfo.
     */
    private void submitBind(BindingData bindingData) {
        BindRoleJson bindRoleJson = new BindRoleJson(Aes4Utils.encryptQQ(mRoleModel.id), bindingData.area_id, bindingData.id, bindingData.role);
        mPresenter.submitGameFriend(bindRoleJson);
    }

    /**
     * Chooses a source for the role data: no role closes the dialog; own role without a binding id
     * asks the server when online, else uses local data; own role with an id shows it and
     * refreshes only the guild; a friend's role is requested from the server.
     */
    public void fetchBindRole() {
        if (mRoleModel == null) {
            closeProgressDialog();
        } else {
            if (mRoleModel.isMe) {
                // When offline and mBindingData exists but its id is null, nothing is requested
                // and the existing binding is shown as it is.
                if (mRoleModel.mBindingData == null || mRoleModel.mBindingData.id == null) {
                    if (NetworkUtils.checkConnection(mContext)) {
                        mPresenter.gameBindRole();
                    } else {
                        if (mRoleModel.mBindingData == null) {
                            // Offline: load the cached binding from the local database
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(Void... voids) {
                                    GameFriendSqlManager gameFriendSqlManager = GameFriendSqlManagerImpl.getInstance(mContext);
                                    // Runs off the main thread and may store null if nothing is
                                    // cached; refreRoleInfo then still runs, and initData leaves
                                    // the binding widgets untouched.
                                    mRoleModel.mBindingData = gameFriendSqlManager.findMeBind(mRoleModel.qq);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    refreRoleInfo(mRoleModel);
                                }
                            }.execute();

                        } else {
                            refreRoleInfo(mRoleModel);
                        }
                    }
                } else {
                    // The binding is already complete, so only guild data is requested while the
                    // current binding is redrawn straight away.
                    mPresenter.guildInfo(mRoleModel);
                    refreRoleInfo(mRoleModel);
                }
            } else {
                mPresenter.friendGameInfo(mRoleModel);
            }

        }
    }


    /**
     * Every error ends loading first; code 5 picks the own or friend not-bound panel by
     * mRoleModel.isMe (so mRoleModel must be set), code 6 toasts and shows the no-server panel,
     * anything else goes to handleErrorAction.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        closeProgressDialog();
        mSpringView.a();
        // Error codes are compared as strings, and a null errorItem falls through to
        // handleErrorAction.
        if (errorItem != null && String.valueOf(5).equals(errorItem.getErrorCode())) {
            if (mRoleModel.isMe) {
                showNoBind();
            } else {
                showNoFriendBind();
            }
        } else if (errorItem != null && String.valueOf(6).equals(errorItem.getErrorCode())) {
            ToastHelper.showDefaultToast(errorItem.getErrorMessage());
            showNoServer();
        } else {
            handleErrorAction(errorItem);
        }
    }

    @Override
    public String getFragmentTitle() {
        return "游戏";
    }

    /**
     * The owner's name is added to the title only when a guild exists and has an owner; the click
     * listener is replaced on each call so it always holds the latest guildModel, and with null it
     * does nothing.
     */
    @Override
    public void guildInfo(final GuildModel guildModel) {
        if (guildModel != null && guildModel.isiHasGuild() && guildModel.getOwnerModel() != null) {
            guildTextView.setText("公会（会长：" + guildModel.getOwnerModel().getRoleName() + "）");
        } else {
            guildTextView.setText("公会");
        }

        gonghuiItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guildModel != null) {
                    if (guildModel.isiHasGuild()) {
                        Intent intent = new Intent(mContext, GuildMemberListActivity.class);
                        intent.putExtra("key_id", mRoleModel.id);
                        // Member models are handed over through GuildMembersConstant rather than
                        // the intent, which carries only the role id.
                        GuildMembersConstant.setMemberModels(guildModel.getMemberModels());
                        startActivity(intent);
                    } else {
                        ToastHelper.showDefaultToast("未加入公会!");
                    }
                }
            }
        });
    }

    /**
     * Does nothing without a role; with a role but no binding only the friends text is set and
     * earlier widget values remain. Called from onCreateView and from every refreRoleInfo, so each
     * setter must fully overwrite the previous value.
     */
    @Override
    protected void initData() {
        if (mRoleModel != null) {
            BindingData bindingData = mRoleModel.mBindingData;

            if (!mRoleModel.isMe) {

                // INVISIBLE keeps the binding button's space in the layout for friend roles, while
                // the friend entry is removed entirely.
                mIvBinding.setVisibility(View.INVISIBLE);
                friendItem.setVisibility(View.GONE);
            }


            if (mIvUserPhoto != null) {
                if (bindingData != null) {
                    if(StringUtils.isNotEmpty(bindingData.icon)) {
                        VImageLoader.displayImage(bindingData.icon, mIvUserPhoto);
                    }
                    // The bound panel is shown only when the binding carries an id.
                    bindingLayout.setVisibility(bindingData.id != null ? View.VISIBLE : View.GONE);
                    mTvName.setText(bindingData.role);
                    // Only "0" gives the man icon; any other value, null included, gives the woman
                    // icon.
                    mIvSex.setImageResource(StringUtils.equals("0", bindingData.role_gender) ? R.mipmap.icon_man :
                            R.mipmap.icon_woman);
                    vipView.setVisibility(bindingData.isVip == 1 ? View.VISIBLE : View.GONE);
                    String area = bindingData.area;
                    // Falls back to looking the server name up by area_id when no area name came
                    // with the binding.
                    if (StringUtils.isEmpty(area) && StringUtils.isNotEmpty(bindingData.area_id)) {
                        area = GameDataModel.getInstance().findGameDataName(bindingData.area_id, "server");
                    }
                    // Exactly one of the two status layouts is visible: gray only for "0", green
                    // for anything else, including null.
                    greenLayout.setVisibility(StringUtils.equals(bindingData.iRoleIsOnline, "0") ? View.GONE : View.VISIBLE);
                    grayLayout.setVisibility(StringUtils.equals(bindingData.iRoleIsOnline, "0") ? View.VISIBLE : View.GONE);

                    areaView.setText(area);
                    if(StringUtils.isNotEmpty(bindingData.role_job)){
                        jobView.setText(GameDataModel.getInstance().findGameDataName(bindingData.role_job, "zhiye"));
                    }
                    levelView.setText("Lv." + bindingData.role_level);
                    gonghuiView.setText(StringUtils.isEmpty(bindingData.labour) ? "还没有加入公会" : bindingData.labour);
                    palyTimeView.setText("已玩" + DateUtils.getPalyTime(bindingData.play_time));
                    titleView.setText(bindingData.role_title);
                    // The view is reused across refreshes, so the else branch restores the
                    // captured pixel size; without it a 7-character title followed by a
                    // 3-character one would stay at 13sp.
                    if(bindingData.role_title != null && bindingData.role_title.length() > 6) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    } else {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
                    }
                    pointView.setText(bindingData.role_equip_point);
                    // A null or non-numeric mastery makes parseInt throw, and both texts then fall
                    // back to level 0. E.g. fish "3" with music "" shows 0 for both.
                    try {
                        finishView.setText(FishModel.getFishStr(Integer.parseInt(bindingData.role_fish_mastery)));
                        musicView.setText(MusicModel.getMusicStr(Integer.parseInt(bindingData.role_music_mastery)));
                    } catch (Exception e) {
                        finishView.setText(FishModel.getFishStr(0));
                        musicView.setText(MusicModel.getMusicStr(0));
                        e.printStackTrace();
                    }

                    // Empty trophy counts are shown as "0", e.g. combat "12" with the others empty
                    // gives 战斗 (12) 冒险(0) 生活(0).
                    trophyTextView.setText("战斗 (" + (StringUtils.isEmpty(bindingData.combat_trophy) ? "0" : bindingData.combat_trophy) + ") 冒险(" + (StringUtils.isEmpty
                            (bindingData.adventure_trophy) ? "0" : bindingData.adventure_trophy) + ") 生活(" + (StringUtils.isEmpty(bindingData
                            .life_trophy) ? "0" : bindingData.life_trophy) + ")");

                    String community_name1 = bindingData.community_name1;
                    String community_name2 = bindingData.community_name2;
                    String community_name3 = bindingData.community_name3;

                    // Cleared first so repeated refreshes do not pile up names; the title count is
                    // the number of non-empty names, e.g. names "a", "", "c" give (2).
                    commList.clear();
                    if (StringUtils.isNotEmpty(community_name1)) {
                        commList.add(community_name1);
                    }
                    if (StringUtils.isNotEmpty(community_name2)) {
                        commList.add(community_name2);
                    }
                    if (StringUtils.isNotEmpty(community_name3)) {
                        commList.add(community_name3);
                    }
                    if (commList.size() != 0) {
                        partyTitleView.setText("社团 (" + commList.size() + ")");
                        partyTextView.setText(community_name1);
                    } else {
                        partyTextView.setText("还没有加入社团");
                    }

                    // The listener reads commList when clicked, so it reflects the most recent
                    // refresh and does nothing while the list is empty.
                    partyItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commList.size() > 0) {
                                Intent intent = new Intent(mContext, CommunityListActivity.class);
                                intent.putStringArrayListExtra("list_comm", commList);
                                startActivity(intent);
                            }
                        }
                    });
                }
                friendTextView.setText("查看全部好友");
            }
        }
    }

    @Override
    protected void initView(String arg) {
        // Every view is looked up here before initData or setListeners touches it.
        mSpringView = (SpringView) getView(R.id.spring_view);
        mIvUserPhoto = (CircleImageView) getView(R.id.user_photo);
        mTvName = (TextView) getView(R.id.mTvName);
        areaView = (TextView) getView(R.id.text_area);
        jobView = (TextView) getView(R.id.text_job);
        levelView = (TextView) getView(R.id.text_leve);
        mIvSex = (ImageView) getView(R.id.mIvSex);
        vipView = (ImageView) getView(R.id.vipImage);
        greenLayout = (LinearLayout) getView(R.id.layout_green);
        grayLayout = (LinearLayout) getView(R.id.layout_gray);
        mIvBinding = (ImageView) getView(R.id.mIvBinding);

        gonghuiView = (TextView) getView(R.id.text_gonghui);
        palyTimeView = (TextView) getView(R.id.text_paly_time);
        titleView = (TextView) getView(R.id.text_title);
        // Read before initData can change the size, so it is the layout's original value.
        mTitleTextSize = titleView.getTextSize();
        pointView = (TextView) getView(R.id.text_point);
        finishView = (TextView) getView(R.id.text_finish);
        musicView = (TextView) getView(R.id.text_music);

        trophyItem = (RelativeLayout) getView(R.id.layout_trophy);
        testItem = (RelativeLayout) getView(R.id.layout_test);
        friendItem = (RelativeLayout) getView(R.id.layout_friend);
        partyItem = (RelativeLayout) getView(R.id.layout_party);
        // The party entry starts hidden and is not made visible again in this fragment.
        partyItem.setVisibility(View.GONE);
        gonghuiItem = (RelativeLayout) getView(R.id.layout_gonghui);
        trophyTextView = (TextView) getView(R.id.text_trophy);
        friendTextView = (TextView) getView(R.id.text_friend);
        guildTextView = (TextView) getView(R.id.text_gonghui_title);
        partyTextView = (TextView) getView(R.id.text_party);

        trophyTitleView = (TextView) getView(R.id.text_trophy_title);
        friendTitleView = (TextView) getView(R.id.text_friend_title);
        partyTitleView = (TextView) getView(R.id.text_party_title);

        noBindLayout = (LinearLayout) getView(R.id.layout_user_no_bind);
        bindingLayout = (LinearLayout) getView(R.id.layout_binding);
        mIVNoBind = (ImageView) getView(R.id.image_user_no_bind);

        rlFinishing = (RelativeLayout) getView(R.id.rl_fishing);
        rlInstrument = (RelativeLayout) getView(R.id.rl_play_instrument);

        noServerView = (LinearLayout) getView(R.id.layout_user_no_server);
        noServerImageView = (ImageView) getView(R.id.image_user_no_server);

        friendNoBindLayout = (LinearLayout) getView(R.id.layout_friend_no_bind);
        // The bound panel stays hidden until initData or showBind has data to show.
        bindingLayout.setVisibility(View.INVISIBLE);
        setListeners();
        mSpringView.setHeader(new d(getActivity(), R.drawable
                .progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // Pulling to refresh reruns fetchBindRole; loading more is not used.
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                fetchBindRole();
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    /**
     * On returning from the binding page (code 2), the binding is requested again whatever
     * resultCode is; isFetch is set first so the dialog can show.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                isFetch = true;
                showProgressDialog();
                mPresenter.gameBindRole();
                break;
            default:
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false so the back press is not consumed here.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FriendGamePresenter(this);
        // Arguments are read only while no role is held, so a role set later by refreRoleInfo is
        // not overwritten.
        if (getArguments() != null && mRoleModel == null) {
            mRoleModel = (RoleModel) getArguments().getSerializable("role_key");
        }
    }

    /**
     * initView must run before initData because initData writes to the views. No request is made
     * here; data is fetched on refresh, on a resumeData resume, on return from binding, or when
     * fetchBindRole is called from outside.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_me_game, container, false);
        initView("");
        initData();
        // Set after the first render so the first onResume or visibility change shows the loading
        // dialog.
        isFetch = true;
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // May show the dialog even without a fetch, as long as a load is still marked pending.
        showProgressDialog();
        if (resumeData) {
            fetchBindRole();
            resumeData = false;
        }
    }

    /**
     * A null binding only ends loading. Without hasBinding, the user is told to bind first and the
     * not-bound panel is shown. With a binding, guild data is requested, the bound panel is shown,
     * and the binding is stored and redrawn; for the user's own role it is also published, saved
     * locally and submitted.
     */
    @Override
    public void onSuccessRoleInfo(BindingData bindingData) {
        closeProgressDialog();
        mSpringView.a();
        if (bindingData != null) {
            if (bindingData.hasBinding) {
                mPresenter.guildInfo(mRoleModel);
                showBind();
                // Stored before refreRoleInfo so initData draws the new binding.
                mRoleModel.mBindingData = bindingData;
                if (mRoleModel.isMe) {
                    // The singleton is updated before the background insert, which reads its
                    // binding from UserModel.
                    UserModel.getInstance().mBindingData = bindingData;
                    // Broadcast so other listeners of this action can react to the changed own
                    // binding.
                    mContext.sendBroadcast(new Intent("broad_cast_bindgameinfochange"));
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            GameFriendSqlManagerImpl gameFriendSqlManager = new GameFriendSqlManagerImpl(mContext);
                            gameFriendSqlManager.insertMeBindData(UserModel.getInstance());
                            return null;
                        }
                    }.execute();

                    submitBind(bindingData);
                }
                refreRoleInfo(mRoleModel);
            } else {
                ToastHelper.showDefaultToast("请先绑定角色");
                showNoBind();
            }
        }
    }

    /**
     * Works on the held mRoleModel: it requests guild data, updates the friend's row in the local
     * database off the main thread, then redraws on the main thread.
     */
    @Override
    public void otherGameInfo(RoleModel roleModel) {
        mPresenter.guildInfo(mRoleModel);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                GameFriendSqlManagerImpl.getInstance(mContext).updateFriend(mRoleModel);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                refreRoleInfo(mRoleModel);
            }
        }.execute();
    }

    /**
     * Always ends loading and replaces the held role, even with null; only a non-null role redraws
     * the views.
     */
    public void refreRoleInfo(RoleModel model) {
        closeProgressDialog();
        mSpringView.a();
        this.mRoleModel = model;
        if (model != null) {
            initData();
        }
    }


    public void setOnGoBindClickListener(Closure<String> onGoBindClickListener) {
        this.onGoBindClickListener = onGoBindClickListener;
    }

    @Override
    public void setPresenter(FriendGameContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Consumed and reset by the next onResume.
     */
    public void setResumeData(boolean resumeData) {
        this.resumeData = resumeData;
    }

    /**
     * isShowing is updated even before the fragment is added, but the dialog is only attempted
     * once it is added, since it needs the activity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShowing = isVisibleToUser;
        if (isVisibleToUser && isAdded()) {
            showProgressDialog();
        }
    }

    /**
     * Each of the four show* methods makes its own panel visible and hides the other three, so
     * exactly one is visible after any of them.
     */
    public void showBind() {
        bindingLayout.setVisibility(View.VISIBLE);
        noBindLayout.setVisibility(View.GONE);
        noServerView.setVisibility(View.GONE);
        friendNoBindLayout.setVisibility(View.GONE);
    }

    public void showNoBind() {
        noBindLayout.setVisibility(View.VISIBLE);
        bindingLayout.setVisibility(View.GONE);
        noServerView.setVisibility(View.GONE);
        friendNoBindLayout.setVisibility(View.GONE);
    }

    public void showNoFriendBind() {
        friendNoBindLayout.setVisibility(View.VISIBLE);
        noBindLayout.setVisibility(View.GONE);
        bindingLayout.setVisibility(View.GONE);
        noServerView.setVisibility(View.GONE);
    }

    public void showNoServer() {
        noServerView.setVisibility(View.VISIBLE);
        bindingLayout.setVisibility(View.GONE);
        noBindLayout.setVisibility(View.GONE);
        friendNoBindLayout.setVisibility(View.GONE);
    }


}
