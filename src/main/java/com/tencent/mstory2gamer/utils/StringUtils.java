/*
 * Static helpers for string tests, search and slicing, where a null argument yields false, -1,
 * null or "" instead of an exception.
 */
package com.tencent.mstory2gamer.utils;

/**
 * Null-safe string helpers: a null argument never throws.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Compared by text, so a StringBuilder and a String with the same characters are equal.
        return a.toString().equals(b.toString());
    }

    public static boolean contains(String str, String search) {
        return str != null && search != null && str.contains(search);
    }

    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean endsWith(String str, String suffix) {
        return str != null && suffix != null && str.endsWith(suffix);
    }

    /**
     * Index of search in str, or -1 when either is null or it is not found.
     */
    public static int indexOf(String str, String search) {
        if (str == null || search == null) {
            return -1;
        }
        return str.indexOf(search);
    }

    public static String substring(String str, int start) {
        // Goes through the three-argument form, so a negative start also counts from the end:
        // ("abcdef", -2) gives "ef".
        return str == null ? null : substring(str, start, str.length());
    }

    /**
     * Negative indexes count from the end; indexes are clamped to the string.
     */
    public static String substring(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        if (start < 0) {
            // ("abcdef", -2, 6) becomes start 4, giving "ef". A start still negative after the
            // shift, like -10 becoming -4, is clamped to 0 below.
            start += len;
        }
        if (end < 0) {
            end += len;
        }
        start = Math.max(0, start);
        end = Math.min(len, end);
        // A start at or past the end, including one beyond the length, gives "" rather than an
        // exception.
        return start >= end ? "" : str.substring(start, end);
    }
}
