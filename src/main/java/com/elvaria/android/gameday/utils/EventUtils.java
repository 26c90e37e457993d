package com.elvaria.android.gameday.utils;

import java.util.Calendar;

/**
 * Day arithmetic for event lists.
 */
public class EventUtils {

    public static final long DAYS_IN_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The start of today in the device's time zone (local midnight), in milliseconds.
     */
    public static long determineOffsetTodayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
