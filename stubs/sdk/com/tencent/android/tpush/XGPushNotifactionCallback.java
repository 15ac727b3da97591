// Stand-in for the XG push SDK's hook that gets each push before it is shown.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
