package com.ooyala.android.util;

/**
 * Stand-in for the Ooyala player SDK (not served): reads the times of timed-text (TTML) captions.
 */
public class TimeUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Seconds of a clock time ("01:02:03.5") or of an offset with a unit ("12.5s", "2m", "1h",
     * "250ms").
     */
    public static double parseTime(String time) {
        String text = time.trim();
        if (text.contains(":")) {
            double seconds = 0;
            for (String part : text.split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return seconds;
        }
        if (text.endsWith("ms")) {
            return Double.parseDouble(text.substring(0, text.length() - 2)) / 1000;
        }
        if (text.endsWith("h")) {
            return Double.parseDouble(text.substring(0, text.length() - 1)) * 3600;
        }
        if (text.endsWith("m")) {
            return Double.parseDouble(text.substring(0, text.length() - 1)) * 60;
        }
        if (text.endsWith("s")) {
            return Double.parseDouble(text.substring(0, text.length() - 1));
        }
        return Double.parseDouble(text);
    }
}
