// Stand-in for the Weibo SDK's shared web page: a = action URL, c = identify, d = title, e = description, a(Bitmap) the thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String a;
    public String c;
    public String d;
    public String e;
    Bitmap mThumb;

    public void a(Bitmap thumb) {
        mThumb = thumb;
    }
}
