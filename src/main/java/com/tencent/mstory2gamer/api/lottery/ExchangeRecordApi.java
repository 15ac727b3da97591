/*
 * Fetches the exchange record list from the "exchangerecord" endpoint, which takes no parameters,
 * and turns each element of the Result array into a WinRecordModel stored in
 * LotteryRecordResult.data. RecordApi parses the same fields from a different endpoint and differs
 * only in the tag it puts on each entry.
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

public class ExchangeRecordApi extends BaseRequest<LotteryRecordResult> {
    public ExchangeRecordApi(Object caller, IReturnCallback<LotteryRecordResult> callback) {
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
        return "exchangerecord";
    }

    @Override
    protected void parseData(LotteryRecordResult resultObj, JSONObject response) {
        // The list is created before the try block and assigned after it, so data is never null.
        // It is empty when Result is missing, and holds the entries before the first element that
        // fails to parse.
        List<WinRecordModel> resultList = new ArrayList<WinRecordModel>();
        try {
            JSONArray jsonArray = response.getJSONArray("Result");
            if (jsonArray!=null){
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    WinRecordModel scoreModel  = new WinRecordModel();
                    scoreModel.id=object.getString("id");
                    scoreModel.point=object.getString("point");
                    // The raw create_time string is passed to DateUtils with the yyyy-MM-dd
                    // HH:mm:ss pattern, and its return value is stored.
                    scoreModel.create_time= DateUtils.convertPHPDate2String("yyyy-MM-dd HH:mm:ss", object.getString("create_time"));
                    scoreModel.prize_name=object.getString("prize_name");
                    scoreModel.image=object.getString("image");
                    // Exchange records are tagged 2, while RecordApi tags its entries 1.
                    scoreModel.model=2;
                    resultList.add(scoreModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultObj.data=resultList;
    }
}
