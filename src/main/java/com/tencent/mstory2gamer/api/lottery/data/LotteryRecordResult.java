/*
 * Result type shared by RecordApi and ExchangeRecordApi, holding the parsed WinRecordModel list.
 */
package com.tencent.mstory2gamer.api.lottery.data;

import com.tencent.mstory2gamer.api.model.WinRecordModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class LotteryRecordResult extends CommonResult {
    public List<WinRecordModel> data;
}
