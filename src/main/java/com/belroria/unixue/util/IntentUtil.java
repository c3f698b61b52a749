/*
 * Builds Intents that callers start themselves: one opens the in-app browser screen, and the other
 * asks the system crop action to produce a square JPEG.
 */
package com.belroria.unixue.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belroria.unixue.activity.BrowserActivity;
import com.belroria.unixue.deeper.Deeper;

/**
 * 常用 Intent
 */
public class IntentUtil {

    /**
     * 在应用内的网页页面（BrowserActivity，页面地址放在 "key_url"）打开 url
     */
    public static Intent getWebIntent(String url) {
        // Built against the shared Deeper.context, so callers do not need to pass a Context.
        Intent intent = new Intent(Deeper.context, BrowserActivity.class);
        intent.putExtra("key_url", url);
        return intent;
    }

    /**
     * 系统裁剪：把 uri 的图片裁成 size x size 的正方形，结果以 JPEG 写到 toUri（不随 Intent 返回数据）
     */
    public static Intent startPhotoZoomIntent(Uri uri, Uri toUri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the crop app read access to the source uri, which may be a content uri that only
        // this app can open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The 1:1 aspect ratio and equal outputX/outputY fix the result at a size x size square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        // With return-data false, the cropped bitmap is not put into the result Intent, and the
        // caller reads it from toUri after the crop activity returns.
        intent.putExtra("return-data", false);
        intent.putExtra("output", toUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }
}
