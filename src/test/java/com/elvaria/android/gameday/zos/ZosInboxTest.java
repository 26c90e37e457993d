package com.elvaria.android.gameday.zos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.stubs.host.AppHost;
import com.elvaria.stubs.host.HostWebView;
import com.elvaria.stubs.server.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ZdaAgentServer;
import unnamed.IdentityData;
import unnamed.LocationFix2;
import unnamed.ZdaAgent;
import unnamed.ZdaCallback;
import unnamed.ZdaClientFactory;

/**
 * The agent's inbox: the agent's new-messages broadcast for this app posts a notification that
 * opens the inbox web view at the agent's inbox URL with the device id; the page lists the
 * project's messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class ZosInboxTest {

    private Application mApp;
    private ZdaAgentServer mServer;
    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = new ZdaAgentServer(0, getClass().getResourceAsStream("/zda/agent-server.json"));
        mServer.start();
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("zda_discovery_url", mServer.discoveryUrl()).commit();
        mHost = new AppHost(mApp);
    }

    @After
    public void tearDown() {
        mHost.finish();
        mServer.stop();
    }

    /** The app signs in to the agent as MainActivity does; the agent then knows its server and inbox. */
    private void authenticate() throws Exception {
        // the device has booted: the agent's boot receiver starts its service
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        mHost.run(16000);
        final BlockingQueue<String> tokens = new LinkedBlockingQueue<String>();
        ZdaClientFactory.getZdaClient(mApp).authenticateWithContext(mApp.getString(R.string.zos_org_id),
                mApp.getString(R.string.zos_password), new ZdaCallback() {
                    @Override public void onComplete(int code, String message) { }
                    @Override public void onError(int code, String message) { tokens.add("error " + code); }
                    @Override public void onAuthenticationComplete(String result) { tokens.add(result); }
                    @Override public void onLocationShotResponse(LocationFix2 location) { }
                    @Override public void onMessageNotify(int first, int second, int third, int fourth, String[] values) { }
                    @Override public void onLocationUpdate(LocationFix2 location) { }
                    @Override public void onGetIdentitiesResponse(IdentityData[] identities) { }
                    @Override public void onVersionResponse(String version) { }
                    @Override public void onUpdateIdentityResponse(IdentityData[] identities) { }
                    @Override public void onXmlResponse(int code, String xml) { }
                }, mApp);
        shadowOf(Looper.getMainLooper()).idle();
        String token = tokens.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer from the agent", token);
        assertTrue(token, !token.startsWith("error"));
    }

    private NotificationManager notifications() {
        return (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void newMessagesForThisAppOpenTheInbox() throws Exception {
        authenticate();
        // the agent's poll finds the server's two messages for this app
        for (int i = 0; i < 100 && shadowOf(notifications()).getNotification(1) == null; i++) {
            mHost.run(100);
        }
        Notification notification = shadowOf(notifications()).getNotification(1);
        assertNotNull("no notification", notification);
        assertEquals("You have 2 new message(s)", shadowOf(notification).getContentText().toString());

        // the user taps it
        mHost.tapNotification(1);
        mHost.runUntil(ZosInboxActivity.class.getName(), 5000);
        HostWebView web = (HostWebView) shadowOf(((ZosInboxActivity) mHost.getActivity()).webview);
        assertTrue(web.getPage(), web.getPage().contains("<li>Gates open at 6 pm</li>"));
        // opening the inbox clears the notification
        assertNull(shadowOf(notifications()).getNotification(1));
    }

    @Test
    public void theMoreTabsInboxRowOpensTheAgentsInbox() throws Exception {
        FeedServer feeds = new FeedServer(new File(getClass().getResource("/start").toURI())).start();
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(GamedayApplication.CONFIG_HOST_PREFERENCE_NAME, feeds.getHost()).commit();
        try {
            mHost.launch();
            MainActivity main = (MainActivity) mHost.runUntil(MainActivity.class.getName(), 30000);
            ((View) ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(4).getCustomView().getParent()).performClick();
            mHost.run(500);
            ListView more = (ListView) main.findViewById(android.R.id.list);
            View row = null;
            for (int i = 0; i < more.getChildCount(); i++) {
                TextView title = (TextView) more.getChildAt(i).findViewById(R.id.section_title);
                if (title != null && title.isShown() && title.getGlobalVisibleRect(new Rect()) && "Messages".equals(title.getText().toString())) {
                    row = more.getChildAt(i);
                }
            }
            assertNotNull("no Messages row on screen", row);
            // until MainActivity has signed in to the agent, a tap only says so; the user taps again
            for (int i = 0; i < 20 && !mHost.isInFront(ZosInboxActivity.class.getName()); i++) {
                more.performItemClick(row, more.getPositionForView(row), more.getItemIdAtPosition(more.getPositionForView(row)));
                mHost.runUntil(ZosInboxActivity.class.getName(), 1000);
            }

            ZosInboxActivity inbox = (ZosInboxActivity) mHost.getActivity();
            assertEquals("Messages", inbox.getTitle().toString());
            HostWebView web = (HostWebView) shadowOf(inbox.webview);
            assertEquals(mServer.baseUrl() + "/inbox", web.getPostedUrl());
            assertEquals("API_KEY=" + mApp.getString(R.string.zda_api_key) + "&device_guid="
                    + ZdaAgent.getInstance().getTimerStore().getGuid(), web.getPostedData());
        } finally {
            feeds.stop();
        }
    }

    @Test
    public void anotherAppsMessagesAreIgnored() {
        mApp.sendBroadcast(new Intent("com.garsazo.zda.NEW_MESSAGES_AVAILABLE").setPackage(mApp.getPackageName())
                .putExtra("client_id", "another-app").putExtra("newCount", 2));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
