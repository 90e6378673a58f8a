/*
 * Converts density-independent pixels to pixels, rounding to the nearest pixel; at xhdpi (density
 * 2), 15 dip gives 30.
 */
package com.telmenia.util;

import android.content.Context;

public class NativeUtil {

    public static int dip2px(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
