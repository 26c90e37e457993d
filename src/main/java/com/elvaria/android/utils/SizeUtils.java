package com.elvaria.android.utils;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtils
{
    /**
     * @return The number of pixels of the supplied size in dp on this display.
     */
    public static int dpSize(Context context, int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
