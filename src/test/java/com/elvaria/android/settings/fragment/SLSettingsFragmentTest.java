package com.elvaria.android.settings.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;

import com.elvaria.android.application.SLApplication;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.settings.Setting;
import com.elvaria.android.networking.volley.SLVolley;
import com.elvaria.stubs.server.FeedServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen loads the "settings" section feed into its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SLApplication.class)
public class SLSettingsFragmentTest {

    private FeedServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new FeedServer(new File(getClass().getResource("/feeds").toURI())).start();
        SLApplication app = (SLApplication) RuntimeEnvironment.getApplication();
        SLVolley.init(app);
        app.getAppState().setAppConfig(new Gson().fromJson(
                new InputStreamReader(getClass().getResourceAsStream("/feeds/prod/config.json")), AppConfig.class));
        app.getAppState().getAppConfigManager().setPersistentProperty("configHost", mServer.getHost());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void settingsFeedFillsTheList() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SLSettingsFragment fragment = new SLSettingsFragment();
        fragment.prereleaseEnabled = true;
        fragment.defaultEnvironment = "prod";
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListAdapter adapter = fragment.getListView().getAdapter();
        for (int i = 0; i < 500 && adapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The feed's rows, then the environment row of a prerelease build.
        assertEquals(4, adapter.getCount());
        assertEquals("Alerts", ((Setting) adapter.getItem(0)).getTitle());
        assertEquals("web", ((Setting) adapter.getItem(1)).getAction());
        assertEquals("Environment 'prod'", ((Setting) adapter.getItem(3)).getTitle());
    }
}
