/*
 * Reports the total size of a file or directory tree as readable text. getSize recursively sums
 * file lengths, and formatFileSize picks the largest binary unit that the byte count reaches.
 */
package com.belroria.unixue.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 文件或目录（含子目录）的总大小，显示为 "0B"、"12.5KB"、"3.21MB"、"1.02GB"
     */
    public static String getFileSizeByPath(String path) {
        if (CheckUtil.isEmpty(path))
            return formatFileSize(0);
        return formatFileSize(getSize(new File(path)));
    }

    private static long getSize(File file) {
        if (!file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long size = 0;
        // listFiles returns null for a directory that cannot be read, and such a directory then
        // counts as zero bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                size += getSize(child);
        }
        return size;
    }

    private static String formatFileSize(long size) {
        // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 1536 bytes is 1.5 and
        // prints as "1.5KB".
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024)
            return size + "B";
        // The long literal 1024L keeps the thresholds in long arithmetic, so sizes above 2 GB
        // compare correctly.
        if (size < 1024L * 1024)
            return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024)
            return df.format(size / (1024.0 * 1024)) + "MB";
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
