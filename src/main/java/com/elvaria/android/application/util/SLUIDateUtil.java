package com.elvaria.android.application.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvaria.core.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility class for date operations
 */
public class SLUIDateUtil {

  public static final String TWITTER_TIME_FORMAT = "EEE MMM dd HH:mm:ss ZZZZZ yyyy";
  public static final String DEFAULT_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
  public static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
  public static final String DAYS_AGO_DISPLAY_FORMAT = "MMM d, yyyy";
  public static final String TWITTER_AGO_DISPLAY_FORMAT = "MMM d";
  public static final String DAY_MONTH_DATE_FORMAT = "EEE, MMM d";
  public static final String DAY_MONTH_HOUR_MINUTE_AM_PM_DATE_FORMAT = "EEE, MMM d, h:mm a z";
  public static final String HOUR_MINUTE_AM_PM_FORMAT = "h:mm a";
  public static final String HOUR_MINUTE_AM_PM_TIMEZONE_FORMAT = "h:mm a z";
  public static final String MONTH_DAY_DATE_FORMAT = "MMM d";
  public static final String MONTH_DAY_YEAR_DATE_FORMAT = "MMM d, yyy";

  // display format is -> Month Day, year
  public static final String FULL_MONTH_DAY_YEAR_HOUR_MINUTE_AM_PM_TIMEZONE_FORMAT = "MMMM d, yyyy, " +
      "h:mm a z";
  /**
   * Parses the given date String that MUST be in UTC format and returns the date string in local time
   * zone
   */
  public static String formatDateTimeToLocal(String dateTimeUTC, String format) {
    // Null or empty input is returned unchanged.
    if (!TextUtils.isEmpty(dateTimeUTC) && !TextUtils.isEmpty(format)) {
      try {
        DateFormat formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(TimeZone.getDefault());

        // If parseUTC returns null, format throws. The Throwable is caught and the original string
        // is returned.
        dateTimeUTC = formatter.format(parseUTC(dateTimeUTC));
      } catch (Throwable t) {
        Log.e("SLUIDateUtil", "Error paring dateTime: " + t.getMessage());
      }
    }

    return dateTimeUTC;
  }

  /**
   * Parses the date string based on the format and formats the time to a readable format for display
   * to the user.
   */
  public static String formatTimeFromDate(Context context, String dateFormat, String dateString) {

    if (dateString == null || context == null)
      return "";
    SimpleDateFormat inputFormat =
        new SimpleDateFormat(dateFormat, Locale.ENGLISH);
    // The input is read as UTC and strictly, so out-of-range fields fail instead of rolling over.
    inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    inputFormat.setLenient(false);

    final String ago;
    final Date today = new Date();
    final Date date;
    try {
      date = inputFormat.parse(dateString);
    } catch (ParseException e) {
      Log.e("SLUIDateUtil", "Parsing creation date threw exception");
      // Unparseable input is shown as "just now" rather than as an empty string.
      return context.getResources().getString(R.string.just_now);
    }

    // A time in the future gives a negative diff, which falls into "just now".
    Long diff = today.getTime() - date.getTime(); //result in millis

    if (diff < (1000 * 60 * 1)) { // under 1 minute old
      ago = context.getResources().getString(R.string.just_now);
    } else if (diff < (1000 * 60 * 2)) { // under 2 minutes old
      ago = "1 " + context.getResources().getString(R.string.minute_ago_singular);
    } else if (diff < (1000 * 60 * 60)) { // under an hour old
      // Integer division already floors. For example, 150000 ms / 60000 gives 2 minutes.
      int intMinutes = (int) Math.floor(diff / (1000 * 60));
      ago = intMinutes + " " + context.getResources().getString(R.string.minutes_ago_plural);
    } else if (diff < (1000 * 60 * 60 * 2)) { // under 2 hours old
      ago = "1 " + context.getResources().getString(R.string.hour_ago_singular);
    } else if (diff < (1000 * 60 * 60 * 24)) { // under a day old
      // For example, 9000000 ms / 3600000 gives 2 hours.
      int intHours = (int) Math.floor(diff / (1000 * 60 * 60));
      ago = intHours + " " + context.getResources().getString(R.string.hours_ago_plural);
    } else { // a day old or more
      // From 24 hours on, month, day and year are shown in the device time zone.
      DateFormat outputFormat = new SimpleDateFormat(SLUIDateUtil.DAYS_AGO_DISPLAY_FORMAT, Locale.ENGLISH);
      outputFormat.setTimeZone(TimeZone.getDefault());
      ago = outputFormat.format(date);
    }
    return ago;
  }

  /**
   * Parses and formats the given tweet time into a user-readable format. Returns empty string if format
   * couldn't be determined
   */
  public static String formatTweetTime(Context context, String tweetDateTime) {
    if (tweetDateTime == null || context == null)
      return "";

    SimpleDateFormat tweetDateFormat =
        new SimpleDateFormat(TWITTER_TIME_FORMAT, Locale.ENGLISH);
    // No time zone is set, because ZZZZZ reads the offset from the string itself.
    tweetDateFormat.setLenient(false);

    final String ago;
    final Date today = new Date();
    final Date date;
    try {
      date = tweetDateFormat.parse(tweetDateTime);
    } catch (ParseException e) {
      // Tweet date is invalid
      return context.getResources().getString(R.string.just_now);
    }

    Long diff = today.getTime() - date.getTime();

    if (diff < (1000 * 60 * 1)) { // minute in millis
      // For example, 45500 ms gives 45 seconds. A future time gives a negative count.
      int intSeconds = (int) Math.floor(diff / (1000));
      ago = intSeconds + context.getResources().getString(R.string.second_abbreviation);
    } else if (diff < (1000 * 60 * 60)) { // hour in millis
      int intMinutes = (int) Math.floor(diff / (1000 * 60));
      ago = intMinutes + context.getResources().getString(R.string.minute_abbreviation);
    } else if (diff < (1000 * 60 * 60 * 24)) { // day in millis
      int intHours = (int) Math.floor(diff / (1000 * 60 * 60));
      ago = intHours + context.getResources().getString(R.string.hour_abbreviation);
    } else {
      DateFormat outputFormat = new SimpleDateFormat(SLUIDateUtil.TWITTER_AGO_DISPLAY_FORMAT,
          Locale.ENGLISH);
      outputFormat.setTimeZone(TimeZone.getDefault());
      try {
        ago = outputFormat.format(date);
      } catch (Exception e) {
        e.printStackTrace();
        return ("");
      }
    }
    return ago;
  }

  /**
   * Parses the given date string and the compare date string to see if the given date string is newer than
   * the comparison date string
   */
  public static boolean isNewer(String dateString, String compareDateString) {
    // An empty or unparseable dateString always gives false.
    Date date = parseUTC(dateString);
    if (date == null) {  // invalid string passed alway return false
      return false;
    }
    // return true if compare date is null or if date is more recent than compare date
    Date newDate = parseUTC(compareDateString);
    return newDate == null || date.compareTo(newDate) > 0;
  }

  /**
   * @return string representation of today's midnight in UTC
   */
  public static String midnightTodayAsUTC() {
    // Midnight in the device time zone. Printed in UTC, it shifts by the zone offset: at UTC+2 it
    // reads 22:00:00 of the previous day.
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);

    // DEFAULT_FORMAT has no milliseconds and no zone marker.
    SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_FORMAT);
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    return dateFormat.format(c.getTime());
  }

  /**
   * @return string representation of the current time in UTC
   */
  public static String nowUTC() {
    SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_FORMAT);
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    return dateFormat.format(new Date());
  }

  /**
   * Returns the date object that maps to the given UTC string. Will return null if given string couldn't
   * be mapped
   */
  public static Date parseUTC(String dateString) {
    Date date = null;
    if (dateString == null || dateString.length() == 0) {
      return null;
    }

    String format = DEFAULT_FORMAT;
    // A "T" with a ".ddd" and "Z" ending uses ISO_8601. Any other "T" uses DEFAULT_FORMAT, and no
    // "T" uses the Twitter format.
    if (dateString.contains("T")) {
      if (dateString.trim().matches(".*\\.\\d{3}Z")) {
        format = ISO_8601;
      }
    } else {
      format = TWITTER_TIME_FORMAT;
    }
    try {
      // Locale.US keeps English month and day names regardless of the device locale. Any failure
      // leaves the date null.
      SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      date = dateFormat.parse(dateString);
    } catch (Throwable t) {
    }

    return date;
  }

}
