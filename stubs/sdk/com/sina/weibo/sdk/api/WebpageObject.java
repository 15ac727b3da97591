// Stand-in for the Weibo SDK's shared web page: a = action URL, c = identify, d = title, e = description, a(byte[]) the thumbnail.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String a;
    public String c;
    public String d;
    public String e;
    byte[] mThumbData;

    public void a(byte[] thumbData) {
        mThumbData = thumbData;
    }
}
