// Stand-in for the WT login SDK's listener, which the app extends to hear login results.
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginListener {
    public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo userSigInfo) {
    }

    public void OnGetStWithoutPasswd(String uin, long dwSdkAppid, long dwAppid, int subAppid, long dwOriginalUin,
                                     WUserSigInfo sig, int errCode, ErrMsg errMsg) {
    }

    public void onQuickLogin(String usr, WtloginHelper.QuickLoginParam quickLoginParam, int errCode, ErrMsg errMsg) {
    }
}
