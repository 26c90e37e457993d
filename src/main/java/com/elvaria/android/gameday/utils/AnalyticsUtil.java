/*
 * Sends Google Analytics hits through a single Tracker held in a static field, alongside string
 * constants used as categories, actions, screen names and locations. initialize must run first,
 * since it creates that tracker and every send goes through it. Screen views are not sent as
 * screen hits. sendAnalyticsScreenView and sendAnalyticScreenViewForPage route into
 * sendAnalyticsEvent under the Screen Views category, which sets the tracker's screen name and
 * sends an event with the View action. The two builder methods only produce label text for callers
 * to pass in.
 */
package com.elvaria.android.gameday.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.model.TabSection;
import com.elvaria.android.model.schedule.Event;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class AnalyticsUtil {
    public static final String CATEGORY_STREAM = "Stream";
    public static final String CATEGORY_GAME_CENTER = "Game Center";
    public static final String CATEGORY_SCHEDULES = "Schedules";
    public static final String CATEGORY_MEDIA = "Media";
    public static final String CATEGORY_LIVE_AUDIO = "Live Audio";
    public static final String CATEGORY_FAN_GUIDE = "Fan Guide";
    public static final String CATEGORY_SPORT_SELECTOR = "Sport Selector";
    public static final String CATEGORY_SETTINGS = "Settings";
    public static final String CATEGORY_MORE = "More Section";
    public static final String CATEGORY_CFP_GAME_SELECTOR = "Game Selector";
    public static final String CATEGORY_SPONSOR = "Sponsor";
    public static final String CATEGORY_SCREEN = "Screen Views";
    public static final String CATEGORY_SCHEDULE_DETAIL = "Schedule Detail View";

    public static final String SCREEN_ALERTS_APP_LAUNCH = "Notifications - App Launch";
    public static final String SCREEN_ALERTS_USER_NAVIGATION = "Notifications - User Navigation";
    public static final String SCREEN_STREAM_APP_LAUNCH = "Stream - App Launch";
    public static final String SCREEN_STREAM_USER_NAVIGATION = "Stream - User Navigation";
    public static final String SCREEN_GAME_CENTER = "Game Center";
    public static final String SCREEN_SCHEDULES = "Schedules";
    public static final String SCREEN_MEDIA = "Media";
    public static final String SCREEN_MORE = "More";
    public static final String SCREEN_FAN_GUIDE = "Fan Guide";
    public static final String SCREEN_LIVE_AUDIO = "Live Audio";
    public static final String SCREEN_MAP = "Map";
    public static final String SCREEN_SETTINGS = "Settings";
    public static final String SCREEN_ZOS_INBOX = "ZOS Inbox";

    public static final String ACTION_VIEW = "View";
    public static final String ACTION_MANUAL_CONTENT_REFRESH = "Manual Content Refresh";
    public static final String ACTION_LOADED_MORE_CONTENT = "Loaded More Content";
    public static final String ACTION_SELECTED_TAB = "Selected Tab";
    public static final String ACTION_SELECTED_ITEM = "Selected Item";
    public static final String ACTION_SELECTED_SPORT = "Selected Sport";
    public static final String ACTION_CFP_GAME_SELECTED = "Game Selected";
    public static final String ACTION_SHARED_POST = "Shared Post";
    public static final String ACTION_COMPOSE = "Compose";
    public static final String ACTION_SELECTED_POST = "Selected Post";
    public static final String ACTION_DETAIL_VIEW = "Detail View";
    public static final String ACTION_TOGGLE_FILTER_ON = "Toggle Filter ON";
    public static final String ACTION_TOGGLE_FILTER_OFF = "Toggle Filter OFF";
    public static final String ACTION_CLICK = "Tap";
    public static final String ACTION_SAVED_IMAGE = "Saved Image";
    public static final String ACTION_PLAY = "Play";
    public static final String ACTION_STOP = "Stop";
    public static final String ACTION_PAUSE = "Pause";
    public static final String ACTION_PLAY_TIME = "Play Time";

    public static final String LOCATION_STREAM = "Stream";
    public static final String LOCATION_NAV_BAR = "Nav Bar";
    public static final String LOCATION_MAP_NAV_BAR = "Map - Nav Bar";
    public static final String LOCATION_STREAM_NAV_BAR = "Stream - Nav Bar";
    public static final String LOCATION_SCHEDULES_NAV_BAR = "Schedules - Nav Bar";
    public static final String LOCATION_GAME_CENTER_SCOREBOARD = "Game Center - Scoreboard";
    public static final String LOCATION_GAME_CENTER_ARTICLE = "Game Center - Article";
    public static final String LOCATION_GAME_CENTER_TEAM_STATS = "Game Center - Team Stats";
    public static final String LOCATION_SCHEDULES = "Schedules";
    public static final String LOCATION_LIVE_AUDIO = "Live Audio";
    public static final String LOCATION_LIVE_AUDIO_SCOREBOARD = "Live Audio - Scoreboard";
    public static final String LOCATION_EXTERNAL_MEDIA_CONTROLLER = "External Media Controller";
    public static final String LOCATION_SPORT_SELECTOR = "Sport Selector";
    public static final String LOCATION_SPLASH_SCREEN = "Splash Screen";
    public static final String LOCATION_NOTIFICATION = "Notification";
    public static final String LOCATION_EXPAPP = "Experience";

    /**
     * Shared by all sends; null until initialize runs.
     */
    private static Tracker tracker;
    /**
     * Kept only to hand back through getApp.
     */
    private static Application app;

    /**
     * Builds a label suffix that starts with " : ", then the event date as yyyy-MM-dd. After that
     * comes either "home vs away : id" for a head-to-head event with at least one participant, or
     * "name : id" otherwise. For example, nicknames Hawks and Owls with id 42 give " : ", the
     * date, then " : Hawks vs Owls : 42".
     */
    public static String buildExtraAnalyticsDataForEvent(Event event, String homeTeamNickname, String awayTeamNickname) {
        StringBuilder builder = new StringBuilder();
        builder.append(" : ");
        // If formatting the date throws, the error is logged and the date and its separator are
        // left out, but the rest of the label is still built.
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            builder.append(dateFormat.format(event.getEventDate()));
            builder.append(" : ");
        } catch (Exception e) {
            Log.e("AnalyticsUtil", e.getMessage(), e);
        }
        if(event.isHeadToHead() && event.getParticipants().size() > 0) {
            builder.append(homeTeamNickname);
            builder.append(" vs ");
            builder.append(awayTeamNickname);
            builder.append(" : ");
            builder.append(event.getId());
        } else {
            builder.append(event.getName());
            builder.append(" : ");
            builder.append(event.getId());
        }

        return builder.toString();
    }

    /**
     * Joins only the non-empty parts. For example ("Final", "", "7") gives " - Final : 7", and
     * three empty parts give "".
     */
    public static String buildLabel(String eventName, String beginDate, String eventId) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(eventName)) {
            builder.append(" - ");
            builder.append(eventName);
            builder.append(" : ");
        }
        if (!TextUtils.isEmpty(beginDate)) {
            builder.append(beginDate);
            builder.append(" : ");
        }
        if (!TextUtils.isEmpty(eventId)) {
            builder.append(eventId);
        }
        return builder.toString();
    }

    public static Application getApp() {
        return app;
    }

    /**
     * Must be called with the Application before any send. It builds the tracker from the
     * app_tracker XML config, turns on automatic activity tracking and advertising id collection,
     * and sets the app id from a string resource. It then sends an app-view hit that starts a new
     * session. Calling it again replaces the tracker and starts another session.
     */
    public static void initialize(Application app) {
        AnalyticsUtil.app = app;
        tracker = GoogleAnalytics.getInstance(app).newTracker(R.xml.app_tracker);
        tracker.enableAutoActivityTracking(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.setAppId(app.getString(R.string.app_name_analytics));
        tracker.send(new HitBuilders.AppViewBuilder().setNewSession().build());
    }

    public static void sendAnalyticScreenViewForPage(Context context, TabSection.Page page, boolean screenViewed) {
        // Sends nothing when enable_analytics is false; this method is the only one that checks
        // that flag.
        if (context.getResources().getBoolean(R.bool.enable_analytics)) {
            switch (page) {
                case SOCIAL_STREAM:
                    // screenViewed separates a return to the stream from its first showing at
                    // launch, and the two are reported under different screen names.
                    if (screenViewed) {
                        sendAnalyticsScreenView(SCREEN_STREAM_USER_NAVIGATION, null);
                    } else {
                        sendAnalyticsScreenView(SCREEN_STREAM_APP_LAUNCH, null);
                    }
                    break;

                case GAME_CENTER:
                    AnalyticsUtil.sendAnalyticsScreenView(SCREEN_GAME_CENTER, null);
                    break;

                case SCHEDULES:
                    AnalyticsUtil.sendAnalyticsScreenView(SCREEN_SCHEDULES, null);
                    break;

                case MEDIA_LIVE:
                case MEDIA:
                    AnalyticsUtil.sendAnalyticsScreenView(SCREEN_MEDIA, null);
                    break;

                case MORE:
                    AnalyticsUtil.sendAnalyticsScreenView(SCREEN_MORE, null);
                    break;

                // Pages not listed above send no screen view.
                default:
                    break;
            }
        }
    }

    public static void sendAnalyticsEvent(String category, String actionOrScreen, String label) {
        // actionOrScreen is checked before category, so when both are bad the error names
        // actionOrScreen. The label is optional and is set only when non-empty.
        if (actionOrScreen.isEmpty()) {
            throw new IllegalArgumentException("Parameter 'actionOrScreen' may not be null or empty");
        }
        if (TextUtils.isEmpty(category)) {
            throw new IllegalArgumentException("Parameter 'category' may not be null or empty");
        }
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        if (!TextUtils.isEmpty(label)) {
            builder.setLabel(label);
        }
        // For the screen category the action is always View and actionOrScreen becomes the screen
        // name. For any other category, actionOrScreen is used as the action.
        if (category.equals(CATEGORY_SCREEN)) {
            builder.setAction(ACTION_VIEW);
            // The screen name is set on the shared tracker, so it stays in place for later hits
            // until another screen view changes it.
            tracker.setScreenName(actionOrScreen);
        } else {
            builder.setAction(actionOrScreen);
        }
        tracker.send(builder.build());
        Log.i("AnalyticsUtil", "Category = " + category +
                ", Action or Screen = " + actionOrScreen +
                (!TextUtils.isEmpty(label) ? ", Label = " + label : ""));
    }

    /**
     * A non-empty context is appended after " - ", so ("Map", "Nav Bar") reports the screen "Map -
     * Nav Bar".
     */
    public static void sendAnalyticsScreenView(String screenName, String context) {
        if (!TextUtils.isEmpty(context)) {
            screenName = screenName + " - " + context;
        }
        sendAnalyticsEvent(CATEGORY_SCREEN, screenName, null);
    }
}
