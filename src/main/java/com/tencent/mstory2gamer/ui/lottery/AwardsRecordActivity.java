/*
 * Lists the user's lottery-draw records or points-exchange history in a pull-to-refresh list,
 * choosing between them from the intent's key_model extra (1 for draws, 2 for exchanges). onCreate
 * reads the mode, builds a LotteryPresenter and asks mPresenter for the matching records, and each
 * pull-to-refresh repeats that request. Results arrive in onSuccess, which refills the list shared
 * with the adapter, while getError ends the refresh and hands the error to the base class.
 */
package com.tencent.mstory2gamer.ui.lottery;

import android.os.Bundle;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.WinRecordModel;
import com.tencent.mstory2gamer.presenter.lottery.LotteryContract;
import com.tencent.mstory2gamer.presenter.lottery.LotteryPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.WinRecorderAdapter;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>积分抽奖和兑换记录</p>
 */
public class AwardsRecordActivity extends BaseGameActivity implements LotteryContract.ViewRecord {


    private RefreshListView mListView;
    private LotteryContract.Presenter mPresenter;
    /**
     * Shared with WinRecorderAdapter and refilled in place with clear and addAll, never
     * reassigned, so the adapter keeps reading the same list.
     */
    private List<WinRecordModel> mModelList = new ArrayList<>();
    private WinRecorderAdapter mAdapter;
    /**
     * Defaults to 1, so a missing extra behaves as the draw-record screen.
     */
    private int mode = 1;

    @Override
    public void getError(ErrorItem item) {
        // Ends the refresh state on failure as well, as onSuccess does on success.
        mListView.onFinish();
        handleErrorAction(item);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_record;
    }

    @Override
    protected void initData() {
        mAdapter = new WinRecorderAdapter(this, mModelList);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(new RefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //刷新事件
                mListView.setRefreshTime(DateUtils.getNowTime());
                // A mode other than 1 or 2 sends no request and leaves the title unchanged.
                switch (mode) {
                    case 1:
                        mPresenter.WinRecord();
                        initTopTitle("抽奖记录");
                        break;
                    case 2:
                        mPresenter.exchangeRecord();
                        initTopTitle("兑换历史");
                        break;
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    @Override
    protected void initView() {
        initTopTitle("兑换历史");
        //记录列表view
        mListView = (RefreshListView) getView(R.id.mLv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置不加载更多
        mListView.setPullLoadEnable(false);

        mode = getIntent().getIntExtra("key_model", 1);

        // The presenter instance is not stored, so the switch below works only if setPresenter has
        // set mPresenter during this construction.
        new LotteryPresenter(this);

        // Mode 1 replaces the title set in initView; for any mode other than 1 or 2 nothing is
        // requested and the title stays 兑换历史.
        switch (mode) {
            case 1:
                mPresenter.WinRecord();
                initTopTitle("抽奖记录");
                break;
            case 2:
                mPresenter.exchangeRecord();
                initTopTitle("兑换历史");
                break;
        }
    }


    @Override
    public void setPresenter(LotteryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSuccess(List<WinRecordModel> modelList) {
        //完成刷新
        mListView.onFinish();

        //判空
        if (BeanUtils.isNotEmpty(modelList)) {
            mModelList.clear();
            mModelList.addAll(modelList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
