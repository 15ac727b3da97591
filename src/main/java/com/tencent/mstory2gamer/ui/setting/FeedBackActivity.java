/*
 * Lets the user type feedback and hands the text to a system-config presenter, closing the screen
 * when the presenter reports success. The presenter is created in onCreate and reaches this view
 * through setPresenter, and the click handler uses whatever mPresenter holds by then. Errors go to
 * the shared handleErrorAction.
 */
package com.tencent.mstory2gamer.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.presenter.syscfg.SysCfgContract;
import com.tencent.mstory2gamer.presenter.syscfg.SysCfgPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.StringUtils;

public class FeedBackActivity extends BaseGameActivity implements SysCfgContract.ViewFeedBack {
    private Button mButton;
    private EditText mEtFeedback;
    private SysCfgContract.Presenter mPresenter;

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTopTitle("反馈意见");
        mButton = (Button) getView(R.id.mBtnOk);
        mEtFeedback = (EditText) getView(R.id.mEtFeedback);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so nothing is sent and
                // nothing is shown to the user.
                String content = mEtFeedback.getText().toString().trim();

                if (StringUtils.isNotEmpty(content))
                    mPresenter.feedBack(content);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance is not kept here; mPresenter gets a value only when setPresenter is
        // called.
        new SysCfgPresenter(this);
    }

    @Override
    public void onSuccessFeedBack() {
        finish();
    }

    @Override
    public void setPresenter(SysCfgContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
