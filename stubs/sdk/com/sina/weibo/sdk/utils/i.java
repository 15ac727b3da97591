// Stand-in for the Weibo SDK's utility (its obfuscated name): a() makes a unique id.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class i {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
