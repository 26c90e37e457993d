package com.elvaria.android.gameday.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.stubs.host.AppHost;
import com.elvaria.stubs.server.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The app started from its launcher into MainActivity, with its feeds on the stand-in feed server
 * (src/test/resources/screens); the screen tests go on from there.
 */
public abstract class ScreensTestBase {

    protected FeedServer mServer;
    protected AppHost mHost;
    protected Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = new FeedServer(new File(getClass().getResource("/screens").toURI())).start();
        mApp = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("config_host", mServer.getHost()).commit();
        mHost = new AppHost(mApp);
        mHost.launch();
        mHost.runUntil(MainActivity.class.getName(), 30000);
        assertTrue(String.valueOf(mHost.getActivity()), mHost.getActivity() instanceof MainActivity);
        mHost.run(3000);
    }

    @After
    public void tearDown() {
        // The buses, the feed loader and the crouton queue are process-wide: the app ends as
        // Android would end it.
        mHost.finish();
        mServer.stop();
    }

    protected Fragment select(String sectionId) {
        Section section = new Section();
        section.setId(sectionId);
        NavigationBus.getInstance().post(new SectionSelectedEvent(section));
        mHost.run(3000);
        return ((FragmentActivity) mHost.getActivity()).getSupportFragmentManager().findFragmentByTag("content_fragment");
    }
}
