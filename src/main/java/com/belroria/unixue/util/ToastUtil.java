/*
 * Shows toasts from any thread. The text and resource variants all funnel into the three-argument
 * showStringToast, which switches to the application context (or Deeper.context) and posts to the
 * main looper when called off the main thread. A lazily created main-thread Handler is shared
 * across calls.
 */
package com.belroria.unixue.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belroria.unixue.deeper.Deeper;

/**
 * Toast 工具类。不传 Context 时用 Deeper.context；在子线程调用时转到主线程显示；空文字不显示。
 */
public class ToastUtil {

    private static Handler handler;

    public static void showStringToast(String msg) {
        showStringToast(Deeper.context, Toast.LENGTH_SHORT, msg);
    }

    public static void showStringToast(Context context, String msg) {
        showStringToast(context, Toast.LENGTH_SHORT, msg);
    }

    /**
     * @param duration Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
     */
    public static void showStringToast(Context context, final int duration, final String msg) {
        if (CheckUtil.isEmpty(msg))
            return;
        // Using the application context keeps a posted Runnable from holding an Activity; with no
        // context given, Deeper.context is used.
        final Context ctx = context != null ? context.getApplicationContext() : Deeper.context;
        if (ctx == null)
            return;
        // On the main thread the toast is shown directly; from other threads it is posted, so the
        // call returns before the toast appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, duration).show();
        } else {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, duration).show();
                }
            });
        }
    }

    public static void showToast(int resId) {
        showToast(Deeper.context, resId);
    }

    public static void showToast(Context context, int resId) {
        Context ctx = context != null ? context : Deeper.context;
        if (ctx == null)
            return;
        // The string is resolved with the given context, and showStringToast then switches to that
        // context's application context.
        showStringToast(ctx, Toast.LENGTH_SHORT, ctx.getString(resId));
    }
}
