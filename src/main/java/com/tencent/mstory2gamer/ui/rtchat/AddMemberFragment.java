/*
 * Lets the user pick friends in one of two modes, chosen by the ARGS_ADD_TYPE argument that each
 * newInstance factory writes. In FIRST_ADD_FRIENDS mode, the friends come from the group members,
 * and confirming opens GroupVoiceCallFragment. In AFTER_CALLED_ADD_FRIENDS mode, the friends come
 * from all friends compared against those already selected, and confirming hands the checked
 * friends to a serialized listener and goes back. onCreate reads the arguments, builds the
 * presenter and asks it for friends. The presenter answers through showImFriends and
 * showSearchedFriends, and allFriends keeps the full list so that clearing the search box can
 * restore it.
 */
package com.tencent.mstory2gamer.ui.rtchat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.presenter.rtchat.AddMemberContracts;
import com.tencent.mstory2gamer.presenter.rtchat.AddMemberPresenter;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.rtchat.data.ImFriend;
import com.tencent.mstory2gamer.ui.view.LineDecoration;
import com.tencent.mstory2gamer.utils.SoftInputUtil;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.mstory2gamer.utils.ViewFinder;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加群成员或选择好友
 */
public class AddMemberFragment extends Fragment
        implements AddMemberContracts.View {

    /**
     * Bundle keys written by the two newInstance factories and read back in onCreate.
     */
    public static final String ARGS_ADD_TYPE = "args_add_type";
    public static final String ARGS_GROUP_ID = "args_group_id";
    public static final String ARGS_GROUP_MEMBERS_ROLE = "args_group_members_role";
    public static final String ARGS_GROUP_ALL_MEMBERS = "args_group_all_members";
    public static final String ARGS_GROUP_SELECTED_FRIENDS = "args_group_selected_friends";
    public static final String ARGS_SELECTED_FRIENDS_LISTENER = "args_selected_friends_listener";
    /**
     * Values of ARGS_ADD_TYPE. They decide both which presenter query onCreate runs and what the
     * confirm button does.
     */
    public static final int FIRST_ADD_FRIENDS = 1;
    public static final int AFTER_CALLED_ADD_FRIENDS = 2;

    private int type;
    private String groupId;
    private TextView tvConfirm;
    private ImageView ivLeft;
    private EditText etSearch;
    private ImFriendsRvAdapter mAdapter;
    private RecyclerView mRecycleView;
    private AddMemberContracts.Presenter mPresenter;
    private OnSelectedFriendsListener mOnSelectedFriendsListener;
    /**
     * Full unfiltered friend list. It is restored into the adapter whenever the search text
     * becomes empty.
     */
    private ArrayList<ImFriend> allFriends = new ArrayList<>();
    private ArrayList<RoleModel> groupMembers;
    /**
     * onCreate replaces this with the bundle value, which is null in FIRST_ADD_FRIENDS mode
     * because that factory never stores it.
     */
    private ArrayList<ImFriend> selectedFriends = new ArrayList<>();

    /**
     * Extends Serializable so an instance can be stored in the argument bundle. Anything it
     * captures must also be serializable for the bundle to be saved.
     */
    public interface OnSelectedFriendsListener extends Serializable {
        void onSelected(List<ImFriend> imFriends);
    }

    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In FIRST_ADD_FRIENDS mode, the checked friends start the call screen. Otherwise
                // they go to the listener and the screen closes. If no listener was given, the tap
                // does nothing.
                if(type==FIRST_ADD_FRIENDS){
                    startGroupVoiceCallFragment(groupId,mAdapter.getCheckedFriend());
                }else {
                    if(mOnSelectedFriendsListener!=null&&mAdapter!=null){
                        mOnSelectedFriendsListener.onSelected(mAdapter.getCheckedFriend());
                        getActivity().onBackPressed();
                    }
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the IME search action starts a search. The keyboard is hidden first,
                    // then the presenter filters the adapter's current rows by the trimmed text. A
                    // second search therefore narrows an earlier result instead of searching the
                    // full list.
                    SoftInputUtil.hideSoftInput(getActivity(), v.getWindowToken());
                    mPresenter.searchFriends(mAdapter.getData(),etSearch.getText().toString().trim());
                    handled = true;
                }
                return handled;
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box restores the full list. If allFriends is empty, the rows are
                // left as they are.
                if (StringUtils.isEmpty(etSearch.getText().toString()) && (allFriends != null) && (allFriends.size() != 0)) {
                    mAdapter.getData().clear();
                    mAdapter.addData(allFriends);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initView(View view) {
        ivLeft = (ImageView) ViewFinder.find(view, R.id.left_arrow_img);
        tvConfirm = (TextView) ViewFinder.find(view, R.id.tv_confirm);
        etSearch = (EditText) ViewFinder.find(view, R.id.et_search);
        mRecycleView = (RecyclerView) ViewFinder.find(view, R.id.chat_add_member_recycle_view);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.addItemDecoration(new LineDecoration(1,getResources().getDrawable(R.drawable.one_dp_line_2e2f3c_shape)));
        // The adapter is created empty and assigned inline. Rows arrive later through
        // showImFriends or showSearchedFriends.
        mRecycleView.setAdapter(mAdapter = new ImFriendsRvAdapter(getActivity(),new ArrayList<ImFriend>()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through a newInstance factory, because without arguments
        // getArguments() is null and these reads throw.
        type = getArguments().getInt(ARGS_ADD_TYPE);
        groupId = getArguments().getString(ARGS_GROUP_ID);
        groupMembers = (ArrayList<RoleModel>) getArguments().getSerializable(ARGS_GROUP_MEMBERS_ROLE);
        selectedFriends = (ArrayList<ImFriend>) getArguments().getSerializable(ARGS_GROUP_SELECTED_FRIENDS);
        allFriends = (ArrayList<ImFriend>) getArguments().getSerializable(ARGS_GROUP_ALL_MEMBERS);
        // The FIRST_ADD_FRIENDS factory does not store all friends, so a fresh list is made here
        // for showImFriends to fill.
        if(allFriends==null){
            allFriends = new ArrayList<>();
        }
        mOnSelectedFriendsListener = (OnSelectedFriendsListener) getArguments().getSerializable(ARGS_SELECTED_FRIENDS_LISTENER);
        // The presenter constructor is relied on to call setPresenter, since mPresenter is used on
        // the very next line.
        new AddMemberPresenter(this);
        mPresenter.start();

        if(type==FIRST_ADD_FRIENDS){
            mPresenter.findGroupFriends(groupMembers);
        }else if(type==AFTER_CALLED_ADD_FRIENDS){
            // The presenter receives both the full list and the already selected friends, so it
            // can work out which friends remain to offer.
            mPresenter.findFriendsNoContainedSelected(allFriends,selectedFriends);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fg_rl_chat_add_member, container, false);
        initView(mRootView);
        initListener();
        return mRootView;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        ToastUtil.showToast(getActivity(), errorItem.getErrorMessage());
    }

    @Override
    public void setPresenter(AddMemberContracts.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showImFriends(List<ImFriend> data) {
        // allFriends is refilled in place to keep the full set for restoring after a search.
        // Unlike showSearchedFriends, the adapter's rows are not cleared before addData.
        allFriends.clear();
        allFriends.addAll(data);
        mAdapter.addData(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchedFriends(List<ImFriend> data) {
        // Replaces the visible rows with the search result while leaving allFriends untouched.
        mAdapter.getData().clear();
        mAdapter.addData(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Factory for FIRST_ADD_FRIENDS mode. The all-friends, selected-friends and listener keys are
     * left unset, so onCreate reads null for them.
     */
    public static AddMemberFragment newInstance(String groupId,  ArrayList<RoleModel> groupMembers) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_ADD_TYPE,FIRST_ADD_FRIENDS);
        bundle.putString(ARGS_GROUP_ID,groupId);
        bundle.putSerializable(ARGS_GROUP_MEMBERS_ROLE, groupMembers);
        AddMemberFragment fragment = new AddMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for AFTER_CALLED_ADD_FRIENDS mode. imFriends are the friends already selected and
     * end up in selectedFriends, and the listener must be Serializable to go into the bundle.
     */
    public static AddMemberFragment newInstance(String groupId,ArrayList<ImFriend> imFriends,ArrayList<ImFriend> allFriends,OnSelectedFriendsListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_ADD_TYPE,AFTER_CALLED_ADD_FRIENDS);
        bundle.putString(ARGS_GROUP_ID,groupId);
        bundle.putSerializable(ARGS_GROUP_ALL_MEMBERS, allFriends);
        bundle.putSerializable(ARGS_GROUP_SELECTED_FRIENDS, imFriends);
        bundle.putSerializable(ARGS_SELECTED_FRIENDS_LISTENER,listener);
        AddMemberFragment fragment = new AddMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    private void startGroupVoiceCallFragment(String groupId, ArrayList<ImFriend> imFriends) {
        // The call model gets type 3, createdRoom false, both friend lists and the group id. The
        // new fragment replaces the content view without a back-stack entry, so pressing back does
        // not return here.
        RTModel rt = new RTModel();
        rt.setType(3);
        rt.setCreatedRoom(false);
        rt.setAllImFriends(allFriends);
        rt.setImFriends(imFriends);
        rt.setGroupId(groupId);
        getActivity().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, GroupVoiceCallFragment.newInstance(rt)).commit();
    }


}
