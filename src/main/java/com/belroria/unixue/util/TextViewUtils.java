/*
 * Provides TextView setters that tolerate null: a null view is ignored and null text is shown as
 * empty. The ellipsizing variant sets single-line end truncation and then delegates to setText.
 */
package com.belroria.unixue.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * TextView 赋值工具类：view 为 null 时不做事，文字为 null 时显示空
 */
public class TextViewUtils {

    public static void setText(TextView textView, CharSequence text) {
        if (textView == null)
            return;
        textView.setText(text == null ? "" : text);
    }

    /**
     * 显示字符串资源
     */
    public static void setText(TextView textView, Context context, int resId) {
        // Needs both the view and the context; if either is null, the call does nothing.
        if (textView == null || context == null)
            return;
        textView.setText(context.getString(resId));
    }

    /**
     * 单行横向显示，放不下时末尾显示省略号
     */
    public static void setTextWithHorizontalLine(TextView textView, CharSequence text) {
        if (textView == null)
            return;
        // Single-line mode plus END ellipsize means long text is cut at the view's width, with "…"
        // at the end, rather than wrapping.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        setText(textView, text);
    }
}
