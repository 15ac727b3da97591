/*
 * Shows the items that can be bought with points and the user's current points, and requests an
 * exchange when an item's go button is tapped. onCreate builds a LotteryPresenter and asks for the
 * item list, which onSueeceeProps copies into the list shared with ConvertAdapter. After an
 * exchange, onStatusExchange reloads the list and rereads the points from the UserModel singleton.
 * The right title text opens the record screen with 2.
 */
package com.tencent.mstory2gamer.ui.lottery;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.lottery.data.ExchangeResult;
import com.tencent.mstory2gamer.api.model.PropsModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.lottery.LotteryContract;
import com.tencent.mstory2gamer.presenter.lottery.LotteryPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.ConvertAdapter;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>积分兑换</p>
 */
public class ConvertActivity extends BaseGameActivity implements LotteryContract.View {


    private LotteryPresenter mLotteryPresenter;
    private LotteryContract.Presenter mPresenter;
    /**
     * Shared with ConvertAdapter and refilled in place on each list response.
     */
    private List<PropsModel> data = new ArrayList<>();
    private ConvertAdapter mAdapter;
    private ListView mListView;
    private TextView mTvScore;


    @Override
    public void getError(ErrorItem item) {
        handleErrorAction(item);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_convert;
    }

    @Override
    protected void initData() {
        //积分
        mTvScore.setText(UserModel.getInstance().integral);
        mAdapter = new ConvertAdapter(this, data);
        mListView.setAdapter(mAdapter);

        //兑换
        mAdapter.setGoCallBack(new BaseGameAdapter.OnGoCallBack() {
            @Override
            public void onGo(int position, Object data) {
                // The adapter passes the tapped row's item as data, and only its identity goes to
                // the presenter.
                PropsModel model = (PropsModel) data;
                //请求兑换
                mPresenter.exchange(model.identity);
            }
        });
    }

    @Override
    protected void initView() {
        initTopTitle("积分兑换");
        mTv_right.setVisibility(View.VISIBLE);
        mTv_right.setText("兑换记录");
        mListView = (ListView) getView(R.id.mLv);
        mTvScore = (TextView) getView(R.id.mTvScore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later calls use mPresenter, not this field, so setPresenter must have been called during
        // this construction.
        mLotteryPresenter = new LotteryPresenter(this);

        //请求数据
        mPresenter.getPropsList();

    }

    @Override
    protected void onRightTvClick() {
        // 2 is the exchange-history mode that AwardsRecordActivity reads from key_model.
        goRecordActivity(2);
    }

    @Override
    public void setPresenter(LotteryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSueeceeProps(ExchangeResult result) {
        // A response with no items leaves the current list on screen.
        if (BeanUtils.isNotEmpty(result.data)) {
            data.clear();
            data.addAll(result.data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusExchange(boolean result) {
        //刷新数据
        mPresenter.getPropsList();

        //刷新积分
        mTvScore.setText(UserModel.getInstance().integral);
    }

}
