/*
 * Saves the currently selected Section and Sport as JSON strings in the default SharedPreferences
 * and reads them back with Gson. Each save overwrites one key, and the matching load parses that
 * same key into a new object.
 */
package com.elvaria.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;

public class NavigationUtils {

    public static Section loadCurrentSection(Context context)
    {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // The key must match the one saveCurrentSection writes, or the saved section is never
        // found.
        return gson.fromJson(sPrefs.getString("CURRENT_SECTION", ""), Section.class);
    }

    public static Sport loadCurrentSport(Context context)
    {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        return gson.fromJson(sPrefs.getString("CURRENT_SPORT", ""), Sport.class);
    }

    public static void saveCurrentSection(Context context, Section section)
    {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following load already sees the new value.
        String sectionJson = gson.toJson(section);
        // Now save it so we don't lose it.
        sPrefs.edit().putString("CURRENT_SECTION", sectionJson).apply();
    }

    public static void saveCurrentSport(Context context, Sport sport)
    {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String sportJson = gson.toJson(sport);
        // Now save it so we don't lose it.
        sPrefs.edit().putString("CURRENT_SPORT", sportJson).apply();
    }

}
