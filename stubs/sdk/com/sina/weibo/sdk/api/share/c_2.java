// Stand-in for the Weibo SDK's response (its obfuscated name): b = error code (0 ok, 1 cancel, 2 fail), c = error message.
package com.sina.weibo.sdk.api.share;

public class c_2 {
    public int b;
    public String c;
}
