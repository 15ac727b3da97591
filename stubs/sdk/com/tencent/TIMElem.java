// Stand-in for the Tencent IM SDK's message element: the part of a message each element type extends.
package com.tencent;

public class TIMElem {
    protected TIMElemType mType = TIMElemType.Invalid;

    public TIMElemType getType() {
        return mType;
    }
}
