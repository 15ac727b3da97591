// Stand-in for the Tencent IM SDK's sound element: a recorded voice from a path or bytes.
package com.tencent;

public class TIMSoundElem extends TIMElem {
    private String mPath = "";
    private byte[] mData;
    private long mDuration;

    public TIMSoundElem() {
        mType = TIMElemType.Sound;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getUuid() {
        return IMFiles.uuid(mPath, mData);
    }

    public void getSoundToFile(String path, TIMCallBack cb) {
        IMFiles.copyTo(mPath, mData, path, cb);
    }
}
