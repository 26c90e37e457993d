/*
 * Receives push events from the Urban Airship library and, when a notification is opened,
 * relaunches the app at a chosen sport and section. onNotificationOpened reads sportCode and
 * qualifiers from the push bundle. It picks a sport from app state, using the matching code or
 * else the first sport, stores it and posts a SportSelectedEvent. It then maps the qualifier to a
 * section string and checks that section against the app config for that sport. Finally it starts
 * MainActivity, or SplashActivity when no sports are loaded. The other callbacks only log.
 */
package com.elvaria.android.gameday.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.activity.SplashActivity;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;
import com.urbanairship.push.BaseIntentReceiver;
import com.urbanairship.push.PushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContextHolder;

public class PushReceiver extends BaseIntentReceiver {

    private static final String TAG = "IntentReceiver";

    /**
     * This extra is set to true on every intent started from an opened notification.
     */
    public static final String EXTRA_FROM_NOTIFICATION = "extra_from_notification";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TYPE = "type";

    /**
     * Looks up the configured sections for a sport code. An empty code becomes "all", and any code
     * with no entry falls back to "default". For example, a code "abc" with no key returns the
     * "default" list, which is null if that key is also absent.
     */
    private List<Section> getSectionsForSportCode(String sportCode) {
        ContextHolder.initialize();
        GamedayApplication application = (GamedayApplication) ContextHolder.getContext();
        Map<String, List<Section>> sections = application.getAppState().getAppConfig().getSections();


        // Lookups go through a shallow copy of the config map, so the section lists inside it are
        // the same objects.
        Map<String, List<Section>> sectionCopy = new HashMap<String, List<Section>>(sections);
        if (TextUtils.isEmpty(sportCode)) {
            sportCode = "all";
        }
        if (sectionCopy.get(sportCode) == null) {
            sportCode = "default";
        }
        List<Section> sectionList = sectionCopy.get(sportCode);
        return sectionList;
    }

    @Override
    protected void onBackgroundPushReceived(Context context, PushMessage message) {
        Log.i(TAG, "Received background push message: " + message);
    }

    @Override
    protected void onChannelRegistrationFailed(Context context) {
        Log.i(TAG, "Channel registration failed.");
    }

    @Override
    protected void onChannelRegistrationSucceeded(Context context, String channelId) {
        Log.i(TAG, "Channel registration updated. Channel Id:" + channelId + ".");
    }

    @Override
    protected boolean onNotificationActionOpened(Context context, PushMessage message, int notificationId, String buttonId, boolean isForeground) {
        Log.i(TAG, "User clicked notification button. Button ID: " + buttonId + " Alert: " + message.getAlert());
        return false;
    }

    @Override
    protected boolean onNotificationOpened(Context context, PushMessage message, int notificationId) {
        Log.i(TAG, "onNotificationOpened");

        if (message != null) {
            // Both values default to empty strings, so the later TextUtils.isEmpty checks treat a
            // missing key as unset.
            String sportCode = "";
            if (message.getPushBundle().containsKey("sportCode")) {
                sportCode = message.getPushBundle().getString("sportCode");
            }
            String qualifier = "";
            if (message.getPushBundle().containsKey("qualifiers")) {
                qualifier = message.getPushBundle().getString("qualifiers");
            }
            Application appContext = (Application) context.getApplicationContext();
            // The package's launch intent is only a base: its target class is replaced below. When
            // the package has no launch intent, nothing is started but true is still returned.
            Intent launchIntent = appContext.getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(appContext.getBaseContext().getPackageName());
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                ContextHolder.initialize();
                List<Sport> sports = ((GamedayApplication) ContextHolder.getContext()).getAppState().getSports();
                Sport selectedSport = null;
                boolean validSport = false;
                // With no sports loaded there is no sport to default to, so the else branch sends
                // the user to SplashActivity.
                if (sports != null && !sports.isEmpty()) {

                    ContextHolder.initialize();
                    launchIntent.setClass(ContextHolder.getContext(), MainActivity.class);

                    // Matching ignores case and the first match wins. validSport stays false when
                    // falling back to sports.get(0), and that skips section validation further
                    // down.
                    if (!TextUtils.isEmpty(sportCode)) {
                        // find sport from sportCode
                        for (Sport sport : sports) {
                            if (sport.getSportCode().equalsIgnoreCase(sportCode)) {
                                Log.i(TAG, "found sportCode, copying sport");
                                selectedSport = sport;
                                validSport = true;
                                break;
                            }
                        }
                    }
                    if (selectedSport == null) {
                        // nothing set the selectedSport so far, set it to default
                        Log.i(TAG, "no valid sport found, using default sport");
                        selectedSport = sports.get(0);
                    }

                    // The chosen sport is stored in app state and posted on the NavigationBus
                    // before the activity is started.
                    ContextHolder.initialize();
                    ((GamedayApplication) ContextHolder.getContext()).getAppState().setCurrentSport(selectedSport);
                    NavigationBus.getInstance().post(new SportSelectedEvent(selectedSport));
                } else {
                    Log.i(TAG, "no valid sports found, no way to default");
                    ContextHolder.initialize();
                    launchIntent.setClass(ContextHolder.getContext(), SplashActivity.class);
                }

                // The raw sportCode from the push is passed on even when it matched no loaded
                // sport.
                if (!TextUtils.isEmpty(sportCode)) {
                    launchIntent.putExtra("extra_selected_sport", sportCode);
                }

                // Qualifier matching ignores case. An unknown qualifier leaves sectionId at 0, and
                // the notifications section is then used.
                if (!TextUtils.isEmpty(qualifier)) {
                    String section;
                    int sectionId = 0;
                    if (qualifier.equalsIgnoreCase("IN_PROGRESS")) {
                        sectionId = R.string.home;
                    } else if (qualifier.equalsIgnoreCase("FINAL")) {
                        sectionId = R.string.home;
                    } else if (qualifier.equalsIgnoreCase("BROADCASTING")) {
                        sectionId = R.string.tv_guides;
                    } else if (qualifier.equalsIgnoreCase("CUSTOMALERT")) {
                        sectionId = R.string.notifications;
                    } else if (qualifier.equalsIgnoreCase("MAPS")) {
                        sectionId = R.string.maps;
                    } else if (qualifier.equalsIgnoreCase("GUIDE")) {
                        sectionId = R.string.guide;
                    }
                    // Validation runs only for a sport matched from the push. It compares each
                    // configured section id, ignoring case, with the resource string and clears
                    // sectionId when none match. For example, MAPS for a sport whose config has no
                    // maps section ends up on notifications.
                    if (validSport && sectionId != 0) {
                        // validate this section
                        boolean validSection = false;
                        List<Section> sectionList = getSectionsForSportCode(selectedSport.getSportCode());
                        List<Section> sections = sectionList != null ? new ArrayList<Section>(sectionList) : new ArrayList<Section>();
                        for (int i = 0; i < sections.size(); i++) {
                            if (sections.get(i).getId().equalsIgnoreCase(context.getString(sectionId))) {
                                validSection = true;
                            }
                        }
                        if (!validSection) {
                            sectionId = 0;
                        }
                    }

                    if (sectionId == 0) {
                        // nothing set sectionId so far, set it to NOTIFICATIONS and update section
                        Log.i(TAG, "no valid section found, using default section");
                        sectionId = R.string.notifications;
                    }
                    section = context.getString(sectionId);
                    launchIntent.putExtra("extra_selected_section", section);
                }

                // setFlags replaces the flags set earlier, so the intent carries only
                // FLAG_ACTIVITY_NEW_TASK. Android requires that flag when an activity is started
                // from a non-Activity context such as the application.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With the package cleared, the explicit class set above is the only thing that
                // targets the intent.
                launchIntent.setPackage(null);

                launchIntent.putExtra(EXTRA_FROM_NOTIFICATION, true);

                ContextHolder.initialize();
                ContextHolder.getContext().startActivity(launchIntent);
            }
            // Every path returns true, including a null message and a missing launch intent.
            return true;
        }
        return true;
    }

    @Override
    protected void onPushReceived(Context context, PushMessage message, int notificationId) {
        Log.i(TAG, "Received push notification. Alert: " + message.getAlert() + ". Notification ID: " + notificationId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
