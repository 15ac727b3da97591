/*
 * Server-binding screen that only inflates its layout. initData and initView are empty, so it sets
 * no title and attaches no listener.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.os.Bundle;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;

/**
 * Desc:            <绑定服务器>
 *
 */
public class BindingServerActivity extends BaseGameActivity {

    @Override
    public int getLayout_id() {
        return R.layout.activity_binding_server;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
