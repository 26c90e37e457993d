package com.elvaria.android.gameday.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The distance of two colours in RGB space, from 0 (same colour) to about 441 (black and
     * white).
     */
    public static double caculateColorDistance(int color1, int color2) {
        int red = Color.red(color1) - Color.red(color2);
        int green = Color.green(color1) - Color.green(color2);
        int blue = Color.blue(color1) - Color.blue(color2);
        return Math.sqrt(red * red + green * green + blue * blue);
    }

    /**
     * Scales the colour's brightness (HSV value) by factor, at most to full brightness: 0.8
     * darkens, 1.4 lightens.
     */
    public static int adjustColorBrightness(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * factor);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
