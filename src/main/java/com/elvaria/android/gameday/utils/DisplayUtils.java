/*
 * Converts between dp and pixels by multiplying or dividing by the display density and rounding to
 * the nearest int; at density 1.5, 10 dp gives 15 px and 15 px gives 10 dp.
 */
package com.elvaria.android.gameday.utils;

import android.content.Context;

public class DisplayUtils {

    public static int convertDPToPixels(float dp, float scale) {
        return Math.round(dp * scale);

    }

    public static int convertDPToPixels(Context context, float dp) {
        return convertDPToPixels(dp, context.getResources().getDisplayMetrics().density);

    }

    public static int convertPixelsToDP(float px, float scale) {
        return Math.round(px / scale);

    }

    public static int convertPixelsToDP(Context context, float px) {
        return convertPixelsToDP(px, context.getResources().getDisplayMetrics().density);

    }
}
