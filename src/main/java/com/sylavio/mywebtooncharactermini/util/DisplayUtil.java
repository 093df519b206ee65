/*
 * Converts dp to whole pixels using the screen density, rounding to the nearest; 16 dp at density
 * 2.75 gives 44.
 */
package com.sylavio.mywebtooncharactermini.util;

import android.content.Context;

public class DisplayUtil {
    public static int convertDpToPixel(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
