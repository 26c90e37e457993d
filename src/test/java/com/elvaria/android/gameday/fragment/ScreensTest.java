package com.elvaria.android.gameday.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.AlertsActivity;
import com.elvaria.android.gameday.activity.GameDayGuideDetailActivity;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.activity.SettingsActivity;
import com.elvaria.android.gameday.settings.AlertsPreferenceFragment;
import com.elvaria.android.gameday.view.FeedbackDialog;
import com.elvaria.android.gameday.view.GamedayScoresEventView;
import com.elvaria.android.gameday.view.WhatsNewDialog;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.news.Article;
import com.elvaria.android.model.schedule.EmptyEvent;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.Play;
import com.elvaria.android.model.settings.Setting;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.twitter.sdk.android.core.models.Tweet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlertTagStore;

/**
 * The gameday screens from the app's start, with their feeds on the stand-in feed server
 * (src/test/resources/screens).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ScreensTestBase {

    private static List<Object> items(ListAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void schedulesTabListsTheSeasonsEventsOnScoreCards() {
        ScoresAndSchedulesFragment fragment = (ScoresAndSchedulesFragment) select("schedules");
        ListView list = fragment.getListView();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Event && !(item instanceof EmptyEvent)) {
                assertTrue(list.getAdapter().getView(i, null, list) instanceof GamedayScoresEventView);
                ids.add(((Event) item).getId());
            }
        }
        assertEquals("[g1, g2, g3]", ids.toString());
    }

    @Test
    public void aScheduleCardOpensItsBoxScore() {
        ScoresAndSchedulesFragment schedules = (ScoresAndSchedulesFragment) select("schedules");
        ListView list = schedules.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Event && "g1".equals(((Event) item).getId())) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.card_content).performClick();
            }
        }
        mHost.run(3000);
        Fragment fragment = ((FragmentActivity) mHost.getActivity()).getSupportFragmentManager().findFragmentByTag("content_fragment");
        assertTrue(String.valueOf(fragment), fragment instanceof ScheduleDetailFragment);
        assertEquals("MICH vs. ELV", ((MainActivity) mHost.getActivity()).getSupportActionBar().getTitle().toString());
        String plays = "";
        for (Object item : items(((ScheduleDetailFragment) fragment).getListAdapter())) {
            if (item instanceof Play) {
                plays += ((Play) item).getText();
            }
        }
        assertEquals("Elvaria touchdown", plays);
    }

    @Test
    public void gameCenterWithoutALiveEventSaysSo() {
        GameCenterFragment fragment = (GameCenterFragment) select("live");
        ListView list = fragment.getListView();
        View row = null;
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (view.findViewById(R.id.event_list_no_event_text) != null) {
                row = view;
            }
        }
        assertEquals(mApp.getString(R.string.no_event_text_no_live),
                ((TextView) row.findViewById(R.id.event_list_no_event_text)).getText().toString());
    }

    @Test
    public void fanGuideListsArticlesAndOpensOne() {
        FanGuideListFragment fragment = (FanGuideListFragment) select("guide");
        ListView list = fragment.getListView();
        List<Object> articles = new ArrayList<>();
        for (Object item : items(list.getAdapter())) {
            if (item instanceof Article) {
                articles.add(((Article) item).getHeadline());
            }
        }
        assertEquals(2, articles.size());
        assertEquals("Parking on game day", articles.get(0));
        fragment.onListItemClick(list, null, 1, 0);
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(GameDayGuideDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a1", started.getStringExtra("extra_article_uid"));
    }

    @Test
    public void socialStreamShowsTheTweetsNewestFirst() throws Exception {
        GameDaySocialFragment fragment = (GameDaySocialFragment) select("stream");
        mHost.run(2000);
        List<String> texts = new ArrayList<>();
        for (Object item : items(fragment.getListView().getAdapter())) {
            if (item instanceof Tweet) {
                texts.add(((Tweet) item).text);
            }
        }
        assertEquals(2, texts.size());
        assertEquals("Touchdown Elvaria #gameday", texts.get(0));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void mapShowsTheVenueAndItsAmenitiesByLayerAndSwitchesStyle() throws Exception {
        GameDayGoogleMapFragment fragment = (GameDayGoogleMapFragment) select("map");
        mHost.run(2000);
        GoogleMap map = fragment.mMap;
        Field markersField = GoogleMap.class.getDeclaredField("mMarkers");
        markersField.setAccessible(true);
        List<Marker> markers = (List<Marker>) markersField.get(map);
        List<String> titles = new ArrayList<>();
        for (Marker marker : markers) {
            titles.add(marker.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Stadium"));
        assertTrue(titles.toString(), titles.contains("SNACKS FOOD"));
        assertEquals(39.78, map.getCameraPosition().target.latitude, 1e-9);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mApp);
        prefs.edit().putBoolean("Food", false).commit();
        for (Marker marker : markers) {
            if ("SNACKS FOOD".equals(marker.getTitle())) {
                assertFalse(marker.isVisible());
            } else if ("NORTH PARKING".equals(marker.getTitle())) {
                assertTrue(marker.isVisible());
            }
        }

        fragment.getView().findViewById(R.id.fab_map_style_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    @Test
    public void mapCentresOnMyLocationAndSharesIt() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.7);
        here.setLongitude(-89.6);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        GameDayGoogleMapFragment fragment = (GameDayGoogleMapFragment) select("map");
        mHost.run(1000);

        fragment.getView().findViewById(R.id.fab_map_location_my).performClick();
        assertEquals(39.7, fragment.mMap.getCameraPosition().target.latitude, 1e-9);

        fragment.getView().findViewById(R.id.fab_map_location_share).performClick();
        Intent share = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("39.700000,-89.600000"));
    }

    @Test
    public void alertPreferencesOfASportUpdateThePushTags() {
        mHost.start(new Intent(mApp, AlertsActivity.AlertsSettingsActivity.class)
                .setAction(mApp.getString(R.string.sl_intent_action_alert_settings)));
        mHost.run(1000);
        PreferenceFragment fragment = null;
        for (android.app.Fragment f : mHost.getActivity().getFragmentManager().getFragments()) {
            if (f instanceof AlertsPreferenceFragment) {
                fragment = (PreferenceFragment) f;
            }
        }
        assertNotNull(fragment);
        CheckBoxPreference sportAlerts = (CheckBoxPreference) fragment.findPreference("fb_CUSTOMALERT");
        sportAlerts.getOnPreferenceChangeListener().onPreferenceChange(sportAlerts, true);
        assertTrue(AlertTagStore.getInstance().getTags().contains("fb_CUSTOMALERT"));
        sportAlerts.getOnPreferenceChangeListener().onPreferenceChange(sportAlerts, false);
        assertFalse(AlertTagStore.getInstance().getTags().contains("fb_CUSTOMALERT"));
    }

    @Test
    public void settingsOpenFromTheMoreTabAndRunTheirActions() {
        GameDayMoreFragment more = (GameDayMoreFragment) select("more");
        ListView list = more.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Section && "settings".equals(((Section) item).getId())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        mHost.run(3000);
        assertTrue(String.valueOf(mHost.getActivity()), mHost.getActivity() instanceof SettingsActivity);
        ListFragment settings = null;
        for (Fragment f : ((FragmentActivity) mHost.getActivity()).getSupportFragmentManager().getFragments()) {
            if (f instanceof GamedaySettingsListFragment) {
                settings = (ListFragment) f;
            }
        }
        assertNotNull(settings);
        ListView rows = settings.getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            titles.add(((Setting) rows.getAdapter().getItem(i)).getTitle());
        }
        int whatsNew = titles.indexOf("What's New");
        rows.performItemClick(rows.getAdapter().getView(whatsNew, null, rows), whatsNew, whatsNew);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof WhatsNewDialog);
        ShadowDialog.getLatestDialog().dismiss();
        int feedback = titles.indexOf("Feedback");
        rows.performItemClick(rows.getAdapter().getView(feedback, null, rows), feedback, feedback);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
    }

    @Test
    public void mediaTabListsTheOnDemandItems() {
        GamedayMediaFragment fragment = (GamedayMediaFragment) select("media");
        mHost.run(2000);
        ListView list = fragment.getListView();
        List<String> titles = new ArrayList<>();
        for (Object item : items(list.getAdapter())) {
            if (item instanceof Media) {
                titles.add(((Media) item).getTitle());
            }
        }
        assertEquals("[Game highlights, Coach's show]", titles.toString());
    }

    @Test
    public void moreTabListsTheSportsOtherSections() {
        GameDayMoreFragment fragment = (GameDayMoreFragment) select("more");
        List<String> ids = new ArrayList<>();
        for (Object item : items(fragment.getListView().getAdapter())) {
            if (item instanceof Section) {
                ids.add(((Section) item).getId());
            }
        }
        assertEquals("[media, guide, tickets, athletics, experience, settings]", ids.toString());
    }
}
