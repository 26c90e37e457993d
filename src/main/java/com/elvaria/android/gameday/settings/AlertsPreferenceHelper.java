/*
 * Builds the alert checkboxes for the settings screen and keeps the tag set in AlertTagStore in
 * step with them. Each checkbox key is an alert tag formatted from string resources, with the
 * format chosen by the tabletApp and phoneApp booleans. createAlertsPreferences adds a
 * breaking-news box and then a category per alertable sport. It registers this helper as the
 * listener, so each toggle adds its key to the stored set or removes it.
 */
package com.elvaria.android.gameday.settings;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AlertTagStore;

public class AlertsPreferenceHelper implements Preference.OnPreferenceChangeListener {
	@SuppressWarnings("unused")
	private static final String TAG = AlertsPreferenceHelper.class.getSimpleName();

	/**
	 * When neither tabletApp nor phoneApp is true, fills alertTagFormat with the all-sports value,
	 * the breaking-news section value and alertType. Otherwise alertTagQuoteFormat gets only the
	 * section value and alertType. The result is used as both preference key and alert tag.
	 */
	public static String getBreakingNewsAlertsTag(Context ctx, String alertType) {
		String format = null;
		if (!ctx.getResources().getBoolean(R.bool.tabletApp) && !ctx.getResources().getBoolean(R.bool.phoneApp)) {
			format = String.format(ctx.getString(R.string.alertTagFormat), ctx
					.getString(R.string.sport_value_all), ctx.getString(R.string.section_value_breaking_news),
					alertType);
		} else {
			format = String.format(ctx.getString(R.string.alertTagQuoteFormat), ctx
					.getString(R.string.section_value_breaking_news), alertType);
		}
		return format;
	}

	/**
	 * Same branching as getBreakingNewsAlertsTag, with the sport code in place of the
	 * breaking-news section value.
	 */
	public static String getEventAlertsTag(Context ctx, String sport, String alertType) {
		String format = null;
		if (!ctx.getResources().getBoolean(R.bool.tabletApp) && !ctx.getResources().getBoolean(R.bool.phoneApp)) {
			format = String.format(ctx.getString(R.string.alertTagFormat), ctx
					.getString(R.string.sport_value_all), sport, alertType);
		} else {
			format = String.format(ctx.getString(R.string.alertTagQuoteFormat), sport, alertType);
		}
		return format;
	}

	/**
	 * Treats a null or empty code as "all" and returns that code's section list from a copy of the
	 * config map. If the code has no entry it falls back to "default", and returns null if neither
	 * exists. The context is cast to GamedayApplication, so it must be the application context.
	 */
	public static List<Section> getSectionsForSportCode(String activeSportCode, Context context) {
		Map<String, List<Section>> map = new HashMap<String, List<Section>>(
				((GamedayApplication) context).getAppState().getAppConfig().getSections());
		if (TextUtils.isEmpty(activeSportCode)) {

			activeSportCode = "all";
		}
		// Example: with no entry for "xyz", the "default" list is returned.
		if (map.get(activeSportCode) == null) {
			return map.get("default");
		} else {
			return map.get(activeSportCode);
		}
	}

	/**
	 * Same branching as getEventAlertsTag, using sportsAlertTagFormat or
	 * sportsAlertTagQuoteFormat.
	 */
	public static String getSportsEventAlertTag(Context ctx, String sport, String alertType) {
		String format = null;
		if (!ctx.getResources().getBoolean(R.bool.tabletApp) && !ctx.getResources().getBoolean(R.bool.phoneApp)) {
			format = String.format(ctx.getString(R.string.sportsAlertTagFormat), ctx
					.getString(R.string.sport_value_all), sport, alertType);
		} else {
			format = String.format(ctx.getString(R.string.sportsAlertTagQuoteFormat), sport, alertType);
		}
		return format;
	}

	/**
	 * Built like getSportsEventAlertTag but from the media format resources.
	 */
	public static String getSportsMediaEventTag(Context ctx, String sport, String alertType) {
		String format = null;
		if (!ctx.getResources().getBoolean(R.bool.tabletApp) && !ctx.getResources().getBoolean(R.bool.phoneApp)) {
			format = String.format(ctx.getString(R.string.sportsMedaiAlertTagFormat), ctx
					.getString(R.string.sport_value_all), sport, alertType);
		} else {
			format = String.format(ctx.getString(R.string.sportsMediaAlertTagQuoteFormat), sport, alertType);
		}
		return format;
	}

	/**
	 * TRUE when any section listed for the sport's code has id "media", ignoring case. The loop
	 * keeps scanning after a match without changing the result. The application context is passed
	 * because getSectionsForSportCode casts it.
	 */
	public static Boolean hasAudio(Sport sport, Context context) {
		Boolean hasAudio = Boolean.FALSE;
		List<Section> list = new ArrayList<Section>(getSectionsForSportCode(sport.getSportCode(), context
				.getApplicationContext()));
		for (int currentSection = 0; currentSection < list.size(); currentSection++) {
			if (list.get(currentSection).getId().equalsIgnoreCase("media")) {
				hasAudio = Boolean.TRUE;
			}
		}
		return hasAudio;
	}

	/**
	 * Returns without changes if any argument is null or the list is empty. Preferences are
	 * appended in order: breaking news, then per alertable sport with a code a category holding
	 * its event box. With auto alerts the category also gets an optional media box, then
	 * in-progress and final boxes.
	 */
	public void createAlertsPreferences(Context ctx, PreferenceScreen preferenceScreen, List<Sport> sports) {

		if (sports == null || sports.isEmpty() || preferenceScreen == null || ctx == null) {
			return;
		}

		CheckBoxPreference checkBoxPreference = new CheckBoxPreference(ctx);
		checkBoxPreference.setKey(getBreakingNewsAlertsTag(ctx, "CUSTOMALERT"));
		checkBoxPreference.setTitle(R.string.settings_breakingNewsAlertsTitle);
		checkBoxPreference.setOnPreferenceChangeListener(this);
		preferenceScreen.addPreference(checkBoxPreference);

		for (Sport sport : sports) {
			if (sport.isAlertable() && !TextUtils.isEmpty(sport.getSportCode())) {

				PreferenceCategory preferenceCategory = new PreferenceCategory(ctx);
				// The size counts non-alertable sports too. With one sport the category gets a
				// custom layout instead of a title.
				if (sports.size() > 1) {
					preferenceCategory.setTitle(sport.getProgramName());
				} else {
					preferenceCategory.setLayoutResource(R.layout.pref_preference_category);
				}
				preferenceScreen.addPreference(preferenceCategory);

				CheckBoxPreference checkBoxEventPreference = new CheckBoxPreference(ctx);
				checkBoxEventPreference.setKey(getEventAlertsTag(ctx, sport.getSportCode(),
						"CUSTOMALERT"));
				checkBoxEventPreference.setTitle(R.string.settings_upcomingEventsAlertsTitle);
				checkBoxEventPreference.setOnPreferenceChangeListener(this);
				preferenceCategory.addPreference(checkBoxEventPreference);

				if (sport.supportsAutoAlerts()) {

					if (hasAudio(sport, ctx)) {
						CheckBoxPreference checkMediaBoxEventPreference = new CheckBoxPreference(ctx);
						checkMediaBoxEventPreference.setKey(getSportsMediaEventTag(ctx, sport.getSportCode(),
								"BROADCASTING"));
						checkMediaBoxEventPreference.setTitle(R.string.settings_sportsMediaAlertTitle);
						checkMediaBoxEventPreference.setOnPreferenceChangeListener(this);
						preferenceCategory.addPreference(checkMediaBoxEventPreference);

					}

					CheckBoxPreference checkBoxInProgressPreference = new CheckBoxPreference(ctx);
					checkBoxInProgressPreference.setKey(getSportsEventAlertTag(ctx, sport.getSportCode(),
							"IN_PROGRESS"));
					checkBoxInProgressPreference.setTitle(R.string.settings_sportsAutoAlertInProgress);
					checkBoxInProgressPreference.setOnPreferenceChangeListener(this);
					preferenceCategory.addPreference(checkBoxInProgressPreference);

					CheckBoxPreference checkBoxFinalPreference = new CheckBoxPreference(ctx);
					checkBoxFinalPreference.setKey(getSportsEventAlertTag(ctx, sport.getSportCode(),
							"FINAL"));
					checkBoxFinalPreference.setTitle(R.string.settings_sportsAutoAlertFinal);
					checkBoxFinalPreference.setOnPreferenceChangeListener(this);
					preferenceCategory.addPreference(checkBoxFinalPreference);

				}
			}
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		CheckBoxPreference cb = (CheckBoxPreference) preference;
		Set<String> set = AlertTagStore.getInstance().getTags();
		if (set == null) {
			set = new HashSet<String>();
		}
		// The value is parsed from its string form, so Boolean.TRUE or "true" counts as checked
		// and anything else as unchecked. An add or remove happens only when it changes the set.
		if (Boolean.parseBoolean(newValue.toString()) && !(set.contains(cb.getKey()))) {
			set.add(cb.getKey());
		} else if (!Boolean.parseBoolean(newValue.toString()) && (set.contains(cb.getKey()))) {
			set.remove(cb.getKey());
		}
		// The set is written back even when unchanged. A null stored set starts out empty.
		AlertTagStore.getInstance().setTags(set);

		// Returning true lets the checkbox save its new state.
		return true;
	}

}
