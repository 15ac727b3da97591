/*
 * Shows a message detail screen that only sets its title and layout. initData loads nothing, so no
 * message content is bound here.
 */
package com.tencent.mstory2gamer.ui.message;

import android.os.Bundle;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;

public class MessageSysDetailActivity extends BaseGameActivity {
    @Override
    protected void initView() {
        initTopTitle("消息");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_message_sys_detail;
    }
}
