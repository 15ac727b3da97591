/*
 * Holds static setup for the TLS login layer: init writes a fixed app id, account type and timeout
 * of 8000 into TLSConfiguration.
 */
package com.tencent.mstory2gamer.presenter.im.service;

import android.content.Context;

/**
 * TLS登录相关接口
 */
public class TlsBusiness {
    private TlsBusiness() {
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        TLSConfiguration.setSdkAppid(1400012487L);
        TLSConfiguration.setAccountType(10223);
        TLSConfiguration.setTimeout(8000);
    }


    // 注销
    public static void logout(String id) {
    }
}
