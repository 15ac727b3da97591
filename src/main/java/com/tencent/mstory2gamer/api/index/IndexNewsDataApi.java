/*
 * Fetches one topic's news by GET from the full address in js and parses each item of the Result
 * array into a NewsModel. Item fields are read leniently, so gaps in an item give empty text or 0
 * rather than an error.
 */
package com.tencent.mstory2gamer.api.index;

import com.tencent.mstory2gamer.api.index.data.NewsResult;
import com.tencent.mstory2gamer.api.model.NewsModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.net.asy.ResponseDataType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of one topic, read from the script at js (a full address); run with exec(true).
 */
public class IndexNewsDataApi extends BaseRequest<NewsResult> {

    /**
     * A complete address, returned unchanged as the request URL; it must be set before the request
     * runs.
     */
    public String js;

    public IndexNewsDataApi(Object cancleTag, IReturnCallback<NewsResult> callBack) {
        super(cancleTag, callBack);
    }

    /**
     * No parameters are added; only the response type and the method are set here.
     */
    @Override
    protected void buildParams() {
        // The script holds one array of news; CONTENT hands it on as {"Result":[...]}.
        mResponseType = ResponseDataType.ResponseType.CONTENT;
        requestMethod = Method.GET;
    }

    @Override
    protected NewsResult getResultObj() {
        return new NewsResult();
    }

    @Override
    protected String getUrl() {
        return js;
    }

    @Override
    protected void parseData(NewsResult result, JSONObject data) {
        List<NewsModel> list = new ArrayList<NewsModel>();
        try {
            JSONArray array = data.getJSONArray("Result");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                NewsModel model = new NewsModel();
                // optString and optInt turn missing keys into empty text or 0, so one incomplete
                // item does not stop the loop; only a missing Result or an array entry that is not
                // an object throws.
                model.id = obj.optString("id");
                model.title = obj.optString("title");
                model.link_url = obj.optString("link_url");
                model.cover_url = obj.optString("cover_url");
                model.release_time = obj.optString("release_time");
                model.create_time = obj.optString("create_time");
                model.news_type = obj.optInt("news_type");
                model.newsModel_type = obj.optString("newsModel_type");
                model.iCmtType = obj.optInt("iCmtType");
                model.iCmtAticleId = obj.optString("iCmtAticleId");
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set even after an exception, keeping the items read before it, so data is never null.
        result.data = list;
    }
}
