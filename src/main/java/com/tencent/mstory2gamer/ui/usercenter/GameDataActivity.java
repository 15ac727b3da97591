/*
 * Shows the current user's bound game role and lets them bind one through a web page. Each
 * onResume asks the presenter for the binding state with gameBindRole. When onSuccessGameInfo gets
 * a bound role, it fills server and role and passes the binding to gameBindRoleInfo.
 * onSuccessGameDetail fills level and job and hands the binding back to gameInfo tagged "submit".
 * mPresenter is assigned only in setPresenter, and every presenter call here depends on it.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.usercenter.data.GameInfoResult;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;

/**
 * 游戏数据
 */
public class GameDataActivity extends BaseGameActivity implements UserCenterContract.ViewGameData {

    private UserCenterContract.Presenter mPresenter;
    private TextView mRoleProfession, mRoleLevel, mRoleGild, mRoleMounts,mTvServerName,mTvGameId;

    private TextView mRoleGender;
    private TextView mBtnBind;

    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_game_data;
    }

    @Override
    protected void initData() {
        mBtnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 is the value onActivityResult matches to query the binding again
                // once this page closes.
                goWebViewActivity("http://mxd2.qq.com/app/select-brk.shtml", 2);
            }
        });

    }

    @Override
    protected void initView() {
        initTopTitle("游戏数据");

        mRoleProfession = (TextView) getView(R.id.mRoleProfession);
        mRoleLevel = (TextView) getView(R.id.mRoleLevel);
        mRoleGild = (TextView) getView(R.id.mRoleGild);
        mRoleMounts = (TextView) getView(R.id.mRoleMounts);

        mTvServerName = (TextView) getView(R.id.mTvServerName);
        mTvGameId = (TextView) getView(R.id.mTvGameId);

        mBtnBind = (TextView) getView(R.id.mBtnBind);

        mRoleGender = (TextView) getView(R.id.mRoleGender);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns change nothing; only RESULT_OK with request code 2 queries
        // the binding again.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 2: {
                    //绑定角色之后
                    mPresenter.gameBindRole();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserCenterPresenter(this);

    }

    @Override
    public void onSuccessSubmit() {

    }

    @Override
    public void onSuccessGameDetail(GameInfoResult result) {
        // Only role_level and role_job are shown here; server and role name are filled by
        // onSuccessGameInfo.
        BindingData mBindingData = result.mBindingData;


        mRoleLevel.setText(mBindingData.role_level);
        mRoleProfession.setText(mBindingData.role_job);

        mPresenter.gameInfo(mBindingData, "submit");
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first after onCreate, so the binding
        // shown is fetched again each time.
        mPresenter.gameBindRole();
    }

    @Override
    public void onSuccessGameInfo(GameInfoResult result) {
        BindingData mBindingData = result.mBindingData;
        // A null binding shows nothing and no toast. An unbound one shows a toast asking the user
        // to bind a role first, and gameBindRoleInfo is not called.
        if (mBindingData != null) {
            //已经绑定
            if (mBindingData.hasBinding) {
                mTvServerName.setText(mBindingData.area);
                // An empty role name leaves whatever text mTvGameId already holds.
                if (StringUtils.isNotEmpty(mBindingData.role)) {
                    mTvGameId.setText(mBindingData.role);
                }
                mPresenter.gameBindRoleInfo(mBindingData);
            } else {
                ToastHelper.showDefaultToast("请先绑定角色");
            }

        }
    }
}
