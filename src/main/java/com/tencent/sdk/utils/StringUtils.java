package com.tencent.sdk.utils;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers of the base library.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern CDK = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]{8,20}$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The value under key, or "" when it is missing or null.
     */
    public static String getJsonString(JSONObject json, String key) {
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /**
     * The text after the last '/', without query or fragment.
     */
    public static String getLastString(String url) {
        if (isEmpty(url)) {
            return "";
        }
        String s = url;
        int cut = s.indexOf('?');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        cut = s.indexOf('#');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        return s.substring(s.lastIndexOf('/') + 1);
    }

    public static String getStrFromURLDecoder(String str) {
        if (isEmpty(str)) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * The first max characters of str, or str itself when it is shorter.
     */
    public static String getStringMax(String str, int max) {
        if (str == null || str.length() <= max) {
            return str;
        }
        return str.substring(0, max);
    }

    /**
     * A gift code: 8 to 20 letters and digits, with at least one of each.
     */
    public static boolean isCDK(String str) {
        return str != null && CDK.matcher(str.trim()).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /**
     * Sex code ("1" man, "2" woman) to its label; any other code gives "".
     */
    public static String sexFormat(String sex) {
        if ("1".equals(sex)) {
            return "男";
        }
        if ("2".equals(sex)) {
            return "女";
        }
        return "";
    }

    /**
     * Sex code as the number the platform takes: 1 man, 2 woman, 0 unknown.
     */
    public static Object sexFormatO(String sex) {
        if ("1".equals(sex)) {
            return 1;
        }
        if ("2".equals(sex)) {
            return 2;
        }
        return 0;
    }
}
