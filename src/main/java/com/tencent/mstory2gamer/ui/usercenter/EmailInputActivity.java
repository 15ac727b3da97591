/*
 * Collects an email address, checks its format, and returns it to the caller under "email_key"
 * with RESULT_OK. All of the work happens in the confirm listener set up in initView; initData is
 * empty.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;

/**
 * Desc:            <email输入页面>
 *
 */
public class EmailInputActivity extends BaseGameActivity {

    private EditText mEtEmail;
    private Button mButton;

    @Override
    public int getLayout_id() {
        return R.layout.activity_email_input;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        this.initTopTitle("邮箱绑定");

        mEtEmail = getView(R.id.mEtEmail);
        mButton = getView(R.id.mBtnOk);

        // 点击确认按钮触发事件
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so surrounding spaces neither fail the format check nor reach the
                // caller.
                String email = mEtEmail.getText().toString().trim();
                // Empty input does nothing and shows no message. Only non-empty text that fails
                // isEmail gets the toast.
                if (StringUtils.isNotEmpty(email)) {
                    // 检查email是否是正确的邮箱
                    if (!com.tencent.sdk.utils.StringUtils.isEmail(email)) {
                        ToastHelper.showDefaultToast("请输入正确的邮箱!");
                    } else {

                        // 设置回传intent
                        Intent intent = new Intent();
                        intent.putExtra("email_key", email);
                        // The result is set only for a well-formed address; leaving any other way
                        // returns no data.
                        setResult(Activity.RESULT_OK, intent);
                        // 返回上一页
                        EmailInputActivity.this.finish();
                    }
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
