/*
 * A panel of duration buttons for muting one member of an IM group. A caller first passes the
 * group and member to modifyGroupMemberSilence, which stores them and shows the panel. A later tap
 * on a duration button sends a mute request for those stored ids and reports the result in a
 * toast. Any tap, including cancel, hides the panel again.
 */
package com.tencent.mstory2gamer.ui.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.mstory2gamer.R;
import com.tencent.sdk.utils.ToastHelper;

public class SetSilenceView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView btnView1, btnView2, btnView3, cancelView;
    /**
     * Set only by modifyGroupMemberSilence, so they stay null until it is called. onClick uses
     * whichever pair was stored last.
     */
    private String groupId, user;

    public SetSilenceView(Context context) {
        super(context);

    }

    /**
     * Only this constructor inflates the layout and wires the buttons. The other two leave the
     * button fields null.
     */
    public SetSilenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.set_silence_view, this);

        initView();
    }

    public SetSilenceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView() {
        btnView1 = (TextView) findViewById(R.id.btn_30m);
        btnView1.setOnClickListener(this);
        btnView2 = (TextView) findViewById(R.id.btn_2h);
        btnView2.setOnClickListener(this);
        btnView3 = (TextView) findViewById(R.id.btn_6h);
        btnView3.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.btn_cancel);
        cancelView.setOnClickListener(this);
    }

    public void modifyGroupMemberSilence(String groupId, String user) {
        this.groupId = groupId;
        this.user = user;
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The -1 value stays for cancel or any other id, so no request is sent. Durations are in
        // seconds: 1800 for 30 minutes, 7200 for 2 hours and 21600 for 6 hours.
        long time = -1;
        switch (v.getId()) {
            case R.id.btn_30m:
                time = 30 * 60;
                break;
            case R.id.btn_2h:
                time = 2 * 60 * 60;
                break;
            case R.id.btn_6h:
                time = 6 * 60 * 60;
                break;
            default:
                break;
        }
        if (time > 0) {
            // ------------------禁言-------------------------
            // 禁言指定秒数
            TIMGroupManager.getInstance().modifyGroupMemberInfoSetSilence(groupId, user, time, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    ToastHelper.showDefaultToast("禁言失败！");
                }

                @Override
                public void onSuccess() {
                    ToastHelper.showDefaultToast("禁言成功！");
                }
            });
        }
        // Hides the panel as soon as the request is issued, without waiting for the callback.
        setVisibility(GONE);
    }
}
