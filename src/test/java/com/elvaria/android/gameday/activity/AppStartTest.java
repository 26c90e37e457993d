package com.elvaria.android.gameday.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.fragment.ScoresAndSchedulesFragment;
import com.elvaria.android.gameday.model.TabSection;
import com.elvaria.android.gameday.view.FeedbackDialog;
import com.elvaria.android.gameday.view.RateReviewDialog;
import com.elvaria.android.gameday.view.UpdateDialog;
import com.elvaria.android.gameday.view.WelcomeDialog;
import com.elvaria.android.gameday.view.WhatsNewDialog;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    private FeedServer mServer;
    private GamedayApplication mApp;
    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mServer = new FeedServer(new File(getClass().getResource("/start").toURI())).start();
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

    @Test
    public void launchSyncsTheConfigShowsTheSplashAndOpensTheTabs() {
        SplashActivity splash = (SplashActivity) mHost.launch();
        MainActivity main = (MainActivity) mHost.runUntil(MAIN, 30000);
        mHost.run(1000);

        assertEquals("Gameday", ((TextView) splash.findViewById(R.id.splash_title)).getText().toString());
        assertEquals("#gameday", ((TextView) splash.findViewById(R.id.splash_hashtag)).getText().toString());
        assertTrue(splash.isFinishing());

        assertEquals(Arrays.asList(TabSection.Page.SOCIAL_STREAM, TabSection.Page.GAME_CENTER, TabSection.Page.SCHEDULES,
                TabSection.Page.MEDIA, TabSection.Page.MORE), new ArrayList<TabSection.Page>(main.getSectionTabMap().values()));
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < main.getTabLayout().getTabCount(); i++) {
            titles.add(((TextView) main.getTabLayout().getTabAt(i).getCustomView().findViewById(R.id.tabTitle)).getText().toString());
        }
        assertEquals(Arrays.asList("Stream", "Live", "Schedules", "Media", "More"), titles);
        // The first run greets with the welcome dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WelcomeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A tab switch shows that tab's screen.
        main.getTabLayout().getTabAt(2).select();
        mHost.run(1000);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CONTENT_CONTAINER) instanceof ScoresAndSchedulesFragment);

        // Basketball has no game center or media section: their tabs are disabled.
        NavigationBus.getInstance().post(new SportSelectedEvent(mApp.getAppState().getSportBySportCode("bb")));
        mHost.run(1000);
        assertEquals("bb", mApp.getAppState().getCurrentSport().getSportCode());
        assertFalse(main.getNavigationStateFragment().sectionIsEnabled(TabSection.Page.GAME_CENTER));
        assertFalse(main.getNavigationStateFragment().sectionIsEnabled(TabSection.Page.MEDIA));
        assertTrue(main.getNavigationStateFragment().sectionIsEnabled(TabSection.Page.SCHEDULES));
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
        shown.get(1).findViewById(R.id.send_feedback_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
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

    @Test
    public void aHigherConfigBuildForcesAnUpdate() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mApp);
        startToMain();
        // The build an earlier check saw; the server's config-build.json says 002.
        preferences.edit().putInt("config_build_number", 1).commit();

        int syncs = syncRequests();
        // Back from another screen: onStart checks the config build (not on the launch itself).
        mHost.getController().pause().stop().restart().start().resume();
        mHost.run(2000);

        // forceUpdate reset the config and asked for a new sync.
        assertEquals(2, preferences.getInt("config_build_number", 0));
        assertEquals(syncs + 1, syncRequests());
    }

    @Test
    public void aMinimumAppVersionAboveThisOneAsksForTheUpdate() throws Exception {
        // The server's config now names a minimum app version above this one.
        mServer.stop();
        File feeds = mFolder.newFolder("feeds");
        for (Path from : Files.walk(new File(getClass().getResource("/start").toURI()).toPath()).toArray(Path[]::new)) {
            Path to = feeds.toPath().resolve(new File(getClass().getResource("/start").toURI()).toPath().relativize(from).toString());
            if (!Files.isDirectory(to)) {
                Files.copy(from, to);
            }
        }
        Path config = feeds.toPath().resolve("prod/config.json");
        Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace("\"metadata\": {",
                "\"metadata\": {\"androidAppMinimumVersion\": \"99.0\", \"androidAppUpgradeRequiredMessage\": \"Please update the app.\",")
                .getBytes("UTF-8"));
        mServer = new FeedServer(feeds).start();
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(GamedayApplication.CONFIG_HOST_PREFERENCE_NAME, mServer.getHost()).commit();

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

    private int syncRequests() {
        Account account = AccountManager.get(mApp).getAccounts()[0];
        return ShadowContentResolver.getStatus(account, mApp.getString(R.string.content_authority)).syncRequests;
    }

    @Test
    public void aPushOpenDeepLinksToItsSportAndSection() {
        MainActivity main = startToMain();

        Bundle push = new Bundle();
        push.putString("sportCode", "fb");
        push.putString("qualifiers", "BROADCASTING");
        mHost.openPush(push);
        mHost.run(2000);

        assertTrue(mHost.isInFront(MAIN));
        assertEquals("fb", mApp.getAppState().getCurrentSport().getSportCode());
        assertEquals(mApp.getString(R.string.schedule_section_id), mApp.getAppState().getCurrentSection().getId());
        assertTrue(((MainActivity) mHost.getActivity()).getSupportFragmentManager()
                .findFragmentByTag(MainActivity.TAG_CONTENT_CONTAINER) instanceof ScoresAndSchedulesFragment);
    }
}
