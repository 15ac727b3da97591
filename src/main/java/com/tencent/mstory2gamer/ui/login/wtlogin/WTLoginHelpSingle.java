/*
 * Keeps one WtloginHelper for the process and builds the data for QQ quick login. getHelpInstance
 * must run before getTicketSig, because getTicketSig reads the static helper to fetch the user's
 * basic profile. getTicketSig pulls the signatures from a successful login, copies them and the
 * profile into a LoginData, and saves the uin and key values to preferences through SDKConfig and
 * saveQQInfo.
 */
package com.tencent.mstory2gamer.ui.login.wtlogin;

import android.content.Context;

import com.tencent.mstory2gamer.api.login.data.LoginData;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.StringUtils;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.util;

import org.json.JSONException;
import org.json.JSONObject;

public class WTLoginHelpSingle {
    /**
     * Created lazily on the first getHelpInstance call and kept for the process, holding the
     * context passed that first time.
     */
    private static WtloginHelper helper = null;

    public static WtloginHelper getHelpInstance(Context context) {
        if (helper == null) {
            helper = new WtloginHelper(context);
            // 设置二维码登录图片的类型
            helper.SetImgType(4);
            // Logging follows SDKConfig.DEBUG as it stands when the helper is created; later calls
            // skip this block.
            util.LOGCAT_OUT = SDKConfig.DEBUG;
        }
        return helper;
    }

    /**
     * Returns a fresh parameter object on each call. The domain list is reset to game.qq.com
     * alone, which is the same key getTicketSig reads from the pskey map.
     */
    public static WtloginHelper.QuickLoginParam getQuickLoginParam() {
        WtloginHelper.QuickLoginParam param = new WtloginHelper.QuickLoginParam();
        param.appid = 1600000567L;
        param.sigMap = 0x1090E0;
        param.userSigInfo._domains.clear();
        param.userSigInfo._domains.add("game.qq.com");
        return param;
    }

    /**
     * Serializes one ticket's fields. A JSONException is logged and the partly filled object is
     * still returned. The a2 entry holds the signature's byte length rather than its bytes.
     */
    private static JSONObject getTicket(Ticket ticket) {
        JSONObject json = new JSONObject();
        try {
            json.put("a2", ticket._sig.length);
            json.put("a2_key", util.buf_to_string(ticket._sig_key));
            json.put("create_time", ticket._create_time);
            json.put("expire_time", ticket._expire_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * @param loginData 保存登录结果
     * @param info      用于获取ticket
     * @param usr       登录账号
     * @return 拼接的ticket
     */
    public static String getTicketSig(LoginData loginData, WUserSigInfo info, String usr) {
        byte[] A2 = WtloginHelper.GetTicketSig(info, 64);
        byte[] TK = WtloginHelper.GetTicketSig(info, 32);
        byte[] ST = WtloginHelper.GetTicketSig(info, 128);
        byte[] bytesTicket = WtloginHelper.GetTicketSig(info, 4096);
        byte[] bytesPskey = WtloginHelper.GetUserSigInfoTicket(info, 0x100000)._pskey_map
                .get("game.qq.com");
        byte[] openId = WtloginHelper.GetTicketSigKey(info, 0x8000);
        byte[] accessToken = WtloginHelper.GetTicketSig(info, 0x8000);

        // The SKEY layout is built when a non-empty ticket exists for type 4096; otherwise the
        // OPENID and access-token layout is built from the 0x8000 values.
        String ticket = "";
        if (bytesTicket != null && bytesTicket.length > 0) {
            ticket = "A2:" + util.buf_to_string(A2) + "\nST:"
                    + util.buf_to_string(ST) + "\nSKEY:" + new String(bytesTicket) + "\nPSKEY:"
                    + (bytesPskey != null ? new String(bytesPskey) : "") + "\nSTWEB:" + util.buf_to_string(TK);
        } else {
            ticket = "A2:" + util.buf_to_string(A2) + "\nST:"
                    + util.buf_to_string(ST) + "\nOPENID:" + util.buf_to_string(openId)
                    + "\nACESSTOEKN:" + util.buf_to_string(accessToken);
        }
        // These LoginData fields are set whichever layout was built. skey and pskey are only set
        // when their bytes exist, so a missing value leaves what the reused LoginData already
        // held.
        loginData.setTicket(getTicket(WtloginHelper.GetUserSigInfoTicket(info, 64)));
        if (bytesTicket != null) {
            loginData.setSkey(new String(bytesTicket));
        }
        loginData.setStwxweb(util.buf_to_string(TK));
        // The same TK string is also persisted under clientkey.
        SDKConfig.setSPValue("clientkey", loginData.getStwxweb());
        if (bytesPskey != null) {
            loginData.setPskey(new String(bytesPskey));
        }
        // The profile lookup uses the static helper, so getHelpInstance must have been called
        // first.
        WloginSimpleInfo info1 = new WloginSimpleInfo();
        helper.GetBasicUserInfo(usr, info1);
        loginData.setUin(info1._uin + "");
        loginData.setNickName(new String(info1._nick));
        loginData.setHeadImage(new String(info1._img_url));
        // The uin is passed as both the client uin and p_uin.
        saveQQInfo(loginData.getUin(), loginData.getUin(), loginData.getSkey(), loginData.getPskey());
        return ticket;
    }

    public static void saveQQInfo(String mClientUin, String mPUin, String mSkey, String mPSkey) {
        // Each value is written only when non-empty, so an empty argument keeps whatever was
        // stored before. The client uin is also mirrored into UserModel.
        if (StringUtils.isNotEmpty(mClientUin)) {
            SDKConfig.setSPValue("clientuin", mClientUin);
            UserModel.getInstance().uin = mClientUin;
        }
        if (StringUtils.isNotEmpty(mPUin)) {
            SDKConfig.setSPValue("p_uin", mPUin);
        }
        if (StringUtils.isNotEmpty(mSkey)) {
            SDKConfig.setSPValue("skey", mSkey);
        }
        if (StringUtils.isNotEmpty(mPSkey)) {
            SDKConfig.setSPValue("p_skey", mPSkey);
        }
    }

    /**
     * Static-only holder, so it has no instances.
     */
    private WTLoginHelpSingle() {

    }
}
