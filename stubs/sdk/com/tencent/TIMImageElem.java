// Stand-in for the Tencent IM SDK's image element: a local picture sent at original or compressed level.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private String mPath = "";
    private int mLevel;

    public TIMImageElem() {
        mType = TIMElemType.Image;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /** 0 sends the original, 1 a compressed copy (the thumb stands for it here). */
    public void setLevel(int level) {
        mLevel = level;
    }

    public List<TIMImage> getImageList() {
        List<TIMImage> list = new ArrayList<>();
        list.add(new TIMImage(TIMImageType.Thumb, mPath));
        list.add(new TIMImage(TIMImageType.Large, mPath));
        if (mLevel == 0) {
            list.add(new TIMImage(TIMImageType.Original, mPath));
        }
        return list;
    }
}
