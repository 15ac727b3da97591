/*
 * Each public method builds one lottery or exchange API object with a callback, sets its action
 * fields, and calls exec. The callback acts only on the finish event and sends either the result
 * or its errorItem to one view. Each constructor fills just one of the three view fields, so an
 * instance should only get the calls that report to its own view. For a View, those are exchange
 * and getPropsList. For a ViewLucky, they are copywrite, getPrizeList and Lucky. For a ViewRecord,
 * they are exchangeRecord and WinRecord.
 */
package com.tencent.mstory2gamer.presenter.lottery;

import com.tencent.mstory2gamer.api.lottery.CopywriterApi;
import com.tencent.mstory2gamer.api.lottery.ExchangeRecordApi;
import com.tencent.mstory2gamer.api.lottery.LotteryApi;
import com.tencent.mstory2gamer.api.lottery.RecordApi;
import com.tencent.mstory2gamer.api.lottery.ScoreExchangeApi;
import com.tencent.mstory2gamer.api.lottery.data.ExchangeResult;
import com.tencent.mstory2gamer.api.lottery.data.LotteryRecordResult;
import com.tencent.mstory2gamer.api.lottery.data.LotteryResult;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.IReturnCallback;

public class LotteryPresenter implements LotteryContract.Presenter {

    /**
     * Set only by the View constructor; the other two constructors leave it null.
     */
    private LotteryContract.View mView;

    private LotteryContract.ViewLucky mViewLucky;

    private LotteryContract.ViewRecord mViewRecord;

    public LotteryPresenter(LotteryContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    /**
     * Registers with a ViewLucky; mView and mViewRecord stay null.
     */
    public LotteryPresenter(LotteryContract.ViewLucky viewlucky) {
        this.mViewLucky = viewlucky;
        this.mViewLucky.setPresenter(this);
    }

    /**
     * Registers with a ViewRecord; mView and mViewLucky stay null.
     */
    public LotteryPresenter(LotteryContract.ViewRecord view) {
        this.mViewRecord = view;
        this.mViewRecord.setPresenter(this);
    }

    @Override
    public void copywrite(String action) {
        CopywriterApi api = new CopywriterApi(this, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent event, CommonResult result) {
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mViewLucky.onSuccessText(result.args1Str);
                    } else {
                        mViewLucky.getError(result.errorItem);
                    }
                }
            }
        });
        api.Which = action;
        api.exec();
    }

    @Override
    public void exchange(final String productId) {
        ScoreExchangeApi api = new ScoreExchangeApi(this, new IReturnCallback<ExchangeResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent event, ExchangeResult result) {
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mView.onStatusExchange(result.succed);
                    } else {
                        mView.getError(result.errorItem);
                    }
                }
            }
        });
        api.goods = productId;
        api.action = "change";
        api.exec();
    }

    @Override
    public void exchangeRecord() {
        ExchangeRecordApi exchangeRecordApi = new ExchangeRecordApi(this, new IReturnCallback<LotteryRecordResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent event, LotteryRecordResult result) {
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mViewRecord.onSuccess(result.data);
                    } else {
                        mViewRecord.getError(result.errorItem);
                    }
                }
            }
        });
        exchangeRecordApi.exec();
    }

    @Override
    public void getPrizeList() {
        LotteryApi api = new LotteryApi(this, new IReturnCallback<LotteryResult>() {

            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent event, LotteryResult result) {
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mViewLucky.onSueeceeProps(result);
                    } else {
                        mViewLucky.getError(result.errorItem);
                    }
                }
            }
        });
        api.action = "list";
        api.exec();
    }

    @Override
    public void getPropsList() {
        ScoreExchangeApi api = new ScoreExchangeApi(this, new IReturnCallback<ExchangeResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent event, ExchangeResult result) {
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mView.onSueeceeProps(result);
                    } else {
                        mView.getError(result.errorItem);
                    }
                }
            }
        });
        api.action = "list";
        api.exec();
    }

    @Override
    public void Lucky() {
        LotteryApi api = new LotteryApi(this, new IReturnCallback<LotteryResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent event, LotteryResult result) {
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mViewLucky.onLucky(result.mPropsModel);
                    } else {
                        mViewLucky.getError(result.errorItem);
                    }
                }
            }
        });
        api.action = "change";
        api.exec();
    }

    @Override
    public void WinRecord() {
        RecordApi recordApi = new RecordApi(this, new IReturnCallback<LotteryRecordResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent event, LotteryRecordResult result) {
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mViewRecord.onSuccess(result.data);
                    } else {
                        mViewRecord.getError(result.errorItem);
                    }
                }
            }
        });
        recordApi.exec();
    }

    @Override
    public void start() {

    }
}
