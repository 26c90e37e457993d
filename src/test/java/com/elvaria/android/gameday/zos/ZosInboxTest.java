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
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.stubs.host.AppHost;
import com.elvaria.stubs.server.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.AgentHost;
import standin.ZdaAgentServer;
import unnamed.BroadcastMessageNotifier;
import unnamed.IdentityData;
import unnamed.LocationFix2;
import unnamed.ZdaAgent;
import unnamed.ZdaCallback;
import unnamed.ZdaClientFactory;

/**
 * The agent's inbox: the agent's new-messages broadcast for this app posts a notification that
 * opens the inbox web view at the agent's inbox URL with the device id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZosInboxTest.ShadowPostingWebView.class)
public class ZosInboxTest {

    /** The host's web view: it records the page a web view posts to. */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        String mPostedUrl;
        String mPostedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            mPostedUrl = url;
            mPostedData = new String(postData);
        }
    }

    private Application mApp;
    private ZdaAgentServer mServer;
    private AgentHost mHost;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = new ZdaAgentServer(0, getClass().getResourceAsStream("/zda/agent-server.json"));
        mServer.start();
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("zda_discovery_url", mServer.discoveryUrl()).commit();
        mHost = new AgentHost(mApp);
    }

    @After
    public void tearDown() {
        mHost.destroy();
        mServer.stop();
    }

    /** The app signs in to the agent as MainActivity does; the agent then knows its server and inbox. */
    private void authenticate() throws Exception {
        // the device has booted: the agent's boot receiver starts its service
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        mHost.deliverStarts();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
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
        new BroadcastMessageNotifier().sendNewMessagesNotification(ZdaAgent.getInstance().getDeviceState().getProjectName(),
                5, 3, 1, 2, new String[]{"msg-1", "msg-2"}, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(notifications()).getNotification(1);
        assertNotNull("no notification", notification);
        assertEquals("You have 2 new message(s)", shadowOf(notification).getContentText().toString());

        // the user taps it
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ZosInboxActivity.class.getName(), open.getComponent().getClassName());
        ZosInboxActivity inbox = Robolectric.buildActivity(ZosInboxActivity.class, open).setup().get();
        ShadowPostingWebView web = (ShadowPostingWebView) shadowOf(inbox.webview);
        for (int i = 0; i < 100 && web.mPostedUrl == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(mServer.baseUrl() + "/inbox", web.mPostedUrl);
        assertEquals("API_KEY=" + mApp.getString(R.string.zda_api_key) + "&device_guid="
                + ZdaAgent.getInstance().getTimerStore().getGuid(), web.mPostedData);
        // opening the inbox clears the notification
        assertNull(shadowOf(notifications()).getNotification(1));
    }

    @Test
    public void theMoreTabsInboxRowOpensTheAgentsInbox() throws Exception {
        FeedServer feeds = new FeedServer(new File(getClass().getResource("/start").toURI())).start();
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(GamedayApplication.CONFIG_HOST_PREFERENCE_NAME, feeds.getHost()).commit();
        AppHost app = new AppHost(mApp);
        try {
            app.launch();
            MainActivity main = (MainActivity) app.runUntil(MainActivity.class.getName(), 30000);
            ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(4).select();
            app.run(500);
            ListView more = (ListView) main.findViewById(android.R.id.list);
            int row = 0;
            while (!"Messages".equals(((TextView) more.getAdapter().getView(row, null, more).findViewById(R.id.section_title)).getText().toString())) {
                row++;
            }
            // until MainActivity has signed in to the agent, a tap only says so; the user taps again
            for (int i = 0; i < 20 && !app.isInFront(ZosInboxActivity.class.getName()); i++) {
                more.performItemClick(more.getChildAt(row), row, more.getItemIdAtPosition(row));
                app.runUntil(ZosInboxActivity.class.getName(), 1000);
            }

            ZosInboxActivity inbox = (ZosInboxActivity) app.getActivity();
            assertEquals("Messages", inbox.getTitle().toString());
            ShadowPostingWebView web = (ShadowPostingWebView) shadowOf(inbox.webview);
            assertEquals(mServer.baseUrl() + "/inbox", web.mPostedUrl);
            assertEquals("API_KEY=" + mApp.getString(R.string.zda_api_key) + "&device_guid="
                    + ZdaAgent.getInstance().getTimerStore().getGuid(), web.mPostedData);
        } finally {
            app.finish();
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
