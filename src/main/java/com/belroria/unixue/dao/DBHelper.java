/*
 * Opens the app's SQLite file, named after the app identity and versioned by the app's
 * versionCode. Table creation and column changes are left to DBExecutor, so create, upgrade and
 * downgrade do nothing here.
 */
package com.belroria.unixue.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belroria.unixue.util.CheckUtil;

/**
 * 本地数据库
 */
public class DBHelper {

    /**
     * 没有 app_identify 时使用的数据库名
     */
    public static final String DEFAULT_DB_NAME = "unixue";

    /**
     * 以应用标识命名的数据库，版本号取应用的 versionCode。
     * 表由 DBExecutor 在第一次用到实体时创建，实体新增的字段也由它补上列，
     * 所以创建和升级时不需要建表；降级时保留原有数据。
     */
    public static class MyNameDBHelper extends SQLiteOpenHelper {

        public MyNameDBHelper(Context context, String appIdentity, int versionCode) {
            // SQLiteOpenHelper rejects versions below 1, so a versionCode of 0 or less is raised
            // to 1.
            super(context, getDBName(appIdentity), null, versionCode < 1 ? 1 : versionCode);
        }

        public static String getDBName(String appIdentity) {
            // Example: an empty or null identity gives "unixue.db", while "abc" gives "abc.db".
            return (CheckUtil.isEmpty(appIdentity) ? DEFAULT_DB_NAME : appIdentity) + ".db";
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Overriding with an empty body stops SQLiteOpenHelper's default downgrade, which throws,
         * so an older build can still open the file.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
