// Stand-in for the Umeng social share SDK (not obtainable here): only the members this app calls; nothing leaves the device, a share to a set-up platform with content succeeds at once.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 分享图片：本地 Bitmap 或网络图片地址
 */
public class UMImage {
    private Bitmap bitmap;
    private String imageUrl;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
