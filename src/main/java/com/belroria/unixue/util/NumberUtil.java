/*
 * Parses int, long and double from trimmed text and returns the caller's default for null or
 * malformed input. It also formats a double to one decimal place.
 */
package com.belroria.unixue.util;

import java.util.Locale;

/**
 * 数字解析与格式化；解析失败时返回给定的默认值
 */
public class NumberUtil {

    public static int parseInt(String value, int defaultValue) {
        if (value == null)
            return defaultValue;
        try {
            // Out-of-range text such as "3000000000" also throws NumberFormatException, so it
            // falls back to the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        if (value == null)
            return defaultValue;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String value, double defaultValue) {
        if (value == null)
            return defaultValue;
        try {
            // Double.parseDouble accepts forms such as "1e3", "NaN" and "Infinity", and these come
            // back as parsed values, not as the default.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 保留一位小数，如 4.25 → "4.3"，5 → "5.0"
     */
    public static String getOneFloat(double value) {
        // Locale.US fixes '.' as the decimal separator regardless of device language.
        return String.format(Locale.US, "%.1f", value);
    }
}
