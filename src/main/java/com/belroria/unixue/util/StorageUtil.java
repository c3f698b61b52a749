/*
 * Resolves the app's storage directories under one root, preferring the app-specific external
 * files directory and falling back to internal files. Each getter recomputes the root, creates the
 * directory on demand through ensureDir, and returns its absolute path. cleanAll empties the cache
 * tree.
 */
package com.belroria.unixue.util;

import android.content.Context;
import android.os.Environment;

import com.belroria.unixue.deeper.Deeper;

import java.io.File;

/**
 * 应用的存储目录。有外部存储时放在应用的外部文件目录下，否则放在内部文件目录下：
 * <pre>
 * &lt;根&gt;/unixue/          getStorageDirectory()（图片、裁剪结果等，以 / 结尾）
 * &lt;根&gt;/unixue/cache     getAPPCacheDierctory()（“清除缓存”清空的目录）
 * &lt;根&gt;/unixue/cache/images  getImageCacheDierctory()（图片加载器的磁盘缓存）
 * </pre>
 */
public class StorageUtil {

    private static final String APP_DIR = "unixue";
    private static final String CACHE_DIR = "cache";
    private static final String IMAGE_CACHE_DIR = "images";

    private static File getRootDirectory() {
        Context context = Deeper.context;
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir can still return null while storage reports mounted, and the
            // next check covers that case.
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        return root;
    }

    private static String ensureDir(File dir) {
        if (!dir.exists())
            dir.mkdirs();
        // The path is returned whether or not mkdirs succeeded.
        return dir.getAbsolutePath();
    }

    /**
     * 应用存储目录，以文件分隔符结尾，可直接拼文件名
     */
    public static String getStorageDirectory() {
        // E.g. <root>/unixue becomes ".../unixue/", so a file name can be appended directly.
        return ensureDir(new File(getRootDirectory(), APP_DIR)) + File.separator;
    }

    /**
     * 应用缓存目录（不以分隔符结尾）
     */
    public static String getAPPCacheDierctory() {
        return ensureDir(new File(getRootDirectory(), APP_DIR + File.separator + CACHE_DIR));
    }

    /**
     * 图片缓存目录，在应用缓存目录之下
     */
    public static String getImageCacheDierctory() {
        // Goes through getAPPCacheDierctory, so the cache level exists before images is created
        // under it.
        return ensureDir(new File(getAPPCacheDierctory(), IMAGE_CACHE_DIR));
    }

    /**
     * 清空应用缓存目录下的所有文件（目录本身保留）
     */
    public static void cleanAll() {
        deleteContents(new File(getAPPCacheDierctory()));
    }

    /**
     * Recurses into subdirectories but deletes only files, so the directory skeleton, including
     * cache/images, survives a clean.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and there is then
        // nothing to delete.
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory())
                deleteContents(file);
            else
                file.delete();
        }
    }
}
