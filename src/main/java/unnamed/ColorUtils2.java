package unnamed;

import android.graphics.Color;

/**
 * Colour helpers the support library's ColorUtils lacks.
 */
public class ColorUtils2 {

    /**
     * Adds amount to each of the red, green and blue channels, capped at 255. Alpha is kept.
     */
    public static int lighten(int color, int amount) {
        return Color.argb(Color.alpha(color),
                Math.min(255, Color.red(color) + amount),
                Math.min(255, Color.green(color) + amount),
                Math.min(255, Color.blue(color) + amount));
    }
}
