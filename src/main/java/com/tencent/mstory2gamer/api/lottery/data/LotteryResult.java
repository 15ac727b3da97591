/*
 * Holds LotteryApi's result: the prize list in list mode, or the drawn prize in change mode.
 */
package com.tencent.mstory2gamer.api.lottery.data;

import com.tencent.mstory2gamer.api.model.PropsModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class LotteryResult extends CommonResult {
    public List<PropsModel> data;
    public PropsModel mPropsModel;
}
