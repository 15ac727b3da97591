/*
 * Talks to the "luckdraw" endpoint in one of two modes chosen by the action field. The field is
 * sent as a parameter and read again in parseData to decide how to read the response. In list mode
 * the Result array becomes a list of PropsModel prizes in LotteryResult.data. In change mode the
 * drawn prize goes into mPropsModel, and the returned integral and voucher balances overwrite the
 * shared UserModel singleton.
 */
package com.tencent.mstory2gamer.api.lottery;

import com.tencent.mstory2gamer.api.lottery.data.LotteryResult;
import com.tencent.mstory2gamer.api.model.PropsModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryApi extends BaseRequest<LotteryResult> {
    /**
     * Set this to ACTION_LIST or ACTION_GET before the request runs. A null value makes the switch
     * in parseData throw NullPointerException, and any other string leaves the result empty.
     */
    public String action;

    /**
     * 参数action: list列表, change领取奖品
     **/
    public static final String ACTION_LIST = "list";
    public static final String ACTION_GET = "change";

    public LotteryApi(Object caller, IReturnCallback<LotteryResult> callback) {
        super(caller, callback);
    }

    @Override
    protected void buildParams() {
        requestParam.put("action", action);
    }

    @Override
    protected LotteryResult getResultObj() {
        return new LotteryResult();
    }

    @Override
    protected String getUrl() {
        return "luckdraw";
    }

    @Override
    protected void parseData(LotteryResult resultObj, JSONObject response) {
        switch (action) {
            case ACTION_LIST:
                // A JSONException on any element stops the loop, but the prizes parsed so far are
                // still assigned to data.
                List<PropsModel> resultList = new ArrayList<PropsModel>();
                try {
                    JSONArray jsonArray = response.getJSONArray("Result");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PropsModel model = new PropsModel();
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The server's id key is stored in the identity field.
                            model.identity = object.getString("id");
                            model.prize_name = object.getString("prize_name");
                            model.per_day_max = object.getString("per_day_max");
                            model.prize_count = object.getString("prize_count");
                            model.prize_count = object.getString("prize_count");
                            model.prize_key = object.getString("prize_key");
                            model.rate = object.getString("rate");
                            model.image = object.getString("image");
                            // create_time is kept as the raw string here, while ScoreExchangeApi
                            // passes it through DateUtils.
                            model.create_time = object.getString("create_time");
                            resultList.add(model);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                resultObj.data = resultList;
                break;
            case ACTION_GET:
                try {
                    JSONObject object = response.getJSONObject("Result");
                    PropsModel model = new PropsModel();
                    // In change mode the prize sits under Result.getting, with the keys prize and
                    // img instead of the prize_name and image keys used in list mode.
                    JSONObject getting = object.getJSONObject("getting");
                    model.identity = getting.getString("id");
                    model.prize_name = getting.getString("prize");
                    model.image = getting.getString("img");
                    // The prize is stored before returns is read. A response without returns still
                    // yields mPropsModel, but the user's balances stay unchanged.
                    resultObj.mPropsModel = model;

                    JSONObject returns = object.getJSONObject("returns");
                    String integralStr = returns.getString("integral");
                    String voucherStr = returns.getString("voucher");
                    UserModel.getInstance().integral = integralStr;
                    UserModel.getInstance().voucher = voucherStr;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
