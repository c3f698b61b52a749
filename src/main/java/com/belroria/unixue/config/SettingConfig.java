/*
 * Reads and writes two app settings in the shared Deeper.preferences: a first-launch flag and a
 * saved version string. Every write uses commit, so the value is on disk when the setter returns.
 */
package com.belroria.unixue.config;

import android.content.SharedPreferences;

import com.belroria.unixue.deeper.Deeper;

/**
 * 应用设置，存在 Deeper.preferences 里：是否第一次进入应用、上次运行的版本
 */
public class SettingConfig {

    private static final String KEY_IS_FIRST_ENTER = "setting_is_first_enter_app";
    /**
     * Despite the key name, the value saved under it is the string given to saveVersionName.
     */
    private static final String KEY_VERSION_CODE = "setting_version_code";

    private static SharedPreferences getPreferences() {
        // Deeper.preferences has to be initialised before any method here is called.
        return Deeper.preferences;
    }

    /**
     * 是否第一次进入应用（没有记录时为 true）
     */
    public static boolean getIsFirstEnterAPP() {
        return getPreferences().getBoolean(KEY_IS_FIRST_ENTER, true);
    }

    /**
     * 记为第一次进入
     */
    public static void setFirstEnerAPP() {
        // commit writes synchronously on the calling thread.
        getPreferences().edit().putBoolean(KEY_IS_FIRST_ENTER, true).commit();
    }

    /**
     * 记为已进入过
     */
    public static void setNoFirstEnerAPP() {
        getPreferences().edit().putBoolean(KEY_IS_FIRST_ENTER, false).commit();
    }

    /**
     * 上次保存的版本，没有时为 ""
     */
    public static String getSavedVersionName() {
        // An empty string means no version has been saved yet, for example on first install.
        return getPreferences().getString(KEY_VERSION_CODE, "");
    }

    public static void saveVersionName(String versionName) {
        getPreferences().edit().putString(KEY_VERSION_CODE, versionName).commit();
    }
}
