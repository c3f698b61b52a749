/*
 * Holds one process-wide instance with a Context and its default SharedPreferences. init creates
 * it, and getInstance returns it to IM code afterwards.
 */
package com.belroria.unixue.deeper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * IM 模块的上下文：主进程里随 RongIM 一起初始化，保存应用 Context 和偏好设置
 */
public class DemoContext {

    private static DemoContext mDemoContext;

    private Context mContext;
    private SharedPreferences mPreferences;

    private DemoContext(Context context) {
        // Prefers the application context, so that passing an activity does not keep it alive. It
        // falls back to the given context only when there is none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The app's default preferences file, separate from Deeper.preferences.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * 初始化，Deeper 在主进程启动时调用
     */
    public static void init(Context context) {
        // Each call replaces the previous instance. It is not synchronised, so init is expected to
        // run once at startup.
        mDemoContext = new DemoContext(context);
    }

    /**
     * init 之前为 null
     */
    public static DemoContext getInstance() {
        return mDemoContext;
    }

    public Context getContext() {
        return mContext;
    }

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }
}
