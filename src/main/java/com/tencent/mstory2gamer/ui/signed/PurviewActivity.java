/*
 * Shows a screen titled 二测资格查询 from its own layout, with no data loading or click handling.
 */
package com.tencent.mstory2gamer.ui.signed;

import android.os.Bundle;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;

/**
 * 二测资格查询
 */
public class PurviewActivity extends BaseGameActivity {
    @Override
    public int getLayout_id() {
        return R.layout.activity_purview;
    }

    /**
     * Nothing to load; the screen's content comes from its layout alone.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTopTitle("二测资格查询");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
