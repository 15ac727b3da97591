package com.tencent.mstory2gamer.utils.helper;

/**
 * The g_tk token that the comment service checks against the skey cookie.
 */
public class GTKUtils {

    public static int hash(String skey) {
        int hash = 5381;
        if (skey != null) {
            for (int i = 0; i < skey.length(); i++) {
                hash += (hash << 5) + skey.charAt(i);
            }
        }
        return hash & 0x7fffffff;
    }
}
