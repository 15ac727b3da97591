/*
 * Abstract base for two friend-list screens, chosen by getType(): 1 for app friends and 2 for game
 * friends. mPresenter is assigned only in setPresenter, so the FriendPresenter built in onCreate
 * must call it before any load runs. Lists come from the presenter when the network check passes,
 * or from the local GameFriendSqlManagerImpl store when it fails. Results return through
 * onSuccessFriend, onSuccessRoleInfo, onSuccessDel and getError. Rows are kept twice: mInitData is
 * what the adapter shows, and mInitData_back is the full last load that search filters and
 * clearing restores. Reloads are triggered by pull-to-refresh, a broadcast, IM friendship events
 * and onResume.
 */
package com.tencent.mstory2gamer.ui.friend.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMFriendGroup;
import com.tencent.TIMFriendshipProxyListener;
import com.tencent.TIMFriendshipProxyStatus;
import com.tencent.TIMGetFriendFutureListSucc;
import com.tencent.TIMManager;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.Manifest;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.data.BindRoleJson;
import com.tencent.mstory2gamer.database.manager.GameFriendSqlManager;
import com.tencent.mstory2gamer.database.manager.impl.GameFriendSqlManagerImpl;
import com.tencent.mstory2gamer.presenter.friend.FriendContract;
import com.tencent.mstory2gamer.presenter.friend.FriendPresenter;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.view.ClearEditText;
import com.tencent.mstory2gamer.ui.view.dialog.BaseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.FunctionListDialog;
import com.tencent.mstory2gamer.utils.MtaUtil;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.utils.NetworkUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * base 好友 实现 好友界面的一些通用功能实现，如绑定 查找 删除 跳转好友动态
 *
 */
public abstract class BaseFriendFragment<T> extends BaseGameFragment implements AdapterView.OnItemClickListener, FriendContract.View {


    private TextView mTvFind;
    private TextView mTvLook;
    private TextView mBtnSearch;
    private TextView mTvServerName;
    private TextView mTvGameId;
    private TextView mBtnBinding;
    private TextView mFriendNumber;

    protected FriendContract.Presenter mPresenter;
    private RelativeLayout mRelativeLayout;
    private RefreshListView mRefreshListView;
    private ClearEditText mClearEditText;
    private LinearLayout shouldBindRoleView;
    private LinearLayout noServerView;
    private LinearLayout searchLayout;
    private FunctionListDialog mFunctionListDialog;
    /**
     * Rows on screen; always changed in place and followed by mAdapter.notifyDataSetChanged(),
     * never replaced by a new list.
     */
    protected ArrayList<T> mInitData = new ArrayList<>();
    /**
     * Full copy of the last non-empty load; searchNickeName filters from it and the clear paths
     * copy it back into mInitData, so searching never loses rows.
     */
    protected ArrayList<RoleModel> mInitData_back = new ArrayList<>();
    protected BaseGameAdapter<T> mAdapter;
    private LinearLayout layout_app;
    private View footView;
    private ImageView yixingImage;
    private ImageView noServerImageView;
    private ImageView noBindImageView;

    /**
     * One-shot flag set through setResumeGameData; the next onResume reloads game data and resets
     * it to false.
     */
    private boolean resumeGameData = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned object is not kept here; the reference arrives via setPresenter.
        new FriendPresenter(this);
        // The listener is installed on the process-wide TIMManager; onDestroy sets it back to
        // null.
        setupFriendShipListener();
        // Senders must hold the app's BROADCAST permission; any matching broadcast reloads game
        // data through findGameData. Unregistered in onDestroy.
        mContext.registerReceiver(broadcastReceiver, new IntentFilter("broad_cast_bindgameinfochange"), Manifest.permission.BROADCAST, null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData wires listeners onto
        // mRefreshListView, mClearEditText and the other views that initView looks up.
        mRootView = inflater.inflate(R.layout.fragment_base_friend, container, false);
        initView("");
        initData();
        return mRootView;
    }

    @Override
    protected void initView(String title) {

        mTvFind = (TextView) getView(R.id.mTvFind);
        mTvLook = (TextView) getView(R.id.mTvLook);
        mClearEditText = (ClearEditText) getView(R.id.mEtClear);
        mBtnSearch = (TextView) getView(R.id.mBtnSearch);
        mRefreshListView = (RefreshListView) getView(R.id.mLv);
        // Pull-up paging is off, which is why onLoadMore below is empty.
        mRefreshListView.setPullLoadEnable(false);
        shouldBindRoleView = (LinearLayout) getView(R.id.layout_no_bind);
        noServerView = (LinearLayout) getView(R.id.layout_no_server);
        searchLayout = (LinearLayout) getView(R.id.layout_search_edit);
        // Game friends start with the search box hidden; setupBinInfoView shows it once a bound
        // role is known.
        searchLayout.setVisibility(getType() == 2 ? View.GONE : View.VISIBLE);

        mRelativeLayout = (RelativeLayout) getView(R.id.layout_top_info);
        yixingImage = (ImageView) getView(R.id.image_yixing);

        mTvServerName = (TextView) getView(R.id.mTvServerName);
        mTvGameId = (TextView) getView(R.id.mTvGameId);
        mBtnBinding = (TextView) getView(R.id.mBtnBind);

        noServerImageView = (ImageView) getView(R.id.image_no_server);
        noBindImageView = (ImageView) getView(R.id.image_no_bind);
        // footView exists only for types 1 and 2; refeshAllView, showNoBingView and
        // showNoServerView all touch it.
        if (getType() == 1 || getType() == 2)
            createFootView();


        // Type 1 shows the app-only layout. Type 2 hides the footer until a list loads and makes
        // the bind button open the binding page with request code 2, which onActivityResult
        // answers by re-requesting the role binding.
        if (getType() == 1) {
            layout_app = (LinearLayout) getView(R.id.layout_app);
            layout_app.setVisibility(View.VISIBLE);
        } else if (getType() == 2) {
            footView.setVisibility(View.GONE);
            mBtnBinding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goWebViewActivity("http://game.example/app/select-brk.shtml", 2);
                }
            });
        }

    }

    private void createFootView() {
        // The footer holds the friend-count text and is added under the list's rows.
        footView = View.inflate(mContext, R.layout.footview_friend, null);
        mFriendNumber = (TextView) footView.findViewById(R.id.mTvNumber);
        mRefreshListView.addFooterView(footView);
    }


    @Override
    protected void initData() {
        mAdapter = getAdapter();
        mRefreshListView.setAdapter(mAdapter);

        // Both types route an adapter "go" event of type 2 to interaction code 13, after clearing
        // isMe and stamping the role with this fragment's type.
        if (getType() == 1 || getType() == 2) {
            mAdapter.setGoCallBack(new BaseGameAdapter.OnGoCallBack() {
                @Override
                public void onGo(int type, Object obj) {

                    switch (type) {
                        case 2:
                            RoleModel model = (RoleModel) obj;
                            model.isMe = false;
                            model.type_friend = getType();
                            mListener.onFragmentInteraction(model, 13);
                            break;
                    }
                }
            });
            mClearEditText.setOnClickClearButton(new ClearEditText.onClickClearButton() {
                @Override
                public void onClickClear() {
                    // Clearing the box restores the full list from the back copy.
                    mInitData.clear();
                    mInitData.addAll((Collection<? extends T>) mInitData_back);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        mRefreshListView.setOnItemClickListener(this);
        // Type 1 refreshes app friends from the presenter. Otherwise a binding with a non-null id
        // in UserModel goes straight to findFriends; without one, getBindInfo fetches the binding
        // first.
        mRefreshListView.setXListViewListener(new RefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mRefreshListView.setRefreshTime(DateUtils.getNowTime());
                if (getType() == 1) {
                    mPresenter.friendList(getType());

                } else {

                    UserModel userModel = UserModel.getInstance();
                    if (userModel.mBindingData != null && userModel.mBindingData.id != null) {
                        findFriends();

                    } else {
                        getBindInfo(userModel);
                    }
                }

            }

            @Override
            public void onLoadMore() {

            }
        });


        mRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so the normal item click does not also
                // fire.
                RoleModel mRoleModel = (RoleModel) parent.getAdapter().getItem(position);
                deleteDialog(mRoleModel);
                return true;
            }
        });

        mTvFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MtaUtil.clickRecord(getActivity(), "f_findfriends");
                // Code 7 opens friend search; code 8 opens friend activity, but only when the
                // adapter has rows, otherwise a toast is shown.
                mListener.onFragmentInteraction(0, 7);
            }
        });

        mTvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MtaUtil.clickRecord(getActivity(), "f_dongtai");
                if (mAdapter == null || mAdapter.getCount() == 0) {
                    Toast.makeText(getActivity(), "您还没好友,去找好友吧", Toast.LENGTH_SHORT).show();
                } else {
                    mListener.onFragmentInteraction("", 8);
                }
            }
        });


        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search is purely local over the loaded rows; blank input only shows a toast.
                String nicke_Name = mClearEditText.getText().toString();
                if (StringUtils.isNotEmpty(nicke_Name))
                    searchNickeName(nicke_Name);
                else ToastHelper.showDefaultToast("请输入内容");
            }
        });

        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Deleting the last character restores the full list, for example backspacing "ab"
                // to "" shows every friend again.
                if (editable.length() == 0) {
                    mInitData.clear();
                    mInitData.addAll((Collection<? extends T>) mInitData_back);
                    mAdapter.notifyDataSetChanged();

                }
            }
        });


    }


    @Override
    public void setPresenter(FriendContract.Presenter presenter) {

        mPresenter = presenter;
    }

    @Override
    public void onSuccessRoleInfo(final BindingData mBindingData) {
        // Only a non-empty id counts as bound. A null binding is ignored, and an empty id only
        // toasts.
        if (mBindingData != null) {
            if (StringUtils.isNotEmpty(mBindingData.id)) {
                UserModel.getInstance().mBindingData = mBindingData;
                setupBinInfoView(mBindingData);

                // Stores the binding for offline use, where findMeBind reads it back. The insert
                // runs in the background, and submitBind and findFriends start at once without
                // waiting for it.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        GameFriendSqlManagerImpl.getInstance(mContext).insertMeBindData(UserModel.getInstance());
                        return null;
                    }

                }.execute();
                submitBind(mBindingData);
                findFriends();
            } else {
                ToastHelper.showDefaultToast("请先绑定角色");
            }


        }
    }


    private void submitBind(BindingData mBindingData) {
        // The request carries the encrypted user id plus the binding's area_id, role id and role
        // name.
        BindRoleJson roleJson = new BindRoleJson(Aes4Utils.encryptQQ(UserModel.getInstance().id),
                mBindingData.area_id,
                mBindingData.id,
                mBindingData.role);
        mPresenter.submitGameFriend(roleJson);
    }

    @Override
    public void getError(ErrorItem e) {

        // Any error ends the refresh spinner first.
        if (mRefreshListView != null)
            mRefreshListView.onFinish();


        // Only game friends get special handling: error code "5" shows the must-bind view, "6"
        // shows the server message and falls back to cached data. Every other error, and every
        // error for type 1, goes to handleErrorAction.
        if (e != null && getType() == 2 && String.valueOf(5).equals(e.getErrorCode())) {

            showNoBingView();

        } else if (e != null && getType() == 2 && String.valueOf(6).equals(e.getErrorCode())) { //该游戏未开通

            ToastHelper.showDefaultToast(e.getErrorMessage());
            new AsyncTask<Void, Void, Void>() {

                // Filled on the background thread and read in onPostExecute on the main thread.
                BindingData bindingData = null;
                List<RoleModel> roleModels = null;

                @Override
                protected Void doInBackground(Void... voids) {
                    UserModel userModel = UserModel.getInstance();
                    if (userModel != null) {
                        GameFriendSqlManager manager = GameFriendSqlManagerImpl.getInstance(mContext);
                        bindingData = manager.findMeBind(userModel.qq);
                        // Cached friends are loaded only when the cached binding has a role id.
                        if (bindingData != null && StringUtils.isNotEmpty(bindingData.id)) {
                            roleModels = manager.findRoleModels();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {

                    // With a cached bound role, the cached header and friends are shown despite
                    // the server error. Otherwise the no-server view replaces everything.
                    if (bindingData != null && StringUtils.isNotEmpty(bindingData.id)) {
                        noServerView.setVisibility(View.GONE);
                        setupBinInfoView(bindingData);
                        if (roleModels != null)
                            refeshAllView(roleModels);
                    } else {
                        showNoServerView();
                    }

                }
            }.execute();
        } else
            handleErrorAction(e);
    }

    /**
     * 没有绑定角色
     */
    private void showNoBingView() {
        // Hides the list, header, search and footer so only the bind prompt remains. Tapping its
        // image opens the binding page with request code 2.
        shouldBindRoleView.setVisibility(View.VISIBLE);
        noServerView.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);

        noBindImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebViewActivity("http://game.example/app/select-brk.shtml", 2);
            }
        });

    }


    /**
     * 游戏没有开区
     */
    private void showNoServerView() {
        // Same hiding as the unbound view, with the no-server panel shown instead and no click
        // action.
        noServerView.setVisibility(View.VISIBLE);
        shouldBindRoleView.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 marks a return from the binding page. The binding is re-fetched whatever
        // resultCode is, and the answer comes back in onSuccessRoleInfo.
        switch (requestCode) {
            case 2:
                mPresenter.gameBindRole();
                break;

        }


    }

    /**
     * 返回键
     */
    @Override
    public boolean onBackPressed() {
        mListener.onFragmentInteraction(0, 20);
        return false;
    }

    private void deleteDialog(final RoleModel mRoleModel) {

        // Rows without an id cannot be deleted, so no dialog opens.
        if (mRoleModel == null || StringUtils.isEmpty(mRoleModel.id)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add("删除");
        // The dialog is built once with the first call's list and then reused. Its callback is
        // replaced on every show, so confirming deletes the role most recently long-pressed.
        if (mFunctionListDialog == null) {
            mFunctionListDialog = new FunctionListDialog(mContext, list);
        }
        mFunctionListDialog.show();
        mFunctionListDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onConfirm(int tag, Object obj) {
                // A failed delete is ignored. On success the list is reloaded as onSuccessDel does
                // for this fragment's type.
                mPresenter.friendDel(mRoleModel.id, new TIMValueCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        onSuccessDel();
                    }
                });
            }

            @Override
            public void onCancel(int tag) {

            }
        });
    }


    protected abstract BaseGameAdapter<T> getAdapter();

    /**
     * 1: 应用好友, 2: 游戏好友
     */
    protected abstract int getType();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are read as RoleModel, marked as not the current user, then handed to the subclass
        // as T.
        RoleModel roleModel = (RoleModel) parent.getAdapter().getItem(position);
        if (roleModel != null) {
            roleModel.isMe = false;
            handleItemClick((T) roleModel);
        }
    }

    protected abstract void handleItemClick(T roleModel);

    private void getBindInfo(final UserModel userModel) {
        // Online, the binding request's answer comes through onSuccessRoleInfo, which also loads
        // friends. Offline, only the cached binding is rendered and no friend list is loaded.
        if (NetworkUtils.checkConnection(mContext)) {
            mPresenter.gameBindRole();
        } else {
            new AsyncTask<Void, Void, Void>() {
                BindingData bindingData = null;

                @Override
                protected Void doInBackground(Void... voids) {
                    bindingData = GameFriendSqlManagerImpl.getInstance(mContext).findMeBind(userModel.qq);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    setupBinInfoView(bindingData);
                }
            }.execute();
        }
    }

    private void setupBinInfoView(BindingData mBindingData) {

        // A null binding leaves every view as it is. When bound, the header, list and search are
        // shown and the bind prompt hidden; when not, the reverse happens and a toast is shown.
        if (mBindingData != null) {
            boolean bind = StringUtils.isNotEmpty(mBindingData.id);
            if (mRelativeLayout != null)
                mRelativeLayout.setVisibility(bind ? View.VISIBLE : View.GONE);
            if (shouldBindRoleView != null)
                shouldBindRoleView.setVisibility(bind ? View.GONE : View.VISIBLE);
            if (mRefreshListView != null)
                mRefreshListView.setVisibility(bind ? View.VISIBLE : View.GONE);
            if (searchLayout != null)
                searchLayout.setVisibility(bind ? View.VISIBLE : View.GONE);
            if (yixingImage != null)
                yixingImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MtaUtil.clickRecord(getActivity(), "hd_zhang");
                        goWebViewActivity("http://game.example/app/event/index.shtml", false);
                    }
                });
            if (bind) {
                if (mTvServerName != null)
                    mTvServerName.setText(mBindingData.area);
                if (mTvGameId != null)
                    mTvGameId.setText(mBindingData.role + "  Lv." + mBindingData.role_level);
            } else {
                ToastHelper.showDefaultToast("请先绑定角色");
            }
        }

    }



    private void searchNickeName(String nicke_Name) {
        List<RoleModel> mList = new ArrayList<>();
        for (RoleModel mRoleModel : mInitData_back) {
            // Case-sensitive substring match on nickName: "ab" matches "xaby" but not "AB". Only
            // mInitData is replaced, so the back copy stays intact for restoring.
            if (mRoleModel.nickName.contains(nicke_Name)) {
                mList.add(mRoleModel);
            }
        }
        mInitData.clear();
        mInitData.addAll((Collection<? extends T>) mList);
        mAdapter.notifyDataSetChanged();

        // When nothing matches, the list is left empty and a toast explains why.
        if (BeanUtils.isEmpty(mList)) {
            ToastHelper.showDefaultToast("你搜索的好友不存在");
        }
    }


    private void refeshAllView(List<RoleModel> result) {

        // An empty or null result keeps the previous rows, but the adapter and footer are still
        // refreshed.
        if (BeanUtils.isNotEmpty(result)) {
            mInitData.clear();
            mInitData.addAll((Collection<? extends T>) result);
            mInitData_back.clear();
            mInitData_back.addAll((Collection<? extends RoleModel>) mInitData);
        }
        mAdapter.notifyDataSetChanged();
        if (getType() == 1 || getType() == 2) {
            // The count comes from the back copy, so a search never changes it; 3 loaded roles
            // show "3位好友".
            mFriendNumber.setText(mInitData_back.size() + "位好友");
            footView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onSuccessFriend(FriendResult result, int friendType) {
        if (mRefreshListView != null)
            mRefreshListView.onFinish();


        // Results meant for the other fragment type, and empty results, are dropped. Game friends
        // are stored for offline use before they are shown.
        if (getType() == friendType && BeanUtils.isNotEmpty(result.data)) {

            if (friendType == 2)
                saveFriend(result.data);
            refeshAllView(result.data);
        }

    }

    @Override
    public void onSuccessDel() {
        // After a delete, game friends reload through findFriends (network or cache), and app
        // friends reload from the presenter.
        if (2 == getType()) {
            findFriends();
        } else {
            mPresenter.friendList(getType());
        }

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            findGameData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads app friends and their unread count for type 1. Game data reloads
        // only once per setResumeGameData(true).
        findAppFriendData();
        if (resumeGameData) {
            findGameData();
            setResumeGameData(false);
        }


    }

    public void findGameData() {
        // Does nothing unless this is the game-friend fragment. A binding with a non-null id in
        // memory is rendered and friends load at once. Otherwise an online request waits for
        // onSuccessRoleInfo, and offline the cached binding is rendered before friends load from
        // cache.
        if (getType() == 2) {
            final UserModel userModel = UserModel.getInstance();
            if (userModel.mBindingData != null && userModel.mBindingData.id != null) {
                setupBinInfoView(userModel.mBindingData);
                findFriends();

            } else {
                if (NetworkUtils.checkConnection(mContext)) {
                    mPresenter.gameBindRole();
                } else {
                    new AsyncTask<Void, Void, Void>() {
                        BindingData bindingData = null;

                        @Override
                        protected Void doInBackground(Void... voids) {
                            bindingData = GameFriendSqlManagerImpl.getInstance(mContext).findMeBind(userModel.qq);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            if (bindingData != null) {
                                setupBinInfoView(bindingData);
                                findFriends();
                            }
                        }
                    }.execute();

                }
            }
        }
    }

    private void findFriends() {
        // Online, results arrive in onSuccessFriend or getError, which end the spinner. Offline,
        // cached roles are shown and the spinner is ended here.
        if (NetworkUtils.checkConnection(mContext)) {
            mPresenter.friendGameList(getType());
        } else {
            new AsyncTask<Void, Void, Void>() {
                List<RoleModel> roleModels = null;

                @Override
                protected Void doInBackground(Void... voids) {
                    roleModels = GameFriendSqlManagerImpl.getInstance(mContext).findRoleModels();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    if (mRefreshListView != null)
                        mRefreshListView.onFinish();
                    if (roleModels != null)
                        refeshAllView(roleModels);
                }
            }.execute();
        }
    }

    private void setupFriendShipListener() {
        // Friend added, deleted, profile and status events reload this fragment type's list
        // through friendList. Incoming friend requests forward their count with code 10. Group
        // events are ignored.
        TIMManager.getInstance().setFriendshipProxyListener(new TIMFriendshipProxyListener() {
            @Override
            public void OnAddFriendGroups(List<TIMFriendGroup> groups) {

            }

            @Override
            public void OnAddFriendReqs(List<TIMSNSChangeInfo> reqs) {

                if (mListener != null && reqs != null && reqs.size() > 0) {
                    mListener.onFragmentInteraction(reqs.size(), 10);
                }

            }

            @Override
            public void OnAddFriends(List<TIMUserProfile> friends) {

                mPresenter.friendList(getType());
            }

            @Override
            public void OnDelFriendGroups(List<String> names) {

            }

            @Override
            public void OnDelFriends(List<String> identifiers) {

                mPresenter.friendList(getType());
            }

            @Override
            public void OnFriendGroupUpdate(List<TIMFriendGroup> groups) {

            }

            @Override
            public void OnFriendProfileUpdate(List<TIMUserProfile> profiles) {
                mPresenter.friendList(getType());
            }

            @Override
            public void OnProxyStatusChange(TIMFriendshipProxyStatus status) {
                mPresenter.friendList(getType());

            }
        });
    }

    public void setResumeGameData(boolean resumeGameData) {
        this.resumeGameData = resumeGameData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops IM friendship events from reaching this destroyed fragment.
        TIMManager.getInstance().setFriendshipProxyListener(null);
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // failures are caught and only logged.
        try {
            if (broadcastReceiver != null)
                mContext.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveFriend(final List<RoleModel> data) {
        // An empty list only adds a hint toast; it is still passed on to updateFriends.
        if (data.size() == 0) {
            ToastHelper.showDefaultToast("快去游戏里加好友吧！");
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // updateFriends shrinks the list it is given, and data is the list on screen.
                GameFriendSqlManagerImpl.getInstance(mContext).updateFriends(new ArrayList<>(data));
                return null;
            }
        }.execute();
    }

    /**
     * 应用好友未读信息
     */
    private void findAppFriendData() {
        // Type 1 only. The unread pending-request count is cast from long to int and reported with
        // code 10, the same code OnAddFriendReqs uses.
        if (1 == getType()) {
            mPresenter.friendList(getType());
            FriendshipManagerPresenter.getFriendshipPendencyMessage(new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(TIMGetFriendFutureListSucc timGetFriendFutureListSucc) {
                    long unReadCnt = timGetFriendFutureListSucc.getMeta().getPendencyUnReadCnt();

                    if (mListener != null)
                        mListener.onFragmentInteraction((int) unReadCnt, 10);

                }
            });
        }
    }
}
