/*
 * Receives the results of QQ login requests made through the shared WtloginHelper and turns a
 * successful one into LoginData for the onCallLogin callback. On success,
 * WTLoginHelpSingle.getTicketSig fills the single LoginData held by the listener. On an error that
 * util.shouldKick flags, the account's stored login data is cleared and the login screen is
 * restarted; other errors end the attempt. The context given to the constructor must be an
 * Activity, because restarting the login screen casts it in order to finish it.
 */
package com.tencent.mstory2gamer.ui.login.wtlogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mstory2gamer.api.login.data.LoginData;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.sdk.utils.ToastHelper;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * QQ登录监听
 */
public class LoginListener extends WtloginListener {
    private Context context;
    private static String tag = "LoginListener";
    /**
     * One LoginData per listener. Each successful callback overwrites it and hands the same object
     * on.
     */
    private LoginData mLoginData = new LoginData();

    private onCallLogin mOnCallLogin;


    public LoginListener(Context ctxt, onCallLogin onCallLogin) {
        context = ctxt;
        mOnCallLogin = onCallLogin;
    }

    public onCallLogin getOnCallLogin() {
        return mOnCallLogin;
    }

    public void setOnCallLogin(onCallLogin onCallLogin) {
        mOnCallLogin = onCallLogin;
    }

    /**
     * Only clears the stored login data for this account under the fixed app id; it starts no
     * activity.
     */
    private void clearUserAndGotoMainActivity(String usr) {
        WTLoginHelpSingle.getHelpInstance(context).ClearUserLoginData(usr, 1600000567L);
    }

    /**
     * 登录失败之后跳转到登录页
     */
    private void goToLoginActivity() {
        // Opens a new login screen and finishes the current context. When that context is
        // LoginNewActivity itself, the screen is in effect reopened.
        Intent intent = new Intent(context, LoginNewActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Builds a one-button dialog whose confirm clears the account's stored login data.
     */
    private void showDialog(final String usrs) {
        AlertDialog.Builder adDlg = new AlertDialog.Builder(context);
        adDlg.setTitle("刷票失败").setMessage("刷新票据失败!票据已失效，重新输入密码登录").setNegativeButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearUserAndGotoMainActivity(usrs);
                    }
                });
        adDlg.create().show();
    }

    @Override
    public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo userSigInfo) {
    }

    @Override
    public void OnGetStWithoutPasswd(String uin, long dwSdkAppid, long dwAppid,
                                     int subAppid, long dwOriginalUin, WUserSigInfo sig, int errCode,
                                     ErrMsg errMsg) {
        // Unlike onQuickLogin, every error here reopens the login screen, clearing the account
        // first only for kick errors, and no toast is shown.
        if (errCode != 0) {
            if (true == util.shouldKick(errCode)) {
                clearUserAndGotoMainActivity(uin);
                // 强退需要重新登录的
                goToLoginActivity();
            } else {
                String strRet = "uin:" + uin + " login failed, ret error code: "
                        + errCode;
                goToLoginActivity();
            }
        } else {
            WTLoginHelpSingle.getTicketSig(mLoginData, sig, uin);
            if (null != mOnCallLogin) {
                mOnCallLogin.onSuccess(mLoginData);
            }
        }
    }

    @Override
    public void onQuickLogin(String usr,
                             WtloginHelper.QuickLoginParam quickLoginParam, int errCode,
                             ErrMsg errMsg) {
        // Non-kick errors only show a toast and return, leaving the user on the current screen.
        // The callback runs only when errCode is 0.
        if (errCode != 0) {
            if (true == util.shouldKick(errCode)) {
                clearUserAndGotoMainActivity(usr);

                // 强退需要重新登录的
                goToLoginActivity();
                return;
            } else {
                String strRet = "uin:" + usr + " login failed, ret error code: "
                        + errCode;
                ToastHelper.showDefaultToast("登录失败");
                return;
            }
        } else {
            // Ticket data is read from the signature info carried in the quick-login parameters.
            WTLoginHelpSingle.getTicketSig(mLoginData, quickLoginParam.userSigInfo, usr);
        }
        if (null != mOnCallLogin) {
            mOnCallLogin.onSuccess(mLoginData);
        }
    }

    /**
     * Implemented by the caller to continue the login once tickets and profile are in the
     * LoginData.
     */
    public interface onCallLogin {
        public void onSuccess(LoginData bitMap);
    }

}
