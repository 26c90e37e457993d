/*
 * Adapts the shared audio service for this app. It remembers the sport code from PLAY intents and
 * builds a notification tap intent that opens MainActivity on the listen-live section for that
 * sport. It also supplies the status bar icon and media button receiver. Pause, play and stop
 * presses from the notification or from external controllers become analytics events. Play time is
 * measured from a static start timestamp set by setPlayStartTime.
 */
package com.elvaria.android.gameday.services;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.receivers.GameDayAudioIntentReceiver;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.media.service.AudioService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GameDayAudioService extends AudioService {

    public static final String EXTRA_SELECTED_SPORT = "extra_selected_sport";
    public static final String EXTRA_TRACKING_LABEL = "extra_tracking_label";

    /**
     * The last sport code taken from a PLAY intent. It stays null until one arrives and is then
     * added to the notification intent.
     */
    private String mSportCode;

    /**
     * Holds the epoch-millisecond start time set by setPlayStartTime, where 0 means it was never
     * set. The field is static, so every instance of the service shares it.
     */
    private static long playDuration;

    /**
     * Returns whole seconds since the start time, truncated; a start 125,900 ms ago gives 125.
     * Returns 0 before any start.
     */
    public static long getPlayDuration() {
        if (playDuration != 0)
            return TimeUnit.SECONDS.convert(System.currentTimeMillis() - playDuration, TimeUnit.MILLISECONDS);
        else
            return 0;
    }

    private void sendAnalytics(String action, String label) {
        // Nothing is sent unless the analytics_enabled bool resource is true.
        boolean isAnalyticsEnabled = getResources().getBoolean(R.bool.analytics_enabled);

        if(isAnalyticsEnabled) {
            // The sport name stays empty when there is no app state, no current sport or no sport
            // name.
            String sportName = "";
            GamedayApplication application = ((GamedayApplication) getApplication());
            if (application.getAppState() != null && application.getAppState().getCurrentSport() != null) {
                if (application.getAppState().getCurrentSport().getSportName() != null) {
                    sportName = ((GamedayApplication) getApplication()).getAppState().getCurrentSport().getSportName();
                }
            }

            String sportAndDate = sportName + " : " + new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            // The label combines the sport name with today's date, the given source label and the
            // superclass's stream title.
            String eventLabel = AnalyticsUtil.buildLabel(sportAndDate, label, mStreamTitle);

            // A null label from buildLabel skips both events.
            if(eventLabel != null) {
                AnalyticsUtil.sendAnalyticsEvent("Live Audio", action, eventLabel);
                // Every action except Play also reports the elapsed seconds from getPlayDuration
                // as a Play Time event.
                if(!action.equals("Play")) {
                    AnalyticsUtil.sendAnalyticsEvent("Live Audio", "Play Time", eventLabel + " Duration = " + getPlayDuration());
                }
            }
        }
    }
    public static void setPlayStartTime() {
        playDuration = System.currentTimeMillis();
    }

    @Override
    protected PendingIntent getNotificationIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        // The package comes from a config string rather than from the running context.
        intent.setPackage(getString(R.string.config_package_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_SELECTED_SPORT, mSportCode);
        intent.putExtra("extra_selected_section", getString(R.string.listen_live));
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call refreshes the extras of the
        // existing PendingIntent, such as a changed sport code.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected int getNotificationStatusBarIcon() {
        return R.drawable.ic_stat_ic_audio_streamplay;
    }

    @Override
    protected ComponentName getRemoteClientComponent() {
        return new ComponentName(this, GameDayAudioIntentReceiver.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String action = intent.getAction();
            // Only PLAY intents that carry the extra update mSportCode. A null intent or any other
            // action keeps the previous value, and every intent still reaches the superclass.
            if (action != null && action.equals("com.elvaria.android.media.service.AudioService.PLAY")) {
                if (intent.hasExtra(EXTRA_SELECTED_SPORT)) {
                    mSportCode = intent.getStringExtra(EXTRA_SELECTED_SPORT);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void trackPauseButtonClicked(boolean showingNotificationControls, boolean showingRemoteControls) {
        // When both flags are true the notification wins; a press from neither source sends
        // nothing. The play and stop methods below follow the same rule.
        if(showingNotificationControls) {
            sendAnalytics("Pause", "Notification");
        } else if(showingRemoteControls) {
            sendAnalytics("Pause", "External Media Controller");
        }
    }

    @Override
    protected void trackPlayButtonClicked(boolean showingNotificationControls, boolean showingRemoteControls) {
        if(showingNotificationControls) {
            sendAnalytics("Play", "Notification");
        } else if(showingRemoteControls) {
            sendAnalytics("Play", "External Media Controller");
        }
    }

    @Override
    protected void trackStopButtonClicked(boolean showingNotificationControls, boolean showingRemoteControls) {
        if(showingNotificationControls) {
            sendAnalytics("Stop", "Notification");
        } else if(showingRemoteControls) {
            sendAnalytics("Stop", "External Media Controller");
        }
    }
}
