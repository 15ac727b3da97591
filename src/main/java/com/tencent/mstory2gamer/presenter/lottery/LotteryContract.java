/*
 * Lets one lottery presenter serve three kinds of screen. View receives the points-exchange props
 * list and the outcome of an exchange. ViewLucky receives promotional text, the prize list and a
 * single draw result. ViewRecord receives win or exchange record lists. Failures for all three go
 * through the base view's error callback.
 */
package com.tencent.mstory2gamer.presenter.lottery;

import com.tencent.mstory2gamer.api.lottery.data.ExchangeResult;
import com.tencent.mstory2gamer.api.lottery.data.LotteryResult;
import com.tencent.mstory2gamer.api.model.PropsModel;
import com.tencent.mstory2gamer.api.model.WinRecordModel;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

import java.util.List;

public interface LotteryContract {
    interface Presenter extends BasePresenter {
        void copywrite(String action);

        void exchange(String productId);

        void exchangeRecord();

        void getPropsList();

        void getPrizeList();

        void Lucky();

        void WinRecord();
    }

    interface View extends BaseView<Presenter> {
        void onSueeceeProps(ExchangeResult result);

        void onStatusExchange(boolean status);
    }

    interface ViewLucky extends BaseView<Presenter> {
        void onSuccessText(String text);

        void onSueeceeProps(LotteryResult result);

        void onLucky(PropsModel model);
    }

    interface ViewRecord extends BaseView<Presenter> {
        void onSuccess(List<WinRecordModel> record);
    }
}
