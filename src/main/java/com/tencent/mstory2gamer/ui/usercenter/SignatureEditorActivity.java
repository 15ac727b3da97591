/*
 * Edits the user's signature. OK sends the text to the presenter's signatureCommit. On success the
 * text is written to the UserModel singleton, the broadcast "broad_cast_user_info" is sent and the
 * screen closes. On failure a toast appears and the screen stays open. The right title text opens
 * the signature history for the current user.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.ToastHelper;

/**
 * 个性签名编辑
 */
public class SignatureEditorActivity extends BaseGameActivity implements UserCenterContract.ViewSignatureEditor {
    private Button mBtnOk;
    private EditText mEditText;

    private UserCenterContract.Presenter mPresenter;

    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        mPresenter = BeanUtils.checkNotNull(presenter);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_signature_editor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserCenterPresenter(this);
    }

    @Override
    protected void initView() {
        initTopTitle("编辑签名");
        mTv_right.setVisibility(View.VISIBLE);
        mTv_right.setText("历史");
        mBtnOk = (Button) getView(R.id.mBtnOk);
        mEditText = (EditText) getView(R.id.mEt);
    }

    @Override
    protected void initData() {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = mEditText.getText().toString();
                // Sends the raw text, the empty string included; nothing here trims it or checks
                // its length.
                mPresenter.signatureCommit(value);
            }
        });
    }


    @Override
    public void onSuccess(boolean success) {
        if (success) {
            // Stores the text the field holds when the reply arrives, then broadcasts before
            // closing.
            UserModel.getInstance().signature = mEditText.getText().toString();
            sendBroadcast(new Intent("broad_cast_user_info"));
            finish();
        } else {
            ToastHelper.showDefaultToast("更改失败");
        }
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    protected void onRightTvClick() {
        super.onRightTvClick();
        // The history screen is opened for the current user from the UserModel singleton.
        UserModel userModel = UserModel.getInstance();
        goSignatureRecordactivity(userModel);
    }

}
