// Stand-in for the Tencent IM SDK's user status listener: told when the session is pushed off.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
