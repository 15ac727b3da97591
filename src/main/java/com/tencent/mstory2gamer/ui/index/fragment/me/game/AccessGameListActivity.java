/*
 * Shows the users who visited a given id, lets the viewer search that list by nickname, and opens
 * a visitor's profile when a row is tapped. initView reads the id from the intent, builds the list
 * and wires its listeners. initData fetches the access records and turns them into RoleModel
 * profiles, which fill both the adapter and the full copy kept in modelArrayList. A search filters
 * a copy of that full list off the main thread. Clearing the search box, or searching for blank
 * text, puts the full list back.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me.game;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AccessCountModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.GuildMemberListAdapter;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.view.ClearEditText;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AccessGameListActivity extends BaseGameActivity {

    private RefreshListView mRefreshListView;
    private GuildMemberListAdapter guildMemberListAdapter;
    /**
     * Id whose visitors are listed, read from the "key_id" extra; tapping the row that carries
     * this same id closes the screen instead of opening a profile.
     */
    private String mineId;
    /**
     * Full, unfiltered result of the last load; searches are built from it, and it is handed back
     * to the adapter when a search is cleared or blank.
     */
    private List<RoleModel> modelArrayList = new ArrayList<>();

    @Override
    public int getLayout_id() {
        return R.layout.guild_member_list_activity;
    }

    @Override
    protected void initData() {
        // Two chained callbacks: the access records for page and pageSize are fetched first, then
        // their entries are resolved into RoleModel profiles. Since page stays at 1, each call
        // replaces the list rather than adding a further page.
        QQGameInfoHelper.accessCount(mineId, page, pageSize, new Closure<AccessCountModel>() {
            @Override
            public void execute(AccessCountModel accessCountModel) {
                FriendshipManagerPresenter.getAccessUserProfileByIds(accessCountModel.getAccessModels(), new Closure<List<RoleModel>>() {
                    @Override
                    public void execute(List<RoleModel> roleModels) {
                        // The backing list is replaced, not appended to, so repeated loads never
                        // duplicate rows.
                        modelArrayList.clear();
                        modelArrayList.addAll(roleModels);
                        // The adapter gets the fresh result directly, so any search filter on
                        // screen is dropped whenever a load completes.
                        guildMemberListAdapter.setRoleModels(roleModels);
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        mineId = getIntent().getStringExtra("key_id");
        initTopTitle("\u6765\u8bbf\u8005");

        mRefreshListView = (RefreshListView) getView(R.id.list_view);
        guildMemberListAdapter = new GuildMemberListAdapter(this);
        mRefreshListView.setAdapter(guildMemberListAdapter);

        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's model is read from the row view's tag rather than looked up by
                // position; a row with no tag does nothing.
                RoleModel roleModel = (RoleModel) view.getTag();
                if (roleModel != null) {
                    if (StringUtils.equals(roleModel.id, mineId)) {
                        finish();
                    } else {
                        // type_friend is set to 2 before the model is passed to the profile screen
                        // under "role_key".
                        roleModel.type_friend = 2;
                        Intent intent = new Intent(AccessGameListActivity.this, OtherInfoIndexActivity.class);
                        intent.putExtra("role_key", roleModel);
                        startActivity(intent);
                    }
                }
            }
        });

        mRefreshListView.setPullLoadEnable(true);
        // Starts at page 1 with 50 rows; onLoadMore grows pageSize from this value.
        page = 1;
        pageSize = 50;
        mRefreshListView.setXListViewListener(new RefreshListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                // The list's loading state is finished at once rather than when the reload
                // returns.
                mRefreshListView.onFinish();
                // loading more reloads the first page with a larger page size
                pageSize = pageSize + 50;
                // For example, three load-more gestures request page 1 with sizes 100, 150 and 200
                // in turn.
                initData();
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends the gesture; it does not reload any data.
                mRefreshListView.onFinish();
            }
        });

        searchItemView();
    }

    private void searchItemView() {
        TextView searchButton = (TextView) getView(R.id.mBtnSearch);
        final ClearEditText mEtClear = (ClearEditText) getView(R.id.mEtClear);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a query of only spaces counts as empty and shows the
                // full list.
                String keyword = mEtClear.getText().toString().trim();
                setTask(keyword);
            }
        });

        mEtClear.setOnClickClearButton(new ClearEditText.onClickClearButton() {
            @Override
            public void onClickClear() {
                // Clearing the box restores the full list from the last load.
                guildMemberListAdapter.setRoleModels(modelArrayList);
            }
        });
    }

    private void setTask(String keys) {
        // An empty keyword shows everything without starting a background task.
        if (StringUtils.isEmpty(keys)) {
            guildMemberListAdapter.setRoleModels(modelArrayList);
        } else {
            AsyncTask<Void, Void, Void> longAsyncTask = new AsyncTask<Void, Void, Void>() {
                List<RoleModel> search = new ArrayList<>();
                // The task scans a snapshot taken when it is created, so a load that replaces
                // modelArrayList meanwhile does not change the list being scanned.
                final List<RoleModel> source = new ArrayList<>(modelArrayList);

                @Override
                protected Void doInBackground(Void... params) {
                    for (int i = 0; i < source.size(); i++) {
                        RoleModel roleModel = source.get(i);
                        // Any non-negative index counts as a match, so the keyword may appear
                        // anywhere within nickName.
                        if (StringUtils.indexOf(roleModel.nickName, keys) >= 0) {
                            search.add(roleModel);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // onPostExecute runs on the main thread, so the adapter is only touched there;
                    // when several searches overlap, whichever finishes last is what stays on
                    // screen.
                    guildMemberListAdapter.setRoleModels(search);
                }
            };
            longAsyncTask.execute();
        }
    }
}
