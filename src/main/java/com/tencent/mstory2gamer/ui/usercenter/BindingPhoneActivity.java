/*
 * Binds a phone number by verification code and returns the number to the caller. The send button
 * requests a code through the presenter and starts a 60-second countdown that disables the button.
 * The confirm button asks the presenter to check the typed code against the typed number.
 * onSuccessCheck is the only path that sets RESULT_OK, and it returns phoneNumber under
 * "phone_key".
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.presenter.syscfg.SysCfgContract;
import com.tencent.mstory2gamer.presenter.syscfg.SysCfgPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.StringUtils;

/**
 * Desc:            <绑定手机号页面>
 *
 */
public class BindingPhoneActivity extends BaseGameActivity implements SysCfgContract.ViewBidingPhone {

    Button mBtnOk;
    private EditText mEtCode;
    private EditText mEtPhone;
    private TextView mBtnSend;
    private TimeCount timeCount;
    /**
     * Updated on each send and confirm click. onSuccessCheck returns whatever it holds at that
     * moment.
     */
    private String phoneNumber = "";
    /**
     * onSuccessGetVf stores the code from the server here. The next confirm click overwrites it
     * with the typed code.
     */
    private String code_get;

    private SysCfgContract.Presenter mPresenter;

    @Override
    public void getError(ErrorItem errorItem) {
        this.handleErrorAction(errorItem);
    }

    @Override
    public void setPresenter(SysCfgContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void initData() {
        // 60 000 ms in total with 1000 ms ticks, so the button counts down about one second per
        // tick.
        timeCount =  new TimeCount(1000*60, 1000);
        mBtnSend.setClickable(true);
    }

    @Override
    protected void initView() {
        this.initTopTitle("绑定手机号");

        mBtnOk = getView(R.id.mBtnOk);
        mEtCode = getView(R.id.mEtCode);
        mEtPhone = getView(R.id.mEtPhone);
        mBtnSend = getView(R.id.mBtnSend);

        // 点击确认按钮
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code_get = mEtCode.getText().toString().trim();
                phoneNumber = mEtPhone.getText().toString().trim();
                // An empty code skips the check silently. The phone text is passed as it is.
                if (StringUtils.isNotEmpty(code_get)) {
                    mPresenter.checkVfCode(code_get, phoneNumber);
                }
            }
        });

        // 获取验证码
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = mEtPhone.getText().toString().trim();
                // An empty phone does nothing. Otherwise the countdown starts before the request,
                // so the button is locked even if the request fails.
                if (StringUtils.isNotEmpty(phoneNumber)) {
                    timeCount.start();
                    mPresenter.getVfCode(phoneNumber);
                }
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SysCfgPresenter(this);


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the button after the screen is destroyed. The null
        // guard covers destruction before initData has run.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccessGetVf(String code) {
        this.code_get = code;
    }

    @Override
    public void onSuccessCheck(String data) {
        Intent intent = new Intent();
        intent.putExtra("phone_key", phoneNumber);
        // 设置回传intent
        setResult(Activity.RESULT_OK, intent);
        // 返回上一页
        BindingPhoneActivity.this.finish();
    }

    /**
     * 逻辑:
     * 1.输入手机号, 获取验证码,
     * 2.输入验证码,回传给上一页
     */
    /**
     * 内部类实现倒计时
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // After 60 seconds the label and clickability are restored, so a new code can be
            // requested.
            mBtnSend.setText("获取验证码");
            mBtnSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Clickability is cleared on every tick, so the button stays disabled for the whole
            // countdown. Integer division truncates; for example, 42 500 ms left shows 42秒.
            mBtnSend.setClickable(false);
            mBtnSend.setText(millisUntilFinished/1000+"秒");
        }
    }
}
