/*
 * Turns WeChat SDK callbacks for login and share into broadcasts or toasts for the rest of the
 * app. Both onCreate and onNewIntent pass the incoming intent to the IWXAPI, which calls back into
 * onReq or onResp. onResp picks a reaction from the response type and error code, then always
 * closes the activity.
 */
package com.tencent.mstory2gamer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.VLog;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String STATUS_LOGIN = "login";

    public static final String STATUS_SHARE = "share";

    private IWXAPI api;

    /**
     *  @param isSuccess true 分享成功，false分享失败
     */
    private void sendShareBroadCast(boolean isSuccess){
        Intent intent = new Intent();
        // The action comes from the static TabhostActivity.SHARE_CALLBACK_WEB_TYPE, which must
        // already hold 1 to 4 when the share result arrives.
        switch(TabhostActivity.SHARE_CALLBACK_WEB_TYPE){
            case 1 :
                intent.setAction("broad_cast_share_weixincomm");
                break;
            case 2 :
                intent.setAction("broad_cast_share_weixinmore");
                break;
            case 3 :
                intent.setAction("broad_cast_share_weixinarti");
                break;
            case 4 :
                intent.setAction("broad_cast_share_weixinweb");
                break;
        }
        intent.putExtra("success", isSuccess);
        sendBroadcast(intent);
    }

    public String getWxAppKey() {
        return getResources().getString(R.string.wx_app_key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getWxAppKey());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent() calls see this callback rather than the one
        // that launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        VLog.e("baseReq" + baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            // Set to false only in the -4 case, so a share broadcast reports success unless
            // authorization was refused.
            boolean result = true;

            int type = resp.getType();

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (type == 1) { // 登陆
                        // The cast runs only for type 1. There the response carries the login auth
                        // code, which is forwarded as key_id.
                        SendAuth.Resp response = (SendAuth.Resp) resp;
                        Intent intent = new Intent("broad_cast_weixin_login");
                        intent.setPackage(getPackageName());
                        intent.putExtra("key_id", response.code);
                        sendBroadcast(intent);
                    } else if(type == 2){
                        ToastHelper.showDefaultToast("分享成功");
                        sendShareBroadCast(result);
                    }
                    break;
                case -4:
                    result = false;
                    if (type == 1) {
                        ToastHelper.showDefaultToast("微信登录被拒绝授权");
                    } else if (type == 2) {
                        sendShareBroadCast(result);
                    }
                    break;
                // -2 only shows a toast for a cancelled login. A cancelled share sends no
                // broadcast at all.
                case -2:
                    if (type == 1) {
                        ToastHelper.showDefaultToast("微信登录取消");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits after the try block, so the activity closes even when handling throws, for example
        // on a failed cast.
        finish();
    }

}
