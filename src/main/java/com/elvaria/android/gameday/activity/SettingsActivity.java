/*
 * Settings screen whose only customization is supplying a new GamedaySettingsListFragment on each
 * call as the settings list fragment.
 */
package com.elvaria.android.gameday.activity;

import com.elvaria.android.gameday.fragment.GamedaySettingsListFragment;
import com.elvaria.android.settings.activity.SLSettingsActivity;
import com.elvaria.android.settings.fragment.SLSettingsFragment;

public class SettingsActivity extends SLSettingsActivity {

    @Override
    protected SLSettingsFragment getSettingsListFragment() {
        return new GamedaySettingsListFragment();
    }
}
