package com.tencent.sdk.net.asy;

/**
 * One request parameter or header.
 */
public class Param {
    public String key;
    public String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
