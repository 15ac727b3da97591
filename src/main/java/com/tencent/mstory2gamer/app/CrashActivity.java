/*
 * Shows the crash report that the application's crash handler passes under key_crash_model, and
 * lets the user send it as plain text through a share chooser. The report text is built once in
 * onCreate. Pressing back kills the process instead of returning to the app that crashed.
 */
package com.tencent.mstory2gamer.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.sdk.utils.log.CrashModel;

public class CrashActivity extends BaseGameActivity {

    private TextView mTvContent;
    private Button mBtnSend;

    private CrashModel mCrashModel;
    /**
     * Collects the header lines, the crash time and the crash content. It is filled only in
     * onCreate.
     */
    StringBuffer error = new StringBuffer();

    @Override
    public int getLayout_id() {
        return R.layout.activity_crash;
    }

    @Override
    protected void initData() {
        // Uses mBtnSend, so initView must have assigned it before this method runs.
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText(v);
            }
        });
    }

    @Override
    protected void initView() {
        initTopTitle("崩溃日志反馈");
        mIv_left.setVisibility(View.GONE);
        mTvContent = (TextView) getView(R.id.mTvContent);
        mBtnSend = (Button) getView(R.id.mBtnSend);
    }

    @Override
    public void onBackPressed() {
        // Ends the process instead of doing the usual back navigation.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCrashModel = getIntent().getParcelableExtra("key_crash_model");
        // If no crash model was passed, mTvContent keeps the text it already has.
        if (mCrashModel != null) {
            error.append("程序员GG，APP崩溃啦！！！" + "\n");
            error.append("崩溃日志如下:" + "\n");
            error.append("崩溃时间:" + mCrashModel.getCrashTime() + "\n");
            error.append(mCrashModel.getCrashContent());
            mTvContent.setText(error.toString());
        }
    }


    //分享文本
    public void shareText(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Shares the text currently shown in mTvContent, with "ERROR 报告:" put in front of it.
        intent.putExtra(Intent.EXTRA_TEXT, "ERROR 报告:" + mTvContent.getText().toString());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享给程序员！！！"));
    }
}
