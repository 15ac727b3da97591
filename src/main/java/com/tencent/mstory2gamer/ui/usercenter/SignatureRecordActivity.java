/*
 * Shows a role's signature history with the role's photo and name. The role comes from "role_key".
 * onCreate loads the records with signatureRecord, and pull-to-refresh loads them again; load-more
 * stays off. Liking an entry calls signatureLike, and onSuccessLike reloads the whole list for the
 * same user_id.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.SignatureModel;
import com.tencent.mstory2gamer.api.signature.SignatureResult;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.SignatureAdapter;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SignatureRecordActivity extends BaseGameActivity implements UserCenterContract.ViewSignatureRecord {
    private RefreshListView mListView;
    private SignatureAdapter mAdapter;
    private List<SignatureModel> data = new ArrayList<>();
    private RoleModel mRoleModel;

    private CircleImageView mIvUserPhoto;
    private TextView mTvName;

    private UserCenterContract.Presenter mPresenter;

    /**
     * Cached from mRoleModel.id in onCreate and reused by pull-to-refresh and by the reload after
     * a like.
     */
    private String user_id;


    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        mPresenter = BeanUtils.checkNotNull(presenter);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_signature_record;
    }

    @Override
    protected void initView() {
        initTopTitle("签名历史");
        mRoleModel = (RoleModel) getIntent().getSerializableExtra("role_key");
        // Views are looked up only when role_key carried a RoleModel.
        if (mRoleModel != null) {
            mListView = (RefreshListView) getView(R.id.mLv);
            // Load-more is off from the start, so only pull-to-refresh reloads.
            mListView.setPullLoadEnable(false);

            mIvUserPhoto = (CircleImageView) getView(R.id.mIvUserPhoto);
            mTvName = (TextView) getView(R.id.mTvName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserCenterPresenter(this);
        // mRoleModel is assigned only in initView, so that must have run before this line.
        user_id = mRoleModel.id;
        mPresenter.signatureRecord(user_id);
    }

    @Override
    protected void initData() {
        mAdapter = new SignatureAdapter(this, data);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(new RefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                mListView.setRefreshTime(DateUtils.getNowTime());
                //刷新数据
                mPresenter.signatureRecord(user_id);
            }

            @Override
            public void onLoadMore() {
                //上拉加载更多
            }
        });
        mAdapter.setGoCallBack(new BaseGameAdapter.OnGoCallBack() {
            @Override
            public void onGo(int position, Object item) {
                SignatureModel signatureModel = (SignatureModel) item;
                // Passes both the signature id and its author's user_id.
                mPresenter.signatureLike(signatureModel.id, signatureModel.user_id);
            }
        });
        if (StringUtils.isNotEmpty(mRoleModel.icon)) {
            VImageLoader.displayImage(mRoleModel.icon, mIvUserPhoto);
        }
        // Appending an empty string shows a null nickName as the text "null" instead of failing.
        mTvName.setText(mRoleModel.nickName + "");
    }

    @Override
    public void onSuccessRecord(SignatureResult signatureResult) {
        // Stops the refresh indicator first, so it ends even when the reply has no items. An empty
        // list keeps the previous rows.
        mListView.onFinish();
        if (BeanUtils.isNotEmpty(signatureResult.data)) {
            data.clear();
            data.addAll(signatureResult.data);
            mAdapter.notifyDataSetChanged();
        }
        // hasNext is inherited; when it is false, load-more is switched off again.
        if (!hasNext) {
            mListView.setPullLoadEnable(false);
        }
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Ends the refresh indicator on failure too, then passes the error to handleErrorAction.
        mListView.onFinish();
        handleErrorAction(errorItem);
    }

    @Override
    public void onSuccessLike() {
        mPresenter.signatureRecord(user_id);
    }
}
