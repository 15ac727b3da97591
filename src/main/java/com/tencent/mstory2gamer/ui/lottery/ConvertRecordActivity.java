/*
 * Shows the points-exchange record layout and looks up its RefreshListView, but attaches no
 * adapter or listener and requests no data, so the screen stays empty.
 */
package com.tencent.mstory2gamer.ui.lottery;

import android.os.Bundle;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

/**
 * <p>积分兑换记录</p>
 */
public class ConvertRecordActivity extends BaseGameActivity {


    private RefreshListView mRefreshListView;

    @Override
    public int getLayout_id() {
        return R.layout.activity_convert_record;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Kept only as a field; nothing fills it or reads it afterwards.
        mRefreshListView = (RefreshListView) getView(R.id.mRefreshListView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
