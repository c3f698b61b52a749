package com.belroria.unixue.util;

import android.view.Gravity;

import com.belroria.unixue.R;

/**
 * Sets proper animation resource for the transition.
 *
 */
public class PickerViewAnimateUtil {
    private static final int INVALID = -1 ;

    /**
     * Get the animation resource to use for an entering or exiting dialog. The animation
     * performed is based on the input position of the dialog.
     *
     * @param gravity Where the dialog should appear on the screen. Only
     *     {@link Gravity#BOTTOM} has an animation; other values give {@code INVALID}.
     * @param animIn Whether the dialog should be animating in (whereas out).
     * @return The resource ID of the resolved animation.
     */
    public static int getAnimationResource(int gravity, boolean animIn) {
        int animRes = INVALID;
        switch (gravity) {
            case Gravity.BOTTOM:
                animRes = animIn ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
        }
        return animRes;
    }

}
