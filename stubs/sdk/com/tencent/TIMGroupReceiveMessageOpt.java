// Stand-in for the Tencent IM SDK's group message receive options.
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, ReceiveNotNotify
}
