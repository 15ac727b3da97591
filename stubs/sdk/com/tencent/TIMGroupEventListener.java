// Stand-in for the Tencent IM SDK's group event listener: told of each group tips message the logged-in id gets.
package com.tencent;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
