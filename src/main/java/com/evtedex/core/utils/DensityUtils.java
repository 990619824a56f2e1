/*
 * Converts dp to pixels by the display density, rounding to the nearest pixel: 7 dp at density 1.5
 * is 10.5, plus 0.5 truncates to 11. dp2px is the same call.
 */
package com.evtedex.core.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
