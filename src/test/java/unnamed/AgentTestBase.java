package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.elvaria.android.gameday.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.AgentHost;
import standin.ZdaAgentServer;

/**
 * Runs the agent as Android would under Robolectric, against the stand-in agent server.
 */
public abstract class AgentTestBase {

    Application app;
    ZdaAgentServer server;
    AgentHost host;

    /** Records what the agent reports, in order, as "kind:code:text". */
    static class Results implements ZdaCallback {
        final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();

        @Override public void onComplete(int code, String message) { queue.add("complete:" + code + ":" + message); }
        @Override public void onError(int code, String message) { queue.add("error:" + code + ":" + message); }
        @Override public void onAuthenticationComplete(String token) { queue.add("token:" + token); }

        @Override public void onLocationShotResponse(LocationFix2 location) { }
        @Override public void onMessageNotify(int first, int second, int third, int fourth, String[] values) { }
        @Override public void onLocationUpdate(LocationFix2 location) { }
        @Override public void onGetIdentitiesResponse(IdentityData[] identities) { }
        @Override public void onVersionResponse(String version) { }
        @Override public void onUpdateIdentityResponse(IdentityData[] identities) { }
        @Override public void onXmlResponse(int code, String xml) { }

        String next() throws InterruptedException {
            String result = queue.poll(20, TimeUnit.SECONDS);
            assertNotNull("no answer from the agent", result);
            return result;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ZdaAgentServer(0, getClass().getResourceAsStream("/zda/agent-server.json"));
        server.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("zda_discovery_url", server.discoveryUrl()).commit();
        host = new AgentHost(app);
    }

    @After
    public void tearDown() {
        host.destroy();
        server.stop();
    }

    /** Boot broadcast → receiver → service → initializer, as Android would run them. */
    void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.deliverStarts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
    }

    /** The app's own start: ZdaClient authenticates; returns the token. */
    String authenticate(ZdaClient2 client, Results results) throws Exception {
        // As MainActivity does, with the app's organisation id and password.
        client.authenticateWithContext(app.getString(R.string.zos_org_id), app.getString(R.string.zos_password), results, app);
        shadowOf(Looper.getMainLooper()).idle();
        String token = results.next();
        assertTrue(token, token.startsWith("token:"));
        return token.substring("token:".length());
    }

    /** The configuration request follows registration on the agent's server link. */
    void awaitConfiguration(ZdaClient2 client, String token) throws Exception {
        String period = null;
        for (int i = 0; i < 100 && !"complete:2:configSetting(1001)=300".equals(period); i++) {
            Thread.sleep(100);
            period = property(client, token, "configSetting(1001)");
        }
        assertEquals("complete:2:configSetting(1001)=300", period);
    }

    String property(ZdaClient2 client, String token, String name) throws Exception {
        Results results = new Results();
        client.authenticate(token, name, results);
        shadowOf(Looper.getMainLooper()).idle();
        return results.next();
    }

}
