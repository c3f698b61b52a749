/*
 * Converts a dp value to pixels via TypedValue.applyDimension and rounds to the nearest pixel,
 * e.g. 10dp at density 1.5 gives 15.
 */
package com.belroria.unixue.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * View 尺寸工具
 */
public class ViewUtil {

    public static int dipToPx(Context context, int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }
}
