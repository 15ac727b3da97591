// Stand-in for the Tencent IM SDK's file element: a local file sent under its name.
package com.tencent;

public class TIMFileElem extends TIMElem {
    private String mPath = "";
    private String mFileName = "";

    public TIMFileElem() {
        mType = TIMElemType.File;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setFileName(String name) {
        mFileName = name;
    }

    public String getFileName() {
        return mFileName;
    }

    public void getFile(TIMValueCallBack<byte[]> cb) {
        IMFiles.readTo(mPath, cb);
    }
}
