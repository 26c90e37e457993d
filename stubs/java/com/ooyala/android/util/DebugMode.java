package com.ooyala.android.util;

import android.util.Log;

/**
 * Stand-in for the Ooyala player SDK (not served): its log, written to the Android log.
 */
public class DebugMode {

    public static void logD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logI(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logW(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logE(String tag, String message) {
        Log.e(tag, message);
    }
}
