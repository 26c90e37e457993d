/*
 * Module that supplies the default SharedPreferences for the given Context through
 * PreferenceManager.
 */
package com.elvaria.android.gameday.testcomponent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesModule {
    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
