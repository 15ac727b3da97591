/*
 * Lists the members of one group, taking the initial list from the static GroupMembersConstant
 * cache. Refreshing and loading more fetch pages through FriendshipManagerPresenter. Each fetch
 * sets the page cursor through a second closure, and loading more does nothing while the cursor is
 * 0. roleModels holds what the adapter last received, while allRoleModels gathers every member
 * loaded, for search and for clearing the search. Searching filters a copy of allRoleModels on a
 * background AsyncTask and hands the matches to the adapter.
 */
package com.tencent.mstory2gamer.ui.im;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.GroupMemberListAdapter;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.view.ClearEditText;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListActivity extends BaseGameActivity {
    /**
     * This holds the most recent batch given to the adapter, either the cached list or the last
     * fetched page.
     */
    private ArrayList<RoleModel> roleModels = new ArrayList<RoleModel>();
    /**
     * This accumulates members across pages: refresh replaces its contents, while load-more
     * appends to them.
     */
    private List<RoleModel> allRoleModels = new ArrayList<RoleModel>();


    private GroupMemberListAdapter listAdapter;
    /**
     * The cursor starts at 0, so load-more stays idle until a refresh callback stores a nonzero
     * value.
     */
    private long page = 0;
    private RefreshListView mRefreshListView;
    private String groupId;


    @Override
    public int getLayout_id() {
        return R.layout.choose_friend_activity;
    }

    @Override
    protected void initView() {
        // The group id arrives as the "identify" intent extra.
        groupId = getIntent().getStringExtra("identify");

        // The list comes from the static cache, which is expected to have been filled through
        // setGroupMemberInfos before this screen opens.
        roleModels = GroupMembersConstant.getGroupMemberInfos();


        initTopTitle("成员列表");


        // When there is no cached list or no group id, only the title is set; the list, refresh,
        // search and click handlers are not wired.
        if ( roleModels == null || StringUtils.isEmpty(groupId) ){

        } else{
            // Seeding allRoleModels with the cached list lets search and the clear button work
            // before any network fetch.
            allRoleModels.addAll(roleModels);
            ((RelativeLayout)findViewById(R.id.layout_item)).setVisibility(View.GONE);


            mRefreshListView = (RefreshListView) getView(R.id.list_view);
            listAdapter = new GroupMemberListAdapter(this);
            mRefreshListView.setAdapter(listAdapter);
            listAdapter.setRoleModels(roleModels);

            //下拉与加载更多
            mRefreshListView.setPullLoadEnable(true);
            mRefreshListView.setXListViewListener(new RefreshListView.IXListViewListener() {
                @Override
                public void onLoadMore() {
                    // A cursor of 0 stops the loading footer and makes no request.
                    if (page == 0) {
                        mRefreshListView.onFinish();
                        return;
                    }
                    FriendshipManagerPresenter.getGroupMemberInfos(groupId, page, new Closure<List<RoleModel>>(){
                        @Override
                        public void execute(List<RoleModel> roleLinkedList) {
                            // The loading footer stops even when the result is null.
                            mRefreshListView.onFinish();
                            if (roleLinkedList != null){
                                // The cast needs the presenter to deliver an ArrayList; any other
                                // List type throws ClassCastException.
                                roleModels = (ArrayList<RoleModel>)roleLinkedList;
                                allRoleModels.addAll(roleModels);
                                // The adapter gets only the newly loaded page, while allRoleModels
                                // keeps earlier pages for searching.
                                listAdapter.setRoleModels(roleModels);

                            }

                        }
                    }, new Closure<Long>(){
                        @Override
                        public void execute(Long obj) {
                            page = obj;
                        }
                    });
                }

                @Override
                public void onRefresh() {
                    // The refresh indicator stops before the request is even sent, so the result
                    // arrives silently.
                    mRefreshListView.onFinish();
                    FriendshipManagerPresenter.getGroupMemberInfos(groupId, 0, new Closure<List<RoleModel>>(){

                        @Override
                        public void execute(List<RoleModel> roleLinkedList) {
                            // A null result leaves the current list, the accumulated members and
                            // the cursor as they were.
                            if (roleLinkedList == null) return;
                            roleModels = (ArrayList<RoleModel>)roleLinkedList;
                            // Clearing first means a refresh replaces the accumulated members
                            // instead of adding duplicates of page 0.
                            allRoleModels.clear();
                            allRoleModels.addAll(roleModels);
                            listAdapter.setRoleModels(roleModels);

                        }
                    }, new Closure<Long>(){
                        @Override
                        public void execute(Long obj) {
                            page = obj;
                        }
                    });
                }
            });

            searchItemView();
            mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                    // The member is read from the row view's tag, not from the adapter position;
                    // rows with no tag are ignored.
                    RoleModel roleModel = (RoleModel) itemView.getTag();
                    if (roleModel != null){

                        Intent intent = new Intent(GroupMemberListActivity.this, OtherInfoIndexActivity.class);
                        intent.putExtra("role_key", roleModel);
                        startActivity(intent);
                    }
                }
            });

        }

    }

    @Override
    protected void initData() {

    }
    /**
     * Wires the search button and the clear button of the search field to the list.
     */
    private void searchItemView(){
        TextView searchButton = (TextView) getView(R.id.mBtnSearch);
        final ClearEditText mEtClear = (ClearEditText) getView(R.id.mEtClear);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty, and setTask then
                // restores the full list.
                String keys = mEtClear.getText().toString().trim();
                setTask(keys);
            }
        });

        mEtClear.setOnClickClearButton(new ClearEditText.onClickClearButton() {
            @Override
            public void onClickClear() {
                // Clearing the field shows all accumulated members again, whatever the last search
                // showed.
                listAdapter.setRoleModels(allRoleModels);
            }
        });

    }


    /**
     * With empty keys the full list is restored on the spot; otherwise the filtering runs in the
     * background.
     */
    private void setTask(final String keys) {
        if (StringUtils.isEmpty(keys)) {
            listAdapter.setRoleModels(allRoleModels);
            return;
        }


        new AsyncTask<Void,Void,Void>() {
            List<RoleModel> search = new ArrayList<RoleModel>();
            // The copy is made when the task is built on the calling thread, so the background
            // loop does not see later changes that refresh or load-more make to allRoleModels.
            List<RoleModel> loaded = new ArrayList<RoleModel>(allRoleModels);
            @Override
            protected Void doInBackground(Void... voids) {

                for(int i = 0; i < loaded.size(); i++){

                    RoleModel role = loaded.get(i);
                    // A member matches when StringUtils.indexOf finds keys in either its id or its
                    // nickName; for example, keys "12" would match the id "31245".
                    boolean valid = StringUtils.indexOf(role.id, keys) >= 0
                            || StringUtils.indexOf(role.nickName, keys) >= 0;


                    if (valid) {
                        search.add(role);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                // onPostExecute runs on the UI thread; if nothing matched, the adapter receives an
                // empty list.
                listAdapter.setRoleModels(search);
            }

        }.execute(new Void[0]);
    }



}
