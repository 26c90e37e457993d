package com.elvaria.android.gameday.zos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.LocationServicesChangedEvent;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServicesOptInDialogTest {
    private final List<LocationServicesChangedEvent> mEvents = new ArrayList<LocationServicesChangedEvent>();

    @Subscribe
    public void onLocationServicesChanged(LocationServicesChangedEvent event) {
        mEvents.add(event);
    }

    @Test
    public void storesTheChoiceAndPostsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        BusProvider.getInstance().register(this);
        try {
            LocationServicesOptInDialog dialog = new LocationServicesOptInDialog(activity);
            dialog.show();
            assertTrue(((TextView) dialog.findViewById(R.id.zda_opt_in_content)).getText().toString().startsWith(activity.getString(R.string.app_name)));

            dialog.findViewById(R.id.zda_opt_in_yes_button).performClick();
            assertTrue(prefs.getBoolean("shared_preference_enable_location_services", false));
            assertFalse(dialog.isShowing());

            dialog = new LocationServicesOptInDialog(activity);
            dialog.show();
            dialog.findViewById(R.id.zda_opt_in_no_button).performClick();
            assertFalse(prefs.getBoolean("shared_preference_enable_location_services", true));
        } finally {
            BusProvider.getInstance().unregister(this);
        }

        assertEquals(2, mEvents.size());
        assertTrue(mEvents.get(0).enabled);
        assertFalse(mEvents.get(1).enabled);
    }
}
