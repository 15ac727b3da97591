// Stand-in for the WeChat SDK's request base: its type and transaction id.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** Whether the request holds what WeChat needs to act on it. */
    public abstract boolean checkArgs();
}
