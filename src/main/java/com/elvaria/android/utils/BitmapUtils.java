package com.elvaria.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class BitmapUtils
{
    /**
     * Draws the drawable into a new bitmap of its intrinsic size (1x1 at least), with every opaque
     * pixel painted in the supplied colour (its alpha kept).
     */
    public static Bitmap colorizeDrawable(Drawable drawable, int color)
    {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        drawable.draw(canvas);
        drawable.setColorFilter(null);
        return bitmap;
    }
}
