/*
 * Runs the points lottery screen, showing the prize grid, the user's points and draw vouchers, and
 * an HTML explanation text. onCreate builds a LotteryPresenter and requests the prize list and the
 * explain copy, whose results arrive in onSueeceeProps and onSuccessText. A tap on the draw button
 * asks the presenter for a draw unless it comes too soon after the last tap. The prize won arrives
 * in onLucky, which shows a reused WinningDialog and rereads both counters from the UserModel
 * singleton, and onResume rereads them as well.
 */
package com.tencent.mstory2gamer.ui.lottery;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.lottery.data.LotteryResult;
import com.tencent.mstory2gamer.api.model.PropsModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.lottery.LotteryContract;
import com.tencent.mstory2gamer.presenter.lottery.LotteryPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.PrizeAdapter;
import com.tencent.mstory2gamer.ui.view.dialog.BaseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.WinningDialog;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>积分抽奖</p>
 */
public class LotteryIndexActivity extends BaseGameActivity implements View.OnClickListener, LotteryContract.ViewLucky {


    private LotteryContract.Presenter mPresenter;
    /**
     * Shared with PrizeAdapter and refilled in place when the prize response arrives.
     */
    private List<PropsModel> data = new ArrayList<>();
    private Button mBtnDo;
    private GridView mGridView;
    private PrizeAdapter mAdapter;
    private TextView mTvScore;
    private TextView mTvLottery;
    /**
     * Created on the first win and reused for every later one.
     */
    private WinningDialog mWinningDialog;
    private TextView mTvHtml;

    @Override
    public int getLayout_id() {
        return R.layout.activity_lottery_index;
    }

    @Override
    protected void initData() {
        mAdapter = new PrizeAdapter(this, data);
        mGridView.setAdapter(mAdapter);

        // Both counters come from the UserModel singleton, not from a presenter response, and
        // onLucky and onResume read them again.
        mTvScore.setText(UserModel.getInstance().integral);
        mTvLottery.setText(UserModel.getInstance().voucher);
    }

    @Override
    protected void initView() {
        initTopTitle("积分抽奖");
        mTv_right.setVisibility(View.VISIBLE);
        mTv_right.setText(getResources().getString(R.string.win_record));
        mBtnDo = (Button) getView(R.id.mBtnDo);
        mGridView = (GridView) getView(R.id.mGv);
        mTvScore = (TextView) getView(R.id.mTvScore);
        mTvLottery = (TextView) getView(R.id.mTvLottery);
        mBtnDo.setOnClickListener(this);
        mTvHtml = (TextView) getView(R.id.mTvHtml);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The instance is not kept, so the two calls below work only if setPresenter has set
        // mPresenter during this construction.
        new LotteryPresenter(this);

        mPresenter.getPrizeList();

        mPresenter.copywrite("explain");
    }

    @Override
    protected void onRightTvClick() {
        super.onRightTvClick();
        // 1 is the draw-record mode that AwardsRecordActivity reads from key_model.
        goRecordActivity(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnDo:

                //返回true 不做任何操作，点击频率太快
                if (ActivityUtils.isFastDoubleClick()) {
                    ToastHelper.showDefaultToast("您的手速太快，请稍后再试");
                    return;
                }

                mPresenter.Lucky();

                break;
        }
    }

    @Override
    public void setPresenter(LotteryContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onSueeceeProps(LotteryResult result) {
        // An empty prize response keeps the grid that is already shown.
        if (BeanUtils.isNotEmpty(result.data)) {
            data.clear();
            data.addAll(result.data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getError(ErrorItem item) {
        handleErrorAction(item);
    }

    @Override
    public void onLucky(PropsModel model) {

        //显示中奖框
        showWinDialog(model);

        //刷新积分
        mTvScore.setText(UserModel.getInstance().integral);
        //刷新手票
        mTvLottery.setText(UserModel.getInstance().voucher);
    }

    @Override
    public void onSuccessText(String content) {
        //设置内容
        if (StringUtils.isNotEmpty(content)) {
            mTvHtml.setText(Html.fromHtml(content));
        }
    }

    /**
     * <p>中奖弹框</p>
     *
     * @param model
     */
    private void showWinDialog(PropsModel model) {
        // The dialog and its callback are built once; its cancel and confirm handlers do nothing
        // here.
        if (null == mWinningDialog) {
            mWinningDialog = new WinningDialog(this);
            mWinningDialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onCancel(int position) {

                }

                @Override
                public void onConfirm(int position, Object data) {

                }
            });
        }

        mWinningDialog.setData(model);

        // A second win while the dialog is still open only swaps its data and does not show it
        // again.
        if (!mWinningDialog.isShowing()) {
            mWinningDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so points or vouchers changed while the screen was hidden
        // appear when it returns.
        mTvScore.setText(UserModel.getInstance().integral);
        //刷新手票
        mTvLottery.setText(UserModel.getInstance().voucher);
    }
}
