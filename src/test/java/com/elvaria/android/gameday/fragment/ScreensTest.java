package com.elvaria.android.gameday.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.GameDayGuideDetailActivity;
import com.elvaria.android.gameday.activity.SettingsActivity;
import com.elvaria.android.gameday.view.FeedbackDialog;
import com.elvaria.android.gameday.view.WhatsNewDialog;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;


/**
 * Game center without a live game, the fan guide, the map, alert preferences and the settings
 * dialogs from the app's start, with their feeds on the stand-in feed server
 * (src/test/resources/screens).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ScreensTestBase {

    @Test
    public void gameCenterWithoutALiveEventSaysSo() {
        select("Live");
        assertTrue(texts(screen()).toString(), texts(screen()).contains(mApp.getString(R.string.no_event_text_no_live)));
    }

    @Test
    public void fanGuideListsArticlesAndOpensOne() {
        ListView list = ((ListFragment) select("Fan Guide")).getListView();
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("Parking on game day", "Stadium food")));
        tap(list, "Parking on game day");
        mHost.run(3000);
        assertTrue(String.valueOf(mHost.getActivity()), mHost.getActivity() instanceof GameDayGuideDetailActivity);
        WebView page = (WebView) mHost.getActivity().findViewById(R.id.webView);
        assertTrue(page.isShown());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Lots open four hours before kickoff."));
    }

    @Test
    public void mapShowsTheVenueAndItsAmenitiesByLayerAndSwitchesStyle() {
        GameDayGoogleMapFragment fragment = (GameDayGoogleMapFragment) select("Map");
        mHost.run(2000);
        assertNotNull(find(screen(), "Stadium"));
        assertNotNull(find(screen(), "SNACKS FOOD"));

        screen().findViewById(R.id.fab_layers).performClick();
        mHost.run(500);
        Dialog layers = ((DialogFragment) ((FragmentActivity) mHost.getActivity()).getSupportFragmentManager()
                .findFragmentByTag("MapLayerDialog")).getDialog();
        tap(layers.getWindow().getDecorView(), "Food");
        assertNull(find(screen(), "SNACKS FOOD"));
        assertNotNull(find(screen(), "NORTH PARKING"));

        screen().findViewById(R.id.fab_map_style_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, fragment.mMap.getMapType());
    }

    @Test
    public void mapCentresOnMyLocationAndSharesIt() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.7);
        here.setLongitude(-89.6);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        select("Map");
        mHost.run(1000);
        assertNotNull(find(screen(), "Stadium"));

        // The stadium, some 7 km away, leaves the screen.
        screen().findViewById(R.id.fab_map_location_my).performClick();
        mHost.run(100);
        assertNull(find(screen(), "Stadium"));

        screen().findViewById(R.id.fab_map_location_share).performClick();
        Intent share = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("39.700000,-89.600000"));
    }

    @Test
    public void settingsOpenWhatsNewAndFeedback() {
        select("Settings");
        assertTrue(String.valueOf(mHost.getActivity()), mHost.getActivity() instanceof SettingsActivity);
        tap(screen(), "What's New");
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof WhatsNewDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Its words are white on the dialog's dark blue.
        TextView description = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.description);
        assertTrue(description.isShown());
        assertEquals(Color.WHITE, description.getCurrentTextColor());
        // Get started waits for the last slide.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.get_started_button).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        tap(screen(), "Feedback");
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
