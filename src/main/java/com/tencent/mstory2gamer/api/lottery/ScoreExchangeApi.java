/*
 * Drives the "exchange" endpoint, where action chooses between listing goods and exchanging one.
 * Both action and goods are sent in either mode. parseData switches on the same action. In list
 * mode it reads a PropsModel list into ExchangeResult.data. In change mode it reads the new
 * integral and voucher balances and writes them onto the shared UserModel singleton.
 */
package com.tencent.mstory2gamer.api.lottery;

import com.tencent.mstory2gamer.api.lottery.data.ExchangeResult;
import com.tencent.mstory2gamer.api.model.PropsModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreExchangeApi extends BaseRequest<ExchangeResult> {
    /**
     * Set this to ACTION_LIST or ACTION_CHANGE. A null value makes the switch in parseData throw
     * NullPointerException, and any other value leaves the result untouched.
     */
    public String action;
    /**
     * Sent under the key goods in both modes; parseData never reads it.
     */
    public String goods;
    public static final String ACTION_LIST = "list";
    public static final String ACTION_CHANGE = "change";

    public ScoreExchangeApi(Object caller, IReturnCallback<ExchangeResult> callback) {
        super(caller, callback);
    }

    @Override
    protected void buildParams() {
        requestParam.put("action", action);
        requestParam.put("goods", goods);
    }

    @Override
    protected ExchangeResult getResultObj() {
        return new ExchangeResult();
    }

    @Override
    protected String getUrl() {
        return "exchange";
    }

    @Override
    protected void parseData(ExchangeResult resultObj, JSONObject response) {
        switch (action) {
            case ACTION_LIST:
                List<PropsModel> resultList = new ArrayList<PropsModel>();
                try {
                    JSONArray jsonArray = response.getJSONArray("Result");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PropsModel model = new PropsModel();
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Unlike LotteryApi, this parser takes the id from the identity key
                            // and also reads type and point.
                            model.identity = object.getString("identity");
                            model.prize_name = object.getString("prize_name");
                            model.per_day_max = object.getString("per_day_max");
                            model.prize_count = object.getString("prize_count");
                            model.prize_count = object.getString("prize_count");
                            model.prize_key = object.getString("prize_key");
                            model.type = object.getString("type");
                            model.point = object.getString("point");
                            model.image = object.getString("image");
                            // Here create_time goes through DateUtils with the yyyy-MM-dd HH:mm:ss
                            // pattern instead of being kept raw.
                            model.create_time = DateUtils.convertPHPDate2String("yyyy-MM-dd HH:mm:ss", object.getString("create_time"));
                            resultList.add(model);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                resultObj.data = resultList;
                break;
            case ACTION_CHANGE:
                try {
                    // Change mode fills no list, so data stays null; the only output is the
                    // updated balances on UserModel.
                    JSONObject dataObject = response.getJSONObject("Result");
                    JSONObject object = dataObject.getJSONObject("returns");
                    String integralStr = object.getString("integral");
                    String voucherStr = object.getString("voucher");
                    // Both balances are written only after both strings have been read, so a
                    // missing voucher key leaves integral unchanged as well.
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
