/*
 * WeChat public-account binding screen that inflates its layout and sets the title. It does no
 * data loading and attaches no listeners.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.os.Bundle;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;

/**
 * Desc:            <绑定微信公众平台>
 *
 */
public class BindingWeixinActivity extends BaseGameActivity {
    @Override
    public int getLayout_id() {
        return R.layout.activity_binding_weixin;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        this.initTopTitle("绑定微信公众平台");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
