/*
 * Shows one role's summary screen: the sizes of three package lists, the trophy count, the guild
 * name and, for the user's own role, a friend count, with taps opening detail screens. The role
 * arrives through newInstance arguments, and onCreate asks the presenter for package info. The
 * presenter answers through getPackageInfo, which stores the model and reruns setupPackageInfo to
 * fill counts and listeners, or through getError. Pull-to-refresh rebinds the views and repeats
 * the request. Guild data comes separately through setGuildModel, and the friend count comes from
 * its own asynchronous call.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.CompleteRoomMemberModel;
import com.tencent.mstory2gamer.api.model.CompleteRoomModel;
import com.tencent.mstory2gamer.api.model.EquipModel;
import com.tencent.mstory2gamer.api.model.FishRecordModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.GameSkillModel;
import com.tencent.mstory2gamer.api.model.GuildModel;
import com.tencent.mstory2gamer.api.model.PackageInfoModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UGCSellRecordModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.presenter.friend.FriendGameContract;
import com.tencent.mstory2gamer.presenter.friend.FriendGamePresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.index.fragment.me.GuildMemberListActivity;
import com.tencent.mstory2gamer.ui.index.fragment.me.GuildMembersConstant;
import com.tencent.mstory2gamer.ui.view.WorkScrollView;
import com.tencent.mstory2gamer.utils.MtaUtil;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.ToastHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 道具
 */

public class PackageInfoFragment extends BaseGameFragment implements FriendGameContract.GameView {

    private WorkScrollView scrollView;
    private ImageView downView;
    private TextView chongwuView;
    private TextView zuojiView;
    private TextView baoshiView;
    private TextView chengjiuView;
    private TextView haoyouViw;
    private TextView gonghuiView;
    /**
     * Stays null until setGuildModel is called; while it is null, taps on the guild view do
     * nothing.
     */
    private GuildModel guildModel;
    private SpringView mSpringView;
    private TextView titleView;

    /**
     * Stores the role under "role_key", the same key onCreate reads back.
     */
    public static PackageInfoFragment newInstance(RoleModel roleModel) {
        PackageInfoFragment fragment = new PackageInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("role_key", roleModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned by setPresenter while FriendGamePresenter is being constructed, so it is set before
     * onCreate uses it.
     */
    private FriendGameContract.Presenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself through setPresenter
        new FriendGamePresenter(this);
        // Reads the arguments only if no role is set yet. The role must end up non-null, because
        // the next line dereferences isMe and iFriendSecretUin.
        if (getArguments() != null && mRoleModel == null) {
            mRoleModel = (RoleModel) getArguments().getSerializable("role_key");
        }
        // Asynchronous request; the result comes back through getPackageInfo on success or
        // getError on failure.
        mPresenter.getPackageInfo(mRoleModel.isMe, mRoleModel.iFriendSecretUin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the first inflate throws, the trace is printed and inflation is tried once more; a
        // second failure propagates.
        try {
            mRootView = inflater.inflate(R.layout.package_info_fragment, container, false);
        } catch (Exception e) {
            e.printStackTrace();
            mRootView = inflater.inflate(R.layout.package_info_fragment, container, false);
        }

        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView("");
        initData();

        return mRootView;
    }

    private RoleModel mRoleModel = null;

    @Override
    protected void initData() {

        // On first creation packageInfoModel is still null, so setupPackageInfo does nothing until
        // the presenter answers; when the view is rebuilt later, the stored model fills the counts
        // immediately.
        setBindingView();
        setupPackageInfo();
        setupGuildModel();

    }

    /**
     * Does nothing unless the role and its binding data exist. Guild names longer than 10
     * characters are cut, so a 12-character name shows its first 10 characters plus "...".
     */
    public void setBindingView() {
        if (mRoleModel != null && mRoleModel.mBindingData != null) {
            BindingData bindingData = mRoleModel.mBindingData;
            titleView.setText(GameDataModel.getInstance().findGameDataName("20", "my"));
            String labour = "还没有加入公会";
            if (!StringUtils.isEmpty(bindingData.labour)) {
                labour = bindingData.labour;
            }
            if (labour.length() > 10) {
                labour = StringUtils.substring(labour, 0, 10) + "...";
            }

            gonghuiView.setText(labour);
            if (bindingData.trophyModels != null) {
                chengjiuView.setText("" + bindingData.trophyModels.size());
            } else {
                chengjiuView.setText("0");
            }

            // The friend count is fetched only for the user's own role. For other roles the view
            // is INVISIBLE, so it keeps its layout space.
            if (mRoleModel.isMe) {
                getFriendSize();
            }
            haoyouViw.setVisibility(mRoleModel.isMe ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * guildModel is read at click time, so setGuildModel may arrive after this runs, and each call
     * simply replaces the listener. The member list is handed over through the static
     * GuildMembersConstant setter before the activity starts, and the role id goes under "key_id".
     */
    private void setupGuildModel() {
        gonghuiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guildModel != null) {
                    if (guildModel.isiHasGuild()) {
                        Intent intent = new Intent(mContext, GuildMemberListActivity.class);
                        intent.putExtra("key_id", mRoleModel.id);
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
     * Null until the presenter delivers a result through getPackageInfo.
     */
    private PackageInfoModel packageInfoModel;

    private void setupPackageInfo() {

        // Each call rewrites the three counts and replaces all three listeners, and all three list
        // getters must return non-null. Each Serializable cast throws at runtime if the returned
        // list does not implement Serializable.
        if (packageInfoModel != null) {
            chongwuView.setText("" + packageInfoModel.getChongwuPackage().size());
            zuojiView.setText("" + packageInfoModel.getZuoqiPackage().size());
            baoshiView.setText("" + packageInfoModel.getBaoshiPacksge().size());

            chongwuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty list shows a toast instead of opening GameInfoListActivity.
                    // Otherwise the list goes under "role_key" with a "type" code (10, 2 or 6
                    // across the three handlers) that tells the two list kinds apart.
                    if (packageInfoModel.getChongwuPackage().size() == 0) {
                        ToastHelper.showDefaultToast("您还没有宠物.");
                    } else {
                        Intent intent = new Intent(mContext, GameInfoListActivity.class);
                        intent.putExtra("role_key", (Serializable) packageInfoModel.getChongwuPackage());
                        intent.putExtra("type", 10);
                        startActivity(intent);
                    }

                }
            });

            zuojiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packageInfoModel.getZuoqiPackage().size() == 0) {
                        ToastHelper.showDefaultToast("您还没有坐骑.");
                    } else {
                        Intent intent = new Intent(mContext, GameInfoListActivity.class);
                        intent.putExtra("role_key", (Serializable) packageInfoModel.getZuoqiPackage());
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }

                }
            });
            baoshiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packageInfoModel.getBaoshiPacksge().size() == 0) {
                        ToastHelper.showDefaultToast("您还没有宝石.");
                    } else {
                        Intent intent = new Intent(mContext, GameInfoListActivity.class);
                        intent.putExtra("role_key", (Serializable) packageInfoModel.getBaoshiPacksge());
                        intent.putExtra("type", 6);
                        startActivity(intent);
                    }

                }
            });
        }


    }


    @Override
    protected void initView(String title) {

        titleView = getView(R.id.text_title);

        downView = getView(R.id.image_bottom_down);
        scrollView = getView(R.id.scrollView);
        mSpringView = getView(R.id.spring_view);
        chongwuView = getView(R.id.text_chongwu);
        zuojiView = getView(R.id.text_zuoji);
        baoshiView = getView(R.id.text_baoshi);
        chengjiuView = getView(R.id.text_chengjiu);
        haoyouViw = getView(R.id.text_haoyou);
        gonghuiView = getView(R.id.text_gonghui);
        // Both setup methods use views assigned above, so they must stay after the lookups.
        setupSpringView();
        setupScrollView();
    }

    /**
     * The down arrow is hidden at the bottom of the scroll and shown at the top or anywhere in
     * between.
     */
    private void setupScrollView() {
        scrollView.setmSmartScrollChangedListener(new WorkScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {

                downView.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledToTop() {
                downView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledMiddle() {
                downView.setVisibility(View.VISIBLE);
            }
        });
        downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting to a Handler created on the click's thread runs fullScroll on a later
                // pass of the message loop rather than inside the click callback.
                Handler mHandler = new Handler();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //滚动到底部
                        scrollView.fullScroll(View.FOCUS_DOWN);

                    }
                });
                // Hidden at once instead of waiting for onScrolledToBottom.
                downView.setVisibility(View.GONE);
            }
        });
    }

    private void setupSpringView() {
        mSpringView.setHeader(new d(getActivity(), R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // A refresh rebinds the views from the current role and then repeats the package request.
        // getPackageInfo and getError each call mSpringView.a() when the answer arrives. Load-more
        // is left empty.
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                initData();
                mPresenter.getPackageInfo(mRoleModel.isMe, mRoleModel.iFriendSecretUin);
            }

            @Override
            public void onLoadmore() {
            }

        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setPresenter(final FriendGameContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Runs asynchronously, and only events that ResponseEvent.isFinish accepts are handled. On
     * success it shows the list size, or "0" for null data, and only then attaches the tap
     * handler. That handler records a "my_friends" click and forwards the role with code 20 to
     * mListener. On an API error it defers to handleErrorAction.
     */
    private void getFriendSize() {


        QQGameInfoHelper.GameFriendList(new IReturnCallback<FriendResult>() {
            @Override
            public void onReturn(Object tag, ResponseEvent eventType, FriendResult results) {
                if (ResponseEvent.isFinish(eventType)) {
                    if (results.isOkApi) {
                        if (results.data != null) {
                            haoyouViw.setText("" + results.data.size());
                        } else {
                            haoyouViw.setText("0");
                        }
                        haoyouViw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MtaUtil.clickRecord(getActivity(), "my_friends");
                                mListener.onFragmentInteraction(mRoleModel, 20);
                            }
                        });
                    } else {
                        handleErrorAction(results.errorItem);
                    }
                }
            }
        });
    }

    /**
     * Leaves packageInfoModel unchanged, so the counts from the previous result stay on screen.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        mSpringView.a();
    }

    /**
     * Left empty; this fragment only calls getPackageInfo on the presenter, so these callbacks
     * carry nothing it displays.
     */
    @Override
    public void getSkills(GameSkillModel gameSkillModel) {
    }

    @Override
    public void getUserCompleteRoom(List<CompleteRoomModel> completeRoomModelList) {

    }

    @Override
    public void getCompleteRoomMembers(List<CompleteRoomMemberModel> completeRoomMemberModelList) {

    }

    @Override
    public void getFishRecord(List<FishRecordModel> fishRecordModelList) {

    }

    @Override
    public void getEquipInfo(List<EquipModel> equipModelList) {

    }

    @Override
    public void getPackageInfo(PackageInfoModel packageInfoModel) {
        mSpringView.a();
        // The model is stored before setupPackageInfo runs, because that method and its click
        // listeners read the field.
        this.packageInfoModel = packageInfoModel;
        setupPackageInfo();
    }

    @Override
    public void getUGCSell(List<UGCSellRecordModel> ugcSellRecordModels) {
    }


    /**
     * Storing the model and then rebinding the listener makes later guild taps see this data.
     */
    public void setGuildModel(GuildModel guildModel) {
        this.guildModel = guildModel;
        setupGuildModel();
    }
}
