package com.tencent.mstory2gamer.presenter.im.service;

/**
 * IM account settings set by TlsBusiness.init: the app id and account type the IM SDK is started
 * with, and the login timeout in milliseconds.
 */
public class TLSConfiguration {
    private static long sdkAppid;
    private static int accountType;
    private static int timeout;

    public static void setSdkAppid(long appid) {
        sdkAppid = appid;
    }

    public static long getSdkAppid() {
        return sdkAppid;
    }

    public static void setAccountType(int type) {
        accountType = type;
    }

    public static int getAccountType() {
        return accountType;
    }

    public static void setTimeout(int millis) {
        timeout = millis;
    }
}
