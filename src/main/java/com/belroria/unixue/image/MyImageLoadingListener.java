/*
 * Remembers the last bitmap this listener loaded, and fades an image in only the first time its
 * URI is shown in an ImageView. The set of shown URIs is static and shared by every listener
 * instance, while the kept bitmap belongs to one instance.
 */
package com.belroria.unixue.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片加载监听：记下加载到的图片（getBitmap，如分享时用机构 logo），
 * 每个地址第一次显示到 ImageView 上时淡入。
 */
public class MyImageLoadingListener extends SimpleImageLoadingListener {

    private static final int FADE_IN_MILLIS = 500;
    /**
     * 已经显示过的地址，再次显示时不再淡入
     */
    private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

    private Bitmap bitmap;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Stored before the checks, so a null loadedImage also resets getBitmap() to null.
        bitmap = loadedImage;
        if (loadedImage != null && view instanceof ImageView) {
            // A null URI is never recorded and so never fades. For any other URI, add() is true
            // only on the first call, so a second display of the same address skips the animation.
            boolean firstDisplay = imageUri != null && displayedImages.add(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(view, FADE_IN_MILLIS);
            }
        }
    }

    /**
     * 最近一次加载完成的图片，还没有加载完成时为 null
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
