/*
 * Shows the medals of the role passed under "role_key". Earned medals appear in a grid, and for
 * one's own role a task list is also shown. Tapping a task's go button calls medalGet. A
 * successful claim reloads both the task list and the medal grid. Leaving by back or by the title
 * bar's left icon returns the grid list under "key_medal_refresh" with RESULT_OK.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.MedalAdapter;
import com.tencent.mstory2gamer.ui.adapter.MedalAdapter2;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 勋章
 */
public class MedalActivity extends BaseGameActivity implements UserCenterContract.ViewMedal {
    private ListView mListView;
    private GridView mGridView;
    private MedalAdapter mAdapter;
    private MedalAdapter2 mMedalAdapter2;
    private List<MedalModel> data = new ArrayList<>();
    /**
     * dataTop feeds the grid through mMedalAdapter2, and data feeds the task list through
     * mAdapter. Each adapter holds its list instance, so both lists are refilled in place.
     */
    private List<MedalModel> dataTop = new ArrayList<>();

    private UserCenterContract.Presenter mPresenter;
    private RoleModel mRoleModel;


    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_medal;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserCenterPresenter(this);
        // mRoleModel is assigned only in initView, so that must have run before this line. Only
        // one's own role loads the task list; any other role loads medals by its id.
        if (mRoleModel.isMe) {
            mPresenter.medalList();
            mPresenter.medalTask();
        } else {
            mPresenter.medalList(mRoleModel.id);
        }
    }

    @Override
    public void onSuccessMedal(List<MedalModel> data) {
        // A null or empty reply keeps the previous grid content.
        if (BeanUtils.isNotEmpty(data)) {
            dataTop.clear();
            dataTop.addAll(data);
            mMedalAdapter2.notifyDataSetChanged();

        }
    }

    @Override
    protected void initData() {
        mAdapter = new MedalAdapter(this, data);
        mListView.setAdapter(mAdapter);

        mMedalAdapter2 = new MedalAdapter2(this, dataTop);
        mGridView.setAdapter(mMedalAdapter2);

        mAdapter.setGoCallBack(new BaseGameAdapter.OnGoCallBack() {
            @Override
            public void onGo(int position, Object model) {
                MedalModel modelMedal = (MedalModel) model;
                mPresenter.medalGet(modelMedal);
            }
        });
    }

    @Override
    protected void initView() {
        mRoleModel = (RoleModel) getIntent().getSerializableExtra("role_key");
        if (mRoleModel.isMe) {
            initTopTitle("我的勋章");
        } else {
            initTopTitle("勋章");
        }

        mListView = (ListView) getView(R.id.mLv);
        mGridView = (GridView) getView(R.id.mGv);
    }

    @Override
    public void onSuccessMedalTask(List<MedalModel> data) {
        if (BeanUtils.isNotEmpty(data)) {
            this.data.clear();

            for(int i =0;i< data.size();i++){
                MedalModel medalModel = data.get(i);
                // Keeps a task only when StringUtils.indexOf of "好友" in descMedal is negative,
                // which the code takes as no match, so friend tasks are left out.
                if(StringUtils.indexOf(medalModel.descMedal,"好友")<0){
                    this.data.add(medalModel);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    public void onSuccessMedalGet() {
        // The no-argument medalList is the own-role path, which is the only path that loads tasks.
        mPresenter.medalTask();
        mPresenter.medalList();
    }

    @Override
    public void onBackPressed() {
        finishView();
    }

    @Override
    protected void onLeftIvClick() {
        finishView();
    }

    private void finishView() {
        Intent intent = new Intent();
        // Returns the current grid list with RESULT_OK even when nothing changed.
        intent.putExtra("key_medal_refresh", (Serializable) dataTop);
        setResult(RESULT_OK, intent);
        finish();
    }

}
