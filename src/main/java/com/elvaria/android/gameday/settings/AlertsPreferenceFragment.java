/*
 * Loads the alerts preference screen from XML once the activity exists, then, if the fragment is
 * attached and the app state has a sports list, has AlertsPreferenceHelper append the generated
 * alert checkboxes to that screen.
 */
package com.elvaria.android.gameday.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;

/**
 * Fragment that shows the alert preferences, one category per alertable sport.
 */
@SuppressLint("NewApi")
public class AlertsPreferenceFragment extends PreferenceFragment implements
		Preference.OnPreferenceChangeListener {

	private SLAppState getAppState() {
		return ((GamedayApplication) getActivity().getApplication())
				.getAppState();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_preference_screen_alerts);

		AlertsPreferenceHelper helper = new AlertsPreferenceHelper();

		// isAdded() is checked first, so getAppState() calls getActivity() only while attached. A
		// null sports list leaves only the XML preferences.
		if (isAdded() && getPreferenceScreen() != null && getAppState() != null
				&& getAppState().getSports() != null) {

			helper.createAlertsPreferences(getActivity(),
					getPreferenceScreen(), getAppState().getSports());
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		// Returning false tells the framework not to store the new value.
		return false;
	}
}
