/*
 * Collects independent string helpers: emptiness and validity checks, null-safe reads of view
 * text, resource lookup with optional formatting, query-parameter extraction, and full-width to
 * half-width conversion. getEditTextText delegates to getTextViewText because EditText is a
 * TextView.
 */
package com.belroria.unixue.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 有内容：不为 null，去掉首尾空格后不为空，也不是文字 "null"
     */
    public static boolean isValid(String str) {
        if (str == null)
            return false;
        String s = str.trim();
        // Trimming comes first and the comparison ignores case, so "  ", "NULL" and " null " all
        // count as invalid.
        return s.length() > 0 && !"null".equalsIgnoreCase(s);
    }

    /**
     * 输入框的文字，不去空格；永不返回 null
     */
    public static String getEditTextText(EditText editText) {
        return getTextViewText(editText);
    }

    /**
     * TextView 的文字；view 为空或没有文字时返回 ""
     */
    public static String getTextViewText(TextView textView) {
        if (textView == null || textView.getText() == null)
            return "";
        return textView.getText().toString();
    }

    /**
     * 取资源字符串，带参数时按格式填入
     */
    public static String getStringByKey(Context context, int resId, Object... formatArgs) {
        // With no arguments the plain getString is used, so a resource that contains a literal %
        // is never run through the formatter.
        if (formatArgs == null || formatArgs.length == 0)
            return context.getString(resId);
        return context.getString(resId, formatArgs);
    }

    /**
     * 从形如 a://b/c?type=org&id=5 的文字里取 key 对应的值，separator 是名和值之间的分隔符（通常 "="）。
     * 参数名须完全相同（"type" 不会命中 "org_type"）；找不到时返回 null。
     */
    public static String getValue(String url, String key, String separator) {
        if (url == null || key == null || separator == null)
            return null;
        // Without a '?' the whole text is treated as the query, so "type=org&id=5" works too.
        String query = url;
        int q = url.indexOf('?');
        if (q >= 0)
            query = url.substring(q + 1);
        // The fragment is cut off so it does not stick to the last value, e.g. "id=5#top" gives
        // "5".
        int hash = query.indexOf('#');
        if (hash >= 0)
            query = query.substring(0, hash);
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            // Only the first separator splits a pair, so "a=b=c" yields "b=c" for key "a"; a pair
            // without the separator is skipped.
            int idx = pair.indexOf(separator);
            if (idx < 0)
                continue;
            // Keys compare case-sensitively after trimming, and when a key repeats the first
            // matching pair wins.
            if (key.equals(pair.substring(0, idx).trim()))
                return pair.substring(idx + separator.length()).trim();
        }
        return null;
    }

    /**
     * 全角转半角：全角空格变为半角空格，其余全角字符（！到～）变为对应的半角字符
     */
    public static String ToDBC(String input) {
        if (input == null)
            return null;
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The range U+FF01 to U+FF5E sits 65248 above ASCII: 65281 '！' minus 65248 is 33 '!'.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
