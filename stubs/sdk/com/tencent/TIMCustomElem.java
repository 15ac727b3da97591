// Stand-in for the Tencent IM SDK's custom element: bytes the app defines.
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private byte[] mData = new byte[0];

    public TIMCustomElem() {
        mType = TIMElemType.Custom;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }
}
