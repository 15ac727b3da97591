/*
 * Shows pending friend requests and lets the user accept them. setupData fetches the pendency list
 * and rebuilds mRoleModels from it. getFriendUser then fetches those users' profiles to fill in
 * the avatar and gender, and refreshes the adapter again. Data is reloaded on every onResume, on
 * pull-to-refresh, and after every accept attempt, whether it succeeded or failed. mRoleModels is
 * handed to FriendListAdapter once and is then only cleared and refilled in place. The field is
 * never reassigned.
 */
package com.tencent.mstory2gamer.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendGenderType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMFutureFriendType;
import com.tencent.TIMGetFriendFutureListSucc;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.FriendListAdapter;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友fragment
 */
public class MsgNewFriendFragment extends BaseGameFragment {


    private RefreshListView mListView;
    private FriendListAdapter mAdapter;
    /**
     * The field is never reassigned; setupData clears and refills this same list object that was
     * given to the adapter.
     */
    private List<RoleModel> mRoleModels = new ArrayList<>();

    public MsgNewFriendFragment() {
//        Required empty public constructor
    }

    public static MsgNewFriendFragment newInstance() {
        MsgNewFriendFragment fragment = new MsgNewFriendFragment();
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return "新的朋友";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_friend_msg, container, false);
        initView(getFragmentTag());
        // initView runs first because initData uses mListView, which initView assigns.
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, including the first time after onCreateView, so
        // returning to this screen always shows fresh requests.
        setupData();
    }

    @Override
    protected void initView(String title) {
        mListView = (RefreshListView) getView(R.id.mLv);
        mListView.setPullLoadEnable(false);
        mListView.setFooterDividersEnabled(true);

    }

    @Override
    protected void initData() {
        mAdapter = new FriendListAdapter(mContext, mRoleModels);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(new RefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is ended before the request starts, so it does not wait
                // for the network result.
                mListView.onFinish();
                setupData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mAdapter.setGoCallBack(new BaseGameAdapter.OnGoCallBack() {
            @Override
            public void onGo(int position, Object object) {
                // The clicked object is cast to RoleModel. Its id is the requester identifier that
                // setupData copied from the pendency item.
                FriendshipManagerPresenter.acceptFriendRequest(((RoleModel) object).id, new TIMValueCallBack<TIMFriendResult>() {
                    @Override
                    public void onError(int i, String s) {
                        handleErrorAction(new ErrorItem(i, s));
                        // Reloading after a failure too means the list is re-read from the server
                        // whatever the outcome of the accept.
                        setupData();
                    }

                    @Override
                    public void onSuccess(TIMFriendResult timFriendResult) {
                        ToastHelper.showDefaultToast("已成功添加该好友！");
                        setupData();
                    }
                });
            }
        });

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void setupData() {
        FriendshipManagerPresenter.getFriendshipPendencyMessage(new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
            @Override
            public void onError(int i, String s) {
                handleErrorAction(new ErrorItem(i, s));
            }

            @Override
            public void onSuccess(TIMGetFriendFutureListSucc timGetFriendFutureListSucc) {
                List<TIMFriendFutureItem> items = timGetFriendFutureListSucc.getItems();
                // The list is cleared only on success, so a fetch error leaves the previous rows
                // on screen.
                mRoleModels.clear();
                for (TIMFriendFutureItem item : items) {
                    RoleModel roleModel = new RoleModel();
                    // Every pending entry built here gets the fixed value 3.
                    roleModel.type_friend = 3;
                    // isFriendShip is true only for items of the DECIDE future-friend type. The
                    // raw type is kept separately in futureFriendType.
                    roleModel.isFriendShip = item.getType() == TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE;
                    roleModel.futureFriendType = item.getType();
                    roleModel.id = item.getIdentifier();
                    roleModel.isMe = false;
                    // The nickname comes from the pendency item's own profile. getFriendUser later
                    // adds icon and sex but never changes the name.
                    roleModel.nickName = item.getProfile().getNickName();
                    mRoleModels.add(roleModel);
                }
                // Rows appear at once with names only. getFriendUser notifies the adapter again
                // when the profiles arrive, so there are two refreshes per load.
                getFriendUser();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getFriendUser() {
        List<String> friends = new ArrayList<>();
        // With no pending requests, the id list stays empty and is still passed to
        // getUsersProfile.
        if (mRoleModels != null && mRoleModels.size() > 0) {
            for (int i = 0; i < mRoleModels.size(); i++) {
                friends.add(mRoleModels.get(i).id);
            }
        }

        // Profile errors are ignored, which leaves the rows without an icon or sex.
        TIMFriendshipManager.getInstance().getUsersProfile(friends, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // Rows are matched to profiles by identifier with a nested loop, so the cost is
                // rows times profiles. The loop walks the current mRoleModels, which may have been
                // rebuilt by a later setupData since the request was sent.
                for (RoleModel roleModel : mRoleModels) {
                    for (TIMUserProfile model : timUserProfiles) {
                        if (StringUtils.equals(roleModel.id, model.getIdentifier())) {
                            // Icon and sex are filled only when the profile has a non-empty
                            // nickname. A Female gender maps to "2", and any other gender maps to
                            // "1".
                            if (StringUtils.isNotEmpty(model.getNickName())) {
                                roleModel.icon = model.getFaceUrl();
                                roleModel.sex = model.getGender() == TIMFriendGenderType.Female ? "2" : "1";
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

        });
    }
}
