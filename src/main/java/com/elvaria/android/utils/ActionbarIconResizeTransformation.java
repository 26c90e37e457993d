package com.elvaria.android.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.squareup.picasso.Transformation;

/**
 * Scales every bitmap to a 32dp square, the action bar icon size, whatever its original aspect
 * ratio.
 */
public class ActionbarIconResizeTransformation implements Transformation
{

    private static final int ACTIONBAR_ICON_SIZE_DP = 32;
    private String mKey;
    private float mSizeInPixels;

    public ActionbarIconResizeTransformation(String key, Resources res)
    {
        mKey = key;
        mSizeInPixels = convertDpToPixel(ACTIONBAR_ICON_SIZE_DP, res);
    }

    /**
     * This method converts dp(device independent pixels) to pixels which are absolute pixels on the screen <br/>
     *
     * @param dp  dp which is to be converted to pixels
     * @param res the resources providing the display metrics
     * @return the value of pixels for corresponding dp value
     */
    private float convertDpToPixel(float dp, Resources res)
    {
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Example: 480 dpi gives 32 * 3 = 96 px. At 160 dpi, dp and px are equal.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    @Override
    public String key()
    {
        return mKey;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {
        // The int cast truncates the size. filter false scales without smoothing.
        Bitmap result = Bitmap.createScaledBitmap(source, (int) mSizeInPixels, (int) mSizeInPixels, false);

        if (result != source)
        {
            // The source is recycled only when a new bitmap was made, never the one being
            // returned.
            source.recycle();
        }

        return result;
    }
}
