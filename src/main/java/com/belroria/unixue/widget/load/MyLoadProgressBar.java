/*
 * Gives a ProgressBar an explicit size equal to the pixel width and height of the loading_01
 * drawable, centred in its parent. The caller passes init a type constant naming the parent layout
 * class, and init builds that layout class's LayoutParams. The constructors only forward to
 * ProgressBar, so the size is applied only once init is called.
 */
package com.belroria.unixue.widget.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belroria.unixue.R;

public class MyLoadProgressBar extends ProgressBar {
    /**
     * These two constants are the only values init acts on. Any other int leaves the current
     * layout params unchanged.
     */
    public static final int TYPE_LINEARLAYOUT_LAYOUTPARAMS = 1;
    public static final int TYPE_FRAMELAYOUT_LAYOUTPARAMS = 2;

    public MyLoadProgressBar(Context context) {
        super(context);
    }

    public MyLoadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLoadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call this before the view is added to its parent, or before the next layout pass. The params
     * type must match the parent, because a LinearLayout parent expects LinearLayout.LayoutParams
     * and a FrameLayout parent expects FrameLayout.LayoutParams.
     */
    public void init(int type) {
        // The bitmap is decoded only to read its dimensions. For example, a 64x48 image gives
        // 64x48 pixel params, with no density scaling beyond what decodeResource applies.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.loading_01);
        int h = bm.getHeight();
        int w = bm.getWidth();
        switch (type) {
            case MyLoadProgressBar.TYPE_LINEARLAYOUT_LAYOUTPARAMS:
                LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(w, h);
                flp.gravity = Gravity.CENTER;
                setLayoutParams(flp);
                break;
            case MyLoadProgressBar.TYPE_FRAMELAYOUT_LAYOUTPARAMS:
                FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(w, h);
                flp2.gravity = Gravity.CENTER;
                setLayoutParams(flp2);
                break;
            default:
                break;
        }
    }
}
