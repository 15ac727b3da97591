/*
 * Lets the user type a free-text address and returns it to the calling screen as an activity
 * result under "address_key". The confirm listener is attached in initData and reads the field
 * found in initView, so initView has to run first.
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

/**
 * Desc:            <Address页面, 填写地址并回传>
 *
 */
public class Address2Activity extends BaseGameActivity {
    private EditText mEtAddress;
    private Button mButton;

    @Override
    public int getLayout_id() {
        return R.layout.activity_address2;
    }

    @Override
    protected void initData() {
        // 确认按钮监听
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken as typed, with no trimming or empty check, so an empty field
                // returns an empty string.
                String et_address = mEtAddress.getText().toString();
                // 设置回传intent
                Intent intent = new Intent();
                intent.putExtra("address_key", et_address);
                // The caller's result handler receives RESULT_OK with this extra, and finish then
                // returns to that caller.
                setResult(Activity.RESULT_OK, intent);
                // 返回上一页
                Address2Activity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        this.initTopTitle("填写我的地址");
        // 取出控件
        mButton = getView(R.id.mBtnOk);
        mEtAddress = getView(R.id.mEtAddress);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
