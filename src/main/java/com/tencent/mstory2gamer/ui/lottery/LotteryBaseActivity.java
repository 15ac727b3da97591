/*
 * Gives BaseGameActivity a zero layout id and empty initView and initData hooks, adding no
 * behaviour of its own.
 */
package com.tencent.mstory2gamer.ui.lottery;

import com.tencent.mstory2gamer.ui.BaseGameActivity;

/**
 * <p>积分管理的基类</p>
 */
public class LotteryBaseActivity extends BaseGameActivity {


    @Override
    public int getLayout_id() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
