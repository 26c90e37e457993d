/*
 * Seeds default push alert choices the first time they are seen. A tag key is written as true in
 * the default shared preferences only if it is absent; it is then added to the tag set kept by
 * AlertTagStore, which is written back once at the end. Keys already present, whether true or
 * false, are left alone. A user's later choice therefore survives, and repeat calls add nothing.
 */
package com.elvaria.android.gameday.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.settings.AlertsPreferenceHelper;
import com.elvaria.android.model.appconfig.Sport;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AlertTagStore;

public class AlertUtils {

    public static void setDefaultAlerts(Context context) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        // The passed context must be a MainActivity, or this cast throws ClassCastException. Its
        // app state supplies the sport list, which may be null.
        List<Sport> sports = ((MainActivity) context).getAppState().getSports();
        // A null result from the store starts an empty set, so the final setTags call always gets
        // a non-null set.
        Set<String> alertsTags = AlertTagStore.getInstance().getTags();
        if (alertsTags == null) {
            alertsTags = new HashSet<>();
        }

        String alertsTag = AlertsPreferenceHelper.getBreakingNewsAlertsTag(context, "CUSTOMALERT");
        if (!preferences.contains(alertsTag)) {
            preferences.edit().putBoolean(alertsTag, true).commit();
            alertsTags.add(alertsTag);
        }

        if (sports != null) {
            for (Sport sport : sports) {
                String sportTag = AlertsPreferenceHelper.getEventAlertsTag(context, sport.getSportCode(), "CUSTOMALERT");
                if (!preferences.contains(sportTag)) {
                    preferences.edit().putBoolean(sportTag, true).commit();
                    alertsTags.add(sportTag);
                }

                // Start, final and broadcast alerts are seeded only for the two sport codes
                // matched in shouldSelectAlert. The broadcast tag also needs auto-alert support
                // and audio for that sport.
                if (shouldSelectAlert(sport)) {
                    if (sport.supportsAutoAlerts() && AlertsPreferenceHelper.hasAudio(sport, context)) {
                        String sportsMediaEventTag = AlertsPreferenceHelper.getSportsMediaEventTag(context, sport.getSportCode(), "BROADCASTING");
                        if (!preferences.contains(sportsMediaEventTag)) {
                            preferences.edit().putBoolean(sportsMediaEventTag, true).commit();
                            alertsTags.add(sportsMediaEventTag);
                        }
                    }

                    String startTag = AlertsPreferenceHelper.getSportsEventAlertTag(context, sport.getSportCode(), "IN_PROGRESS");
                    if (!preferences.contains(startTag)) {
                        preferences.edit().putBoolean(startTag, true).commit();
                        alertsTags.add(startTag);
                    }

                    String endTag = AlertsPreferenceHelper.getSportsEventAlertTag(context, sport.getSportCode(), "FINAL");
                    if (!preferences.contains(endTag)) {
                        preferences.edit().putBoolean(endTag, true).commit();
                        alertsTags.add(endTag);
                    }
                }
            }
        }
        AlertTagStore.getInstance().setTags(alertsTags);
    }

    /**
     * Matching ignores case, so a code that differs only in letter case still selects the sport.
     */
    private static boolean shouldSelectAlert(Sport sport) {
        List<String> sportCodes = Arrays.asList("m-footbl", "m-baskbl");
        for(String sportCode : sportCodes) {
            if (sport.getSportCode().equalsIgnoreCase(sportCode)) {
                return true;
            }
        }
       return false;
    }
}
