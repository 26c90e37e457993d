package com.elvaria.android.gameday.settings;

import android.annotation.SuppressLint;
import android.preference.PreferenceFragment;

/**
 * Preference fragment without any preferences.
 */
@SuppressLint("NewApi")
public class EmptyPreferenceFragment extends PreferenceFragment {
}
