/*
 * Reads or submits the player's in-game profile (server, class, role, mount, clothes, rank and so
 * on) against the "gameinfo" endpoint. The caller sets action and the public fields, then the base
 * request calls buildParams to send them. parseData turns the reply's "Result" array into a
 * BindingData only when action is ACTION_READ. For ACTION_UPDATE, or any other value, the reply is
 * not parsed beyond what the base class does.
 */
package com.tencent.mstory2gamer.api.usercenter;

import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.usercenter.data.GameInfoResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏信息
 */
public class GameInfoApi extends BaseRequest<GameInfoResult> {
    /**
     * Values for action; parseData uses them to choose whether the reply carries profile data to
     * read.
     */
    public static final String ACTION_UPDATE = "submit";
    public static final String ACTION_READ = "read";

    /**
     * 读取还是更新
     */
    public String action;
    /**
     * 服务器
     */
    public String area;
    /**
     * 职业
     */
    public String occupation;
    /**
     * 武将
     */
    public String labour;

    /**
     * 坐骑
     */
    public String mount;

    /**
     * 衣服
     */
    public String clothes;
    /**
     * 角色
     */
    public String role;
    /**
     * 爵位
     */
    public String grade;
    /**
     * 角色性别
     */
    public String role_gender;
    /**
     * 角色职业
     */
    public String role_job;

    /**
     * 角色等级
     */
    public String role_level;

    @Override
    protected void parseData(GameInfoResult result, JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("Result");
            // The same request object handles both reads and submits, so parsing depends on the
            // action that was sent.
            switch (action) {
                case ACTION_READ:
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            BindingData data = new BindingData();
                            data.area = object.getString("area");
                            data.clothes = object.getString("clothes");
                            data.grade = object.getString("grade");
                            data.labour = object.getString("labour");
                            data.mount = object.getString("mount");
                            data.occupation = object.getString("occupation");
                            data.role = object.getString("role");
                            data.user_id = object.getString("user_id");
                            // Each entry replaces the previous one, so with a three-element array
                            // only the third entry's data ends up in the result.
                            result.mBindingData = data;
                        }
                    }
                    break;
                case ACTION_UPDATE:
                // Submits and unknown actions expect no payload, so nothing is copied into the
                // result.
                default:
                    break;
            }
        } catch (JSONException e) {
            // A missing key stops parsing here; the result keeps whatever mBindingData was set
            // before the failure.
            e.printStackTrace();
        }

    }

    @Override
    protected GameInfoResult getResultObj() {
        return new GameInfoResult();
    }

    @Override
    protected void buildParams() {
        // Every field is sent on each call, reads included. role_gender, role_job and role_level
        // are sent but never read back in parseData.
        requestParam.put("action", action);
        requestParam.put("clothes", clothes);
        requestParam.put("role", role);
        requestParam.put("occupation", occupation);
        requestParam.put("grade", grade);
        requestParam.put("labour", labour);
        requestParam.put("mount", mount);
        requestParam.put("area", area);
        requestParam.put("role_gender", role_gender);
        requestParam.put("role_job", role_job);
        requestParam.put("role_level", role_level);
    }

    public GameInfoApi(Object tag, IReturnCallback<GameInfoResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        // Relative endpoint name; the base request resolves it.
        return "gameinfo";
    }

}
