// Stand-in for the Weibo SDK's share API factory (its obfuscated name).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class l {
    public static f a(Context context, String appKey) {
        return new WeiboShareApi(appKey);
    }
}
