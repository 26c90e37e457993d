package com.elvaria.android.gameday.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

public class IntentUtils {

    /**
     * Indicates whether the specified intent can be used. This
     * method queries the package manager for an installed activity that can
     * respond to the intent. If no suitable activity is
     * found, this method returns false.
     *
     * @param packageManager the package manager
     * @param intent         the intent used for detection
     * @return if the intent can be used
     */
    public static boolean isIntentAvailable(PackageManager packageManager, Intent intent) {
        // A null package manager or intent returns false, and resolveActivity is never called with
        // it.
        return (packageManager != null && intent != null)
                && intent.resolveActivity(packageManager) != null;
    }
}
