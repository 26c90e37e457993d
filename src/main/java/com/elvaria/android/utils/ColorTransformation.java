/*
 * Picasso transformation that tints a bitmap with one color through BitmapUtils.colorizeDrawable;
 * color 0 returns the source untouched.
 */
package com.elvaria.android.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.squareup.picasso.Transformation;

public class ColorTransformation implements Transformation
{

    private int mColor;

    public ColorTransformation(int color)
    {
        mColor = color;
    }

    @Override
    public String key()
    {
        // The color is part of the key so each tint is cached separately, e.g. 255 gives
        // "colorize-255".
        return "colorize-" + mColor;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {
        Bitmap result = source;
        if (mColor != 0)
        {
            result = BitmapUtils.colorizeDrawable(new BitmapDrawable(Resources.getSystem(), source), mColor);

            if (result != source)
            {
                source.recycle();
            }
        }

        return result;
    }
}
