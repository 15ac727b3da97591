/*
 * Lets a group admin pick members of one group and either mute them for a fixed time (type 0) or
 * make them admins (type 1), with the mode taken from the Intent's "type" extra. initView builds
 * the list, the search box and the buttons. initData loads all members into both the adapter and
 * allRoleModels, which is the unfiltered source for keyword search. Tapping a row toggles its
 * selection in the adapter; an action button then sends one TIMGroupManager request per chosen
 * member, and each request shows its own toast.
 */
package com.tencent.mstory2gamer.ui.im;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.ChooseFriendListAdapter;
import com.tencent.mstory2gamer.ui.view.ClearEditText;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 禁言、管理员设置列表
 */
public class GroupSilenceActivity extends BaseGameActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 0 selects muting and 1 selects admin appointment. It is read from the Intent and is -1 when
     * the extra is missing.
     */
    private int type = 0;
    private RefreshListView mRefreshListView;
    private ChooseFriendListAdapter listAdapter;
    private Context context;
    private String groupId;
    private TextView setSilenceViewA, setSilenceViewB, setSilenceViewC, setAdminView;
    /**
     * Full member list, used to restore the view when a search is cleared or empty and copied as
     * the source for each search.
     */
    private List<RoleModel> allRoleModels = new ArrayList<>();

    @Override
    public int getLayout_id() {
        return R.layout.group_silence_activity;
    }

    @Override
    protected void initData() {

        // Cleared first so that a repeated load does not duplicate members.
        allRoleModels.clear();

        // Uses the groupId read in initView. A null result leaves both the adapter and the full
        // list unchanged.
        FriendshipManagerPresenter.getGroupMemberInfos(groupId, new Closure<List<RoleModel>>() {
            @Override
            public void execute(List<RoleModel> value) {
                if (value == null) return;
                listAdapter.setRoleModels(value);
                allRoleModels.addAll(value);
            }
        }, false);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", -1);
        groupId = getIntent().getStringExtra("identify");
        context = this;
        // A missing type closes the screen, and no views are set up.
        if (type < 0) {
            finish();
        } else {
            initTopTitle(type == 0 ? "禁言设置" : "新增管理员");
            mRefreshListView = getView(R.id.list_view);
            mRefreshListView.setPullLoadEnable(false);
            mRefreshListView.setFooterDividersEnabled(true);
            mRefreshListView.setOnItemClickListener(this);
            listAdapter = new ChooseFriendListAdapter(context);
            mRefreshListView.setAdapter(listAdapter);
            searchItemView();
            setupSilenceView();
        }
    }

    /**
     * 查找视图
     */
    private void searchItemView() {
        TextView mBtnSearch = getView(R.id.mBtnSearch);
        final ClearEditText mEtClear = getView(R.id.mEtClear);

        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = mEtClear.getText().toString().trim();
                setTask(s);

            }
        });


        // Clearing the text restores the full list without running a search.
        mEtClear.setOnClickClearButton(new ClearEditText.onClickClearButton() {
            @Override
            public void onClickClear() {
                listAdapter.setRoleModels(allRoleModels);

            }
        });


    }


    private void setTask(final String keys) {
        // A keyword that is empty after trimming shows all members.
        if (StringUtils.isEmpty(keys)) {

            listAdapter.setRoleModels(allRoleModels);

        } else {
            new AsyncTask<Void, Void, Void>() {

                List<RoleModel> search = new ArrayList<RoleModel>();
                // Copied on the UI thread when the task is created, so the background loop reads
                // a stable list.
                final List<RoleModel> source = new ArrayList<RoleModel>(allRoleModels);

                @Override
                protected Void doInBackground(Void... params) {

                    for (int i = 0; i < source.size(); i++) {
                        RoleModel model = source.get(i);

                        // A member matches when the keyword occurs in its qq, nickname or bound
                        // role name. The else-if chain adds each member at most once.
                        if (StringUtils.indexOf(model.qq, keys) >= 0) {
                            search.add(model);
                        } else if (StringUtils.indexOf(model.nickName, keys) >= 0) {
                            search.add(model);
                        } else if (StringUtils.indexOf(model.mBindingData.role, keys) >= 0) {
                            search.add(model);
                        }
                    }


                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Runs on the UI thread after the background loop, so only the UI thread
                    // touches the adapter.
                    listAdapter.setRoleModels(search);
                }
            }.execute();
        }
    }

    private void setupSilenceView() {
        setSilenceViewA = getView(R.id.btn_30m);
        setSilenceViewB = getView(R.id.btn_2h);
        setSilenceViewC = getView(R.id.btn_6h);
        setAdminView = getView(R.id.set_admin);
        // The three duration buttons show only for type 0, and the admin button only for type 1.
        setSilenceViewA.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        setSilenceViewB.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        setSilenceViewC.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        setAdminView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        setSilenceViewA.setOnClickListener(this);
        setSilenceViewB.setOnClickListener(this);
        setSilenceViewC.setOnClickListener(this);
        setAdminView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        List<RoleModel> mRoleModels = listAdapter.getChooseList();
        // With nothing chosen, no request is sent.
        if (mRoleModels.size() == 0) {
            return;
        }
        if (type == 0) {
            long silenceSeconds = -1;
            if (id == R.id.btn_30m) {
                // Durations in seconds: 30 minutes is 1800, 2 hours is 7200 and 6 hours is 21600.
                silenceSeconds = 1800;
            } else if (id == R.id.btn_2h) {
                silenceSeconds = 7200;
            } else if (id == R.id.btn_6h) {
                silenceSeconds = 21600;
            }
            // One request per chosen member: choosing three members sends three requests and shows
            // three separate toasts.
            for (RoleModel model : mRoleModels) {
                TIMGroupManager.getInstance().modifyGroupMemberInfoSetSilence(groupId, model.id, silenceSeconds, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        ToastHelper.showDefaultToast("禁言失败！");
                    }

                    @Override
                    public void onSuccess() {
                        ToastHelper.showDefaultToast("禁言成功！");
                    }
                });
            }
        } else if (type == 1) {
            // In admin mode only the admin button sends requests.
            if (id == R.id.set_admin) {
                for (RoleModel model : mRoleModels) {
                    TIMGroupManager.getInstance().modifyGroupMemberInfoSetRole(groupId, model.id, TIMGroupMemberRoleType.Admin, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            ToastHelper.showDefaultToast("设置失败！");
                        }

                        @Override
                        public void onSuccess() {
                            ToastHelper.showDefaultToast("设置成功！");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row tag holds its RoleModel. The adapter flips its selection, and getChooseList
        // returns the chosen members on the next button tap.
        RoleModel model = (RoleModel) view.getTag();
        listAdapter.toggleItem(model);
    }
}
