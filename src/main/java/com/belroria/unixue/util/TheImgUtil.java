/*
 * Downscales an image file to a width limit, writes it as JPEG, and chooses between a scaled path
 * and an original path. getTheScaleFile first reads only the bounds, then decodes with a
 * power-of-two sample size, then scales exactly. Failures return the source path, and getRealPath
 * prefers the scaled file when it exists.
 */
package com.belroria.unixue.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class TheImgUtil {

    /**
     * 把 srcPath 的图片按比例缩到宽度不超过 maxWidth 像素（原本更小的不放大），
     * 以 JPEG（质量 85）写到 destPath（可与 srcPath 相同），返回 destPath。
     * 源文件读不出或写不成时返回 srcPath。
     */
    public static String getTheScaleFile(String srcPath, int maxWidth, String destPath) {
        if (CheckUtil.isEmpty(srcPath) || !new File(srcPath).isFile())
            return srcPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; they stay
        // non-positive when the file is not a decodable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return srcPath;
        // 先按 2 的幂粗缩，再精确缩放
        int sample = 1;
        // Doubles the sample while the halved width still reaches maxWidth: 4000 px wide with
        // maxWidth 800 gives sample 4 (1000 px), and the exact scale below brings that to 800.
        while (options.outWidth / (sample * 2) >= maxWidth)
            sample *= 2;
        // A fresh Options drops inJustDecodeBounds, so this decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null)
            return srcPath;
        Bitmap scaled = bitmap;
        if (bitmap.getWidth() > maxWidth) {
            // Keeps the aspect ratio, e.g. 1000x750 scaled to width 800 gives height 600; max(1,
            // …) prevents a zero height for very wide images.
            int height = Math.max(1, Math.round(bitmap.getHeight() * (maxWidth / (float) bitmap.getWidth())));
            scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        FileOutputStream out = null;
        try {
            // The source is fully decoded by this point, so destPath may equal srcPath.
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists())
                parent.mkdirs();
            out = new FileOutputStream(dest);
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            return destPath;
        } catch (IOException e) {
            LogUtil.e("TheImgUtil", "getTheScaleFile failed: " + e.getMessage());
            return srcPath;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // createScaledBitmap ran only when the width exceeded maxWidth, so scaled is a
            // separate bitmap only then; both are recycled on every exit after decoding.
            if (scaled != bitmap)
                scaled.recycle();
            bitmap.recycle();
        }
    }

    /**
     * 优先用压缩后的文件：scalePath 是存在的文件就返回它，否则返回 originalPath
     */
    public static String getRealPath(String scalePath, String originalPath) {
        // Returns the scaled path only when it names an existing regular file; a missing or
        // directory path gives originalPath.
        if (!CheckUtil.isEmpty(scalePath) && new File(scalePath).isFile())
            return scalePath;
        return originalPath;
    }
}
