package com.elvaria.android.gameday.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.CloseAppEvent;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private Activity mActivity;
    private final List<CloseAppEvent> mClosed = new ArrayList<CloseAppEvent>();

    @Subscribe
    public void onCloseAppEvent(CloseAppEvent event) {
        mClosed.add(event);
    }

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        BusProvider.getInstance().register(this);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(this);
    }

    @Test
    public void yesOpensTheStorePageOfTheAppsPackage() {
        Uri store = Uri.parse("http://play.google.com/store/apps/details?id=com.elvaria.android.gameday");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), browser);

        UpdateDialog dialog = new UpdateDialog(mActivity, "A new version is out", false, true);
        dialog.show();
        dialog.findViewById(R.id.update_yes_btn).performClick();

        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(store, started.getData());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noWhenItCantBeDismissedClosesTheApp() {
        UpdateDialog dialog = new UpdateDialog(mActivity, "This version is no longer supported", false, true);
        dialog.show();
        dialog.findViewById(R.id.update_no_btn).performClick();

        assertEquals(1, mClosed.size());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void unsupportedOsFormShowsOneOk() {
        UpdateDialog dialog = new UpdateDialog(mActivity, "Your Android version is not supported", true, false);
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.update_yes_btn).getVisibility());
        Button ok = (Button) dialog.findViewById(R.id.update_no_btn);
        assertEquals("OK", ok.getText().toString());
        assertEquals("Unsupported Android Version", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());

        ok.performClick();
        assertTrue(!dialog.isShowing());
        assertTrue(mClosed.isEmpty());
    }
}
