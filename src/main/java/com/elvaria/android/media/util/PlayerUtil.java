/*
 * Holds helpers for a media player: intent extra keys, a user-agent string built from the app's
 * version name and the Android release, and a process-wide cookie manager that is installed as the
 * default on request.
 */
package com.elvaria.android.media.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class PlayerUtil {

    public static final String CONTENT_ID_EXTRA = "content_id";
    public static final String CONTENT_TYPE_EXTRA = "content_type";
    public static final int TYPE_HLS = 3;

    /**
     * Causes the default cookie manager to accept cookies only from the origin server.
     */
    private static final CookieManager defaultCookieManager;
    static {
        // Built once when the class loads, so every call to setDefaultCookieManager installs this
        // same instance.
        defaultCookieManager = new CookieManager();
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public static String getUserAgent(Context context) {
        String applicationName;
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            applicationName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup puts "?" in place of the version name.
            applicationName = "?";
        }
        return "ExoPlayerDemo/" + applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/1.1.0";
    }

    public static void setDefaultCookieManager() {
        // The identity check skips the reset when this manager is already the default; any other
        // default handler is replaced.
        if (CookieHandler.getDefault() != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }
    }
}
