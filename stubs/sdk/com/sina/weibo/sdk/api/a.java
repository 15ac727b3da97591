// Stand-in for the Weibo SDK's multi-part message (its obfuscated name): c = the media object.
package com.sina.weibo.sdk.api;

public class a {
    public WebpageObject c;
}
