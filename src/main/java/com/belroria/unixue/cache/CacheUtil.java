/*
 * Caches response text by key in a private SharedPreferences file that outlives restarts. Reads
 * and writes both open the file through Deeper.context.
 */
package com.belroria.unixue.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.belroria.unixue.deeper.Deeper;

/**
 * 接口返回数据的本地缓存（按 key 存文字，存在应用私有的 SharedPreferences 文件里，重启后仍在）
 */
public class CacheUtil {

    private static final String CACHE_NAME = "unixue_data_cache";

    private static SharedPreferences getPreferences() {
        // Deeper.context must already be set, because it is read here on every call.
        return Deeper.context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // A null key is ignored on save and gives null on read. A null value is passed on to
        // putString as it is.
        if (key == null)
            return;
        // apply writes to disk in the background, and getStringByKey sees the new value
        // immediately.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * 没有缓存时返回 null
     */
    public static String getStringByKey(String key) {
        if (key == null)
            return null;
        return getPreferences().getString(key, null);
    }
}
