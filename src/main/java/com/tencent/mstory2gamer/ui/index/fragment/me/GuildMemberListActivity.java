/*
 * Displays guild members and lets the user filter them by nickname. Member records come from the
 * static GuildMembersConstant holder and are ordered so that grade "0" entries come first. They
 * are then passed to FriendshipManagerPresenter, whose callback supplies the RoleModel profiles.
 * That callback keeps the full profile list, shows it, and only then wires the search controls,
 * which switch the adapter between the full list and filtered results. Tapping a member opens
 * their profile, or closes this screen when the member is the user named by the "key_id" extra.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.GuildMemberModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.GuildMemberListAdapter;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.view.ClearEditText;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GuildMemberListActivity extends BaseGameActivity {

    private RefreshListView mRefreshListView;
    /**
     * The full, unfiltered profile list. Every search reads from it, and an empty or cleared
     * search restores it.
     */
    private List<RoleModel> guildMemberModels = new ArrayList<RoleModel>();
    private GuildMemberListAdapter guildMemberListAdapter;
    /**
     * The current user's id, compared against the id of each tapped member.
     */
    private String mineId;

    @Override
    public int getLayout_id() {
        return R.layout.guild_member_list_activity;
    }

    /**
     * Called only from the profile callback, so searching becomes possible only after
     * guildMemberModels holds data.
     */
    private void searchItemView() {
        TextView mBtnSearch = (TextView) getView(R.id.mBtnSearch);
        final ClearEditText mEtClear = (ClearEditText) getView(R.id.mEtClear);
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = mEtClear.getText().toString().trim();
                setTask(keyword);
            }
        });
        mEtClear.setOnClickClearButton(new ClearEditText.onClickClearButton() {
            @Override
            public void onClickClear() {
                // Clearing the field restores the full list without running a search.
                guildMemberListAdapter.setRoleModels(guildMemberModels);
            }
        });
    }

    private void setTask(final String keys){
        // An empty keyword (already trimmed by the caller) shows the full list again instead of
        // filtering.
        if(StringUtils.isEmpty(keys)){
            guildMemberListAdapter.setRoleModels(guildMemberModels);
        }else{
            new AsyncTask<Void, Void, Void>() {

                List<RoleModel> search = new ArrayList<RoleModel>();
                // A copy taken when the task is built on the UI thread, so the background loop
                // reads this snapshot rather than the field itself.
                final List<RoleModel> source = new ArrayList<RoleModel>(guildMemberModels);

                @Override
                protected Void doInBackground(Void... params) {
                    // Keeps every member whose nickName contains the keyword at any position,
                    // because indexOf returns -1 only when there is no match.
                    for(int i=0; i<source.size(); i++){
                        RoleModel roleModel = source.get(i);
                        //根据名字 搜索
                        if(StringUtils.indexOf(roleModel.nickName, keys) >= 0){
                            search.add(roleModel);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Runs on the UI thread and replaces the shown rows with the matches, which
                    // may be none.
                    guildMemberListAdapter.setRoleModels(search);
                }
            }.execute();
        }
    }

    @Override
    protected void initData() {
        List<GuildMemberModel> memberModels = GuildMembersConstant.getMemberModels();

        // Without members handed over through the holder there is nothing to show, so the screen
        // closes at once.
        if (memberModels == null) {
            finish();
            return;
        }

        try {
            // Sorts the holder's list in place. A grade of "0" gets a flag of 1, and the
            // comparator returns flag2 - flag1. For example, a "0" member compared with a "2"
            // member gives 0 - 1 = -1, so the "0" member comes first. Members with equal flags
            // compare as 0 and keep their relative order, because Collections.sort is stable.
            Collections.sort(memberModels, new Comparator<GuildMemberModel>() {
                @Override
                public int compare(GuildMemberModel data1, GuildMemberModel data2) {
                    int flag1 = 0;
                    if (StringUtils.equals(data1.getMemberGrade(), "0"))
                        flag1 = 1;

                    int flag2 = 0;
                    if (StringUtils.equals(data2.getMemberGrade(), "0"))
                        flag2 = 1;
                    return flag2 - flag1;
                }
            });
        }catch (Exception e){
            // A failed sort is only logged, and the members are passed on in their existing order.
            e.printStackTrace();
        }
        FriendshipManagerPresenter.getGuildUserProfileByIds(memberModels, new Closure<List<RoleModel>>() {
            @Override
            public void execute(List<RoleModel> roleModels) {
                //展示名单
                guildMemberModels.clear();
                // Copied into the field so that later searches and clears can rebuild the list
                // from it.
                guildMemberModels.addAll(roleModels);
                guildMemberListAdapter.setRoleModels(roleModels);
                // Load-more is turned off, and onRefresh only calls onFinish, so pulling down
                // never reloads data.
                mRefreshListView.setPullLoadEnable(false);
                mRefreshListView.setXListViewListener(new RefreshListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        mRefreshListView.onFinish();
                    }

                    @Override
                    public void onLoadMore() {

                    }

                });
                searchItemView();
            }
        });
    }

    @Override
    protected void initView() {
        mineId = getIntent().getStringExtra("key_id");
        initTopTitle("公会成员");
        mRefreshListView = (RefreshListView) getView(R.id.list_view);
        guildMemberListAdapter = new GuildMemberListAdapter(this);
        mRefreshListView.setAdapter(guildMemberListAdapter);
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row's view carries its RoleModel as the tag, and a row without one is
                // ignored.
                RoleModel roleModel = (RoleModel) view.getTag();
                if (roleModel != null) {
                    // Tapping the current user's own entry closes the list instead of opening a
                    // profile.
                    if(StringUtils.equals(roleModel.id, mineId)){
                        finish();
                    }else {
                        Intent intent = new Intent(GuildMemberListActivity.this, OtherInfoIndexActivity.class);
                        // Passed as an intent extra, so RoleModel must be Parcelable or
                        // Serializable.
                        intent.putExtra("role_key", roleModel);
                        startActivity(intent);
                    }
                }
            }
        });
    }

}
