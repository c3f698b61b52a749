/*
 * Wraps android.util.Log so debug and error messages go under a default or caller-given tag. Every
 * method is gated by the mutable DEBUG flag.
 */
package com.belroria.unixue.util;

import android.util.Log;

/**
 * 日志工具类，DEBUG 为 false 时不输出
 */
public class LogUtil {
    /**
     * Not final, so logging can be switched at runtime; while it is false, every method here
     * returns without logging.
     */
    public static boolean DEBUG = true;
    public static final String TAG = "unixue";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG)
            Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG)
            Log.e(tag, String.valueOf(msg), tr);
    }
}
