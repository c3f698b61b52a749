/*
 * Reads typed values from a Bundle that may be null, falling back to a caller default instead of
 * throwing. The numeric getters accept a Number, narrowed with its xxxValue method, or a String
 * parsed by NumberUtil with the same default. Any other type gives the default.
 */
package com.belroria.unixue.util;

import android.os.Bundle;

/**
 * 从 Bundle 取值；Bundle 为 null 或没有该 key 时返回默认值
 */
public class BundleUtil {

    public static String getStringFormBundle(Bundle bundle, String key) {
        return getStringFormBundle(bundle, key, null);
    }

    public static String getStringFormBundle(Bundle bundle, String key, String defaultValue) {
        // A key stored with a null value also yields defaultValue. Any other object is turned into
        // text, so a Long 42 becomes "42".
        if (bundle == null || !bundle.containsKey(key))
            return defaultValue;
        Object value = bundle.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static int getIntFormBundle(Bundle bundle, String key) {
        return getIntFormBundle(bundle, key, 0);
    }

    public static int getIntFormBundle(Bundle bundle, String key, int defaultValue) {
        if (bundle == null)
            return defaultValue;
        // A missing key gives null here, which matches neither branch and falls through to the
        // default.
        Object value = bundle.get(key);
        // intValue narrows without checking: a Double 3.9 becomes 3, and a Long above
        // Integer.MAX_VALUE wraps around.
        if (value instanceof Number)
            return ((Number) value).intValue();
        if (value instanceof String)
            return NumberUtil.parseInt((String) value, defaultValue);
        return defaultValue;
    }

    public static long getLongFormBundle(Bundle bundle, String key) {
        return getLongFormBundle(bundle, key, 0L);
    }

    public static long getLongFormBundle(Bundle bundle, String key, long defaultValue) {
        if (bundle == null)
            return defaultValue;
        Object value = bundle.get(key);
        // A Double 2.7 becomes 2, while a value stored as a Long comes back unchanged.
        if (value instanceof Number)
            return ((Number) value).longValue();
        if (value instanceof String)
            return NumberUtil.parseLong((String) value, defaultValue);
        return defaultValue;
    }

    public static double getDoubleFormBundle(Bundle bundle, String key, double defaultValue) {
        if (bundle == null)
            return defaultValue;
        Object value = bundle.get(key);
        // An Integer or Float is widened to double here.
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof String)
            return NumberUtil.parseDouble((String) value, defaultValue);
        return defaultValue;
    }

    public static Object getObjectFormBundle(Bundle bundle, String key) {
        if (bundle == null)
            return null;
        // Returns whatever is stored, without conversion, or null when the key is absent.
        return bundle.get(key);
    }
}
