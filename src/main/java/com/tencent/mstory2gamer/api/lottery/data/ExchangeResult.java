/*
 * Holds ScoreExchangeApi's result, with the goods list filled in list mode.
 */
package com.tencent.mstory2gamer.api.lottery.data;

import com.tencent.mstory2gamer.api.model.PropsModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class ExchangeResult extends CommonResult {
    public boolean succed;
    public List<PropsModel> data;
}
