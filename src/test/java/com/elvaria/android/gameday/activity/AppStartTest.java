package com.elvaria.android.gameday.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.fragment.ScoresAndSchedulesFragment;
import com.elvaria.android.gameday.view.FeedbackDialog;
import com.elvaria.android.gameday.view.RateReviewDialog;
import com.elvaria.android.gameday.view.UpdateDialog;
import com.elvaria.android.gameday.view.WelcomeDialog;
import com.elvaria.android.gameday.view.WhatsNewDialog;
import com.elvaria.android.gameday.zos.LocationServicesOptInDialog;
import com.elvaria.android.navigation.view.SportView;
import com.elvaria.stubs.host.AppHost;
import com.elvaria.stubs.server.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its start, as Android runs it: the launcher activity syncs the config from the feed
 * server through the app's sync adapter, the splash hands on to MainActivity, which builds its tabs
 * and screens from the config's sections.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static final String MAIN = MainActivity.class.getName();

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private Path mFeeds;
    private FeedServer mServer;
    private GamedayApplication mApp;
    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        // a copy of the feeds, which a test can change
        Path start = new File(getClass().getResource("/start").toURI()).toPath();
        mFeeds = mFolder.newFolder("feeds").toPath();
        for (Path from : Files.walk(start).toArray(Path[]::new)) {
            Path to = mFeeds.resolve(start.relativize(from).toString());
            if (!Files.isDirectory(to)) {
                Files.copy(from, to);
            }
        }
        mServer = new FeedServer(mFeeds.toFile()).start();
        mApp = (GamedayApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(GamedayApplication.CONFIG_HOST_PREFERENCE_NAME, mServer.getHost()).commit();
        mHost = new AppHost(mApp);
    }

    @After
    public void tearDown() {
        mHost.finish();
        mServer.stop();
    }

    private MainActivity startToMain() {
        mHost.launch();
        return (MainActivity) mHost.runUntil(MAIN, 30000);
    }

    /** The texts shown on screen under the view, in their order. */
    private static List<String> texts(View view, List<String> texts) {
        if (view.isShown() && view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private static View tab(MainActivity main, int index) {
        return (View) main.getTabLayout().getTabAt(index).getCustomView().getParent();
    }

    private static List<String> analyticsHits() {
        List<String> hits = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsUtil")) {
            hits.add(item.msg);
        }
        return hits;
    }

    @Test
    public void launchShowsTheSplashLogoThenTheStreamTabWithNoErrors() {
        SplashActivity splash = (SplashActivity) mHost.launch();
        // The config's splash logo, fetched from the feed server, shows as the splash plays.
        ImageView logo = (ImageView) splash.findViewById(R.id.splash_logo_image);
        for (int i = 0; i < 300 && !logo.isShown(); i++) {
            mHost.run(100);
        }
        assertTrue(logo.isShown());
        assertEquals(240, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        assertTrue(texts(splash.getWindow().getDecorView(), new ArrayList<String>()).contains("Gameday"));

        MainActivity main = (MainActivity) mHost.runUntil(MAIN, 30000);
        mHost.run(1000);
        // The splash has handed on once: its other retry loops end.
        splash.validateSplashScreen();
        assertNull(shadowOf(mApp).getNextStartedActivity());
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < main.getTabLayout().getTabCount(); i++) {
            titles.addAll(texts(tab(main, i), new ArrayList<String>()));
        }
        assertEquals(Arrays.asList("Stream", "Live", "Schedules", "Media", "More"), titles);
        // The stream tab shows the config's hashtag and the served (empty) stream; each feed the
        // start loads is served, so no error banner.
        List<String> texts = texts(main.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("#gameday", mApp.getString(R.string.no_social_posts_in_feed))));
        assertFalse(texts.toString(), texts.contains("Error loading data."));
        // The first run greets with the welcome dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WelcomeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsAndTheSportSelectorSwitchScreensAndReportThem() {
        MainActivity main = startToMain();
        mHost.run(1000);

        // A tab tap shows that tab's screen and reports the screen view.
        tab(main, 2).performClick();
        mHost.run(1000);
        Fragment screen = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CONTENT_CONTAINER);
        assertTrue(screen instanceof ScoresAndSchedulesFragment && screen.getView().isShown());
        assertTrue(analyticsHits().toString(), analyticsHits().contains("Category = Screen Views, Action or Screen = Schedules"));

        // Basketball, picked in the sport selector, has no game center or media section: their
        // tabs are dimmed.
        main.findViewById(R.id.current_sport).performClick();
        ViewGroup sports = (ViewGroup) main.findViewById(R.id.sport_list);
        assertTrue(sports.isShown());
        SportView basketball = (SportView) sports.getChildAt(1);
        assertEquals("Basketball", basketball.getIcon().getContentDescription());
        basketball.findViewById(R.id.sport_background).performClick();
        mHost.run(1000);
        assertFalse(sports.isShown());
        assertEquals(0.3f, tab(main, 1).findViewById(R.id.tab_icon).getAlpha(), 0.01f);
        assertEquals(0.3f, tab(main, 3).findViewById(R.id.tab_icon).getAlpha(), 0.01f);
        assertEquals(1f, tab(main, 2).findViewById(R.id.tab_icon).getAlpha(), 0.01f);
        assertTrue(analyticsHits().toString(), analyticsHits().contains("Category = Sport Selector, Action or Screen = Selected Sport, Label = basketball"));
    }

    @Test
    public void theFirstRunAsksForLocationUnderTheWelcome() {
        startToMain();
        mHost.run(1000);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertTrue(shown.get(0) instanceof LocationServicesOptInDialog);
        // The welcome pages end by closing; the location question is then in front.
        ViewPager pages = (ViewPager) shown.get(1).findViewById(R.id.welcome_viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        mHost.run(500);
        assertFalse(shown.get(1).isShowing());
        assertTrue(texts(shown.get(0).getWindow().getDecorView(), new ArrayList<String>()).contains("Yes"));

        shown.get(0).findViewById(R.id.zda_opt_in_yes_button).performClick();
        mHost.run(500);
        assertFalse(shown.get(0).isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mApp).getBoolean("shared_preference_enable_location_services", false));
    }

    @Test
    public void laterRunsShowWhatsNewAndRateReviewWhichLeadsToFeedback() {
        // An earlier version saw the welcome and the location opt-in; this is the third launch.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putBoolean(MainActivity.SHARED_PREFERENCE_HAS_SEEN_WELCOME, true)
                .putBoolean("shared_preference_enable_location_services", false)
                .putString(MainActivity.VERSION_STRING_KEY, "0.9")
                .putInt(MainActivity.SHOW_RATE_REVIEW_DIALOG_KEY, 2).commit();
        startToMain();
        mHost.run(1000);

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertTrue(shown.get(0) instanceof WhatsNewDialog);
        assertTrue(shown.get(1) instanceof RateReviewDialog);
        assertEquals(Arrays.asList("Rate Gameday", "Rate now", "Send feedback", "Ask me later", "Don't ask again"),
                texts(shown.get(1).getWindow().getDecorView(), new ArrayList<String>()));
        shown.get(1).findViewById(R.id.send_feedback_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSectionChangeAfterTheIntervalAsksForAnInterstitialThatFindsNoFill() throws Exception {
        // A later run: no welcome in the way of the ad.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mApp);
        preferences.edit().putBoolean(MainActivity.SHARED_PREFERENCE_HAS_SEEN_WELCOME, true)
                .putBoolean("shared_preference_enable_location_services", false).commit();
        MainActivity main = startToMain();
        mHost.run(1000);
        int asked = preferences.getInt(MainActivity.SHARED_PREFERENCE_INTERSTITIAL_COUNT_KEY, 0);
        // The config's interval (1 s) passes on the device's wall clock.
        Thread.sleep(1100);

        tab(main, 2).performClick();
        mHost.run(1000);
        assertEquals(asked + 1, preferences.getInt(MainActivity.SHARED_PREFERENCE_INTERSTITIAL_COUNT_KEY, 0));
        // No ad came: the chosen screen stays in front.
        assertTrue(mHost.isInFront(MAIN));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CONTENT_CONTAINER).getView().isShown());
    }

    @Test
    public void offlineWithoutConfigShowsTheConnectionDialog() {
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        mHost.launch();
        mHost.run(1000);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mApp.getString(R.string.error_no_connection_message), shadowOf(dialog).getMessage().toString());
    }

    private static void replace(Path file, String text, String by) throws Exception {
        Files.write(file, new String(Files.readAllBytes(file), "UTF-8").replace(text, by).getBytes("UTF-8"));
    }

    @Test
    public void aHigherConfigBuildForcesAnUpdate() throws Exception {
        MainActivity main = startToMain();
        mHost.run(1000);
        // Back from the home screen, the app checks the served config build (not at launch): 002.
        mHost.home();
        mHost.returnToApp();
        mHost.run(2000);

        // While the user is away, config build 003 renames the schedules screen.
        replace(mFeeds.resolve("prod/config-build.json"), "002", "003");
        replace(mFeeds.resolve("prod/config.json"), "\"Schedules\"", "\"Fixtures\"");
        mHost.home();
        mHost.returnToApp();
        mHost.run(2000);

        // The forced update synced the new config: the screen has its new title.
        tab(main, 2).performClick();
        mHost.run(1000);
        assertEquals(Arrays.asList("Fixtures"), texts(main.findViewById(R.id.current_sport), new ArrayList<String>()));
    }

    @Test
    public void aMinimumAppVersionAboveThisOneAsksForTheUpdate() throws Exception {
        // The server's config now names a minimum app version above this one.
        replace(mFeeds.resolve("prod/config.json"), "\"metadata\": {",
                "\"metadata\": {\"androidAppMinimumVersion\": \"99.0\", \"androidAppUpgradeRequiredMessage\": \"Please update the app.\",");
        startToMain();
        mHost.run(1000);

        UpdateDialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof UpdateDialog) {
                dialog = (UpdateDialog) shown;
            }
        }
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("Please update the app.", ((TextView) dialog.findViewById(R.id.update_message_content)).getText().toString());
    }

    @Test
    public void aPushOpenDeepLinksToItsSportAndSection() {
        MainActivity main = startToMain();
        // The start's own sport selection (posted 200 ms after MainActivity's creation) lands first.
        mHost.run(1000);

        Bundle push = new Bundle();
        push.putString("sportCode", "bb");
        push.putString("qualifiers", "BROADCASTING");
        mHost.openPush(push);
        mHost.run(2000);

        // Basketball's schedules screen shows, under its title, with its tab selected; basketball
        // has no game center (its tab is dimmed).
        assertTrue(mHost.isInFront(MAIN));
        Fragment screen = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CONTENT_CONTAINER);
        assertTrue(screen instanceof ScoresAndSchedulesFragment && screen.getView().isShown());
        assertEquals(Arrays.asList("Schedules"), texts(main.findViewById(R.id.current_sport), new ArrayList<String>()));
        assertTrue(tab(main, 2).isSelected());
        assertEquals(0.3f, tab(main, 1).findViewById(R.id.tab_icon).getAlpha(), 0.01f);

        // A custom alert names no sport: the first sport's stream shows (a section alone applies as
        // MainActivity resumes after the new intent).
        push.remove("sportCode");
        push.putString("qualifiers", "CUSTOMALERT");
        mHost.openPush(push);
        mHost.run(2000);
        assertEquals(Arrays.asList("Stream"), texts(main.findViewById(R.id.current_sport), new ArrayList<String>()));
        assertTrue(tab(main, 0).isSelected());
        assertEquals(1f, tab(main, 1).findViewById(R.id.tab_icon).getAlpha(), 0.01f);
    }
}
