/*
 * Null-safe value helpers: isEmpty tests a value against its runtime type in a fixed order,
 * isNotEmpty negates it, checkNotNull fails fast on null, and urlAppend relies on isEmpty to skip
 * an empty query.
 */
package com.tencent.sdk.utils;

import org.json.JSONArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks for any value: null, empty text, collection, map, array or JSON array.
 */
public class BeanUtils {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof JSONArray) {
            return ((JSONArray) obj).length() == 0;
        }
        // Reached only by types not matched above; Array.getLength also covers primitive arrays
        // such as int[], which no cast to Object[] would.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other non-null object counts as present, even an Integer 0.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Appends query to url with '?' or, when url already has a query, '&'.
     */
    public static String urlAppend(String url, String query) {
        if (isEmpty(query)) {
            return url;
        }
        // Example: urlAppend("a?x=1", "y=2") gives "a?x=1&y=2", while urlAppend("a", "y=2") gives
        // "a?y=2".
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
    }
}
