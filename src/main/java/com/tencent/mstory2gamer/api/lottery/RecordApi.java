/*
 * Fetches the lottery record list from "luckdrawrecord" without parameters and maps each Result
 * element to a WinRecordModel in LotteryRecordResult.data. Parsing matches ExchangeRecordApi field
 * for field; only the endpoint and the tag value differ.
 */
package com.tencent.mstory2gamer.api.lottery;

import com.tencent.mstory2gamer.api.lottery.data.LotteryRecordResult;
import com.tencent.mstory2gamer.api.model.WinRecordModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordApi extends BaseRequest<LotteryRecordResult> {
    public RecordApi(Object caller, IReturnCallback<LotteryRecordResult> callback) {
        super(caller, callback);
    }

    @Override
    protected void buildParams() {

    }

    @Override
    protected LotteryRecordResult getResultObj() {
        return new LotteryRecordResult();
    }

    @Override
    protected String getUrl() {
        return "luckdrawrecord";
    }

    @Override
    protected void parseData(LotteryRecordResult resultObj, JSONObject response) {
        // Assigned after the try block, so data is never null. It is an empty list if Result is
        // absent, or holds the entries before the first bad element.
        List<WinRecordModel> resultList = new ArrayList<WinRecordModel>();
        try {
            JSONArray jsonArray = response.getJSONArray("Result");
            if (jsonArray!=null){
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    WinRecordModel scoreModel  = new WinRecordModel();
                    scoreModel.id=object.getString("id");
                    scoreModel.point=object.getString("point");
                    // The raw create_time string is handed to DateUtils together with the output
                    // pattern, and the returned string is stored.
                    scoreModel.create_time= DateUtils.convertPHPDate2String("yyyy-MM-dd HH:mm:ss", object.getString("create_time"));
                    scoreModel.prize_name=object.getString("prize_name");
                    scoreModel.image=object.getString("image");
                    // Tag 1 marks entries from this endpoint; ExchangeRecordApi uses 2.
                    scoreModel.model=1;
                    resultList.add(scoreModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultObj.data=resultList;
    }
}
