// Stand-in for the Tencent IM SDK's result callback (no value), called on the main thread.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
