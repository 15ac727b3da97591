// Stand-in for the Tencent IM SDK's image of an image element: one size of the picture, fetched from the sender's file.
package com.tencent;

public class TIMImage {
    private final TIMImageType mType;
    private final String mPath;

    TIMImage(TIMImageType type, String path) {
        mType = type;
        mPath = path;
    }

    public TIMImageType getType() {
        return mType;
    }

    public String getUuid() {
        return IMFiles.uuid(mPath, null) + "_" + mType.name().toLowerCase();
    }

    public String getUrl() {
        return "file://" + mPath;
    }

    public void getImage(TIMValueCallBack<byte[]> cb) {
        IMFiles.readTo(mPath, cb);
    }

    public void getImage(String path, TIMCallBack cb) {
        IMFiles.copyTo(mPath, null, path, cb);
    }
}
