// Stand-in for the Tencent IM SDK's result callback with a value, called on the main thread.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
