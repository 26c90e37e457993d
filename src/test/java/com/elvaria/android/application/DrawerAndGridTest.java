package com.elvaria.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.model.appconfig.SportsList;
import com.elvaria.android.navigation.fragment.NavigationFragment;
import com.elvaria.stubs.host.AppHost;
import com.elvaria.stubs.server.FeedServer;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The framework's drawer (SLDrawerActivity with its NavigationFragment) and grid feed fragment,
 * which the app does not use, played by their shortest caller on src/test/resources/drawer: one
 * sport, without a tickets URL.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndGridTest {

    /** The caller: the navigation in the drawer, a grid of the sports feed as content, the section selected as title. */
    public static class Drawer extends SLDrawerActivity {
        @Override protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.GamedayTheme_NoActionBar);
            super.onCreate(savedInstanceState);
        }
        @Override public String getContentAuthority() { return getString(R.string.content_authority); }
        @Override public String getAccountName() { return getString(R.string.account_name); }
        @Override public String getAccountType() { return getString(R.string.account_type); }
        @Override public String getConfigUrl() { return ((GamedayApplication) getApplication()).getConfigUrl(); }
        @Override public long getConfigPollFrequency() { return 3600; }
        @Override protected int getContentView() { return R.layout.list_footer_leaderboard; }
        @Override protected int getDrawerView() { return R.layout.list_footer_leaderboard; }
        @Override protected int getDrawerTitleResId() { return R.string.app_name; }
        @Override protected int getDrawerOpenStringResId() { return R.string.app_name; }
        @Override protected int getDrawerCloseStringResId() { return R.string.app_name; }
        @Override public void onStatDataReady() { }
        @Override public void onConfigDataReady() {
            if (getSupportFragmentManager().findFragmentByTag("navigation") == null) {
                // as a <fragment> of a drawer layout: inflated with its defaults, its view in the drawer
                NavigationFragment navigation = new NavigationFragment();
                navigation.onInflate(this, Robolectric.buildAttributeSet().build(), null);
                getSupportFragmentManager().beginTransaction().add(R.id.frame_drawer, navigation, "navigation")
                        .add(R.id.frame_content, new SportsGrid()).commitNow();
            }
        }
        @Subscribe public void onSectionSelected(SectionSelectedEvent event) { setTitle(event.section.getTitle()); }
    }

    public static class SportsGrid extends SLFeedGridFragment<SportsList> {
        @Override protected int getResIdGridView() { return 0; }
        @Override public void clearAdapter() { ((ArrayAdapter) getAdapter()).clear(); }
        @Override protected int getResIdMenu() { return 0; }
        @Override protected int getResIdRefreshMenuItem() { return 0; }
        @Override protected ListAdapter createAdapter() { return new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1); }
        @Override protected int getNumberOfColumns() { return 2; }
        @Override protected String getAnalyticsScreenName() { return "Sports"; }
        @Override public Class getResponseType() { return SportsList.class; }
        @Override protected void onAcceptedFeedResponse(SportsList response) {
            for (Sport sport : response.getSports()) {
                ((ArrayAdapter<String>) getAdapter()).add(sport.getDisplayName());
            }
            setGridShown(true);
        }
        @Override public String getSectionId() { return "teams"; }
        @Override protected void trackPageView() { }
    }

    private FeedServer mServer;
    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mServer = new FeedServer(new File(getClass().getResource("/drawer").toURI())).start();
        GamedayApplication app = (GamedayApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(GamedayApplication.CONFIG_HOST_PREFERENCE_NAME, mServer.getHost()).commit();
        mHost = new AppHost(app);
        mHost.start(new Intent(app, Drawer.class));
        mHost.run(3000);
    }

    @After
    public void tearDown() {
        mHost.finish();
        mServer.stop();
    }

    /** The texts shown in a view's tree, in order. */
    private static List<String> shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    @Test
    public void theDrawerListsOnlySectionsTheSportCanOpenAndSelectsOne() {
        Activity drawer = mHost.getActivity();
        Toolbar toolbar = (Toolbar) drawer.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // the drawer's toggle
                toolbar.getChildAt(i).performClick();
            }
        }
        mHost.run(1000);
        ListView sections = (ListView) drawer.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("Scores", "News"), shownTexts(sections, new ArrayList<String>()));

        sections.performItemClick(sections.getChildAt(1), 1, 1);
        mHost.run(500);
        assertEquals("News", toolbar.getTitle().toString());
    }

    @Test
    public void theGridFillsFromItsFeed() {
        View grid = mHost.getActivity().findViewById(R.id.frame_content);
        assertTrue(shownTexts(grid, new ArrayList<String>()).contains("Football"));
    }
}
