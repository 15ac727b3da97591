// Stand-in for the Tencent IM SDK's new-message listener: told of each message that reaches the logged-in id.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** Returning true stops the later listeners from seeing these messages. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
