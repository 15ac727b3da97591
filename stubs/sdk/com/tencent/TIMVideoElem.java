// Stand-in for the Tencent IM SDK's short-video element: the video file and its snapshot image, by path.
package com.tencent;

public class TIMVideoElem extends TIMElem {
    private String mVideoPath = "";
    private String mSnapshotPath = "";

    public TIMVideoElem() {
        mType = TIMElemType.Video;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setSnapshotPath(String path) {
        mSnapshotPath = path;
    }

    public String getSnapshotPath() {
        return mSnapshotPath;
    }
}
