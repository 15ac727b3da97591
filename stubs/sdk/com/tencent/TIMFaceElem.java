// Stand-in for the Tencent IM SDK's face (emoticon) element.
package com.tencent;

public class TIMFaceElem extends TIMElem {
    private int mIndex;
    // the face's extra data: none is ever attached by the senders here
    private byte[] mData;

    public TIMFaceElem() {
        mType = TIMElemType.Face;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public byte[] getData() {
        return mData;
    }
}
