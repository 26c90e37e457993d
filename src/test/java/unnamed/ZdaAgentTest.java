package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.elvaria.android.gameday.R;
import com.garsazo.zda.agent.ZdaService;
import com.garsazo.zda.agent.events.EventSchedulerAndroidImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

/**
 * The agent from the boot broadcast to an applied server configuration, and its property API.
 */
@RunWith(RobolectricTestRunner.class)
public class ZdaAgentTest extends AgentTestBase {
    @Test
    public void bootStartsTheAgentOnceAndTheServerConfigurationIsApplied() throws Exception {
        ShadowBuild.setModel("Pixel Test");
        boot();
        assertEquals(AgentState.UNREGISTERED, ZdaAgent.getInstance().getState());
        int schedulers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof EventSchedulerAndroidImpl) {
                schedulers++;
            }
        }
        assertEquals(1, schedulers);

        ZdaClient2 client = ZdaClientFactory.getZdaClient(app);
        String token = authenticate(client, new Results());
        assertEquals("complete:2:projectName=" + app.getString(R.string.zda_api_key), property(client, token, "projectName"));
        assertTrue(property(client, token, "serverInboxUrl").endsWith("/inbox"));

        awaitConfiguration(client, token);
        assertEquals("complete:2:configSetting(1002,2003)=40,Gameday venue", property(client, token, "configSetting(1002,2003)"));
        // The server's command, and the device info (model, app and version) the agent sends once configured.
        assertEquals("complete:2:configSetting(1019)=-85", property(client, token, "configSetting(1019)"));
        TriggerEngineTest.waitFor(() -> {
            for (Configuration2 request : server.getRequests()) {
                DeviceInfoStruct info = (DeviceInfoStruct) request.getEntryValue(request.deviceInfo);
                if (info != null) {
                    PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                    return app.getPackageName().equals(info.applicationId.getText(null)) && "Pixel Test".equals(info.deviceName.getText(null))
                            && (installed.versionName + " (" + installed.versionCode + ")").equals(info.applicationVersion.getText(null));
                }
            }
            return false;
        });
    }

    @Test
    public void propertiesAreSetAndReadBackThroughTheBinderAndTheClient() throws Exception {
        boot();
        ZdaClient2 client = ZdaClientFactory.getZdaClient(app);
        String token = authenticate(client, new Results());
        awaitConfiguration(client, token);

        Results optIn = new Results();
        client.updateLocationOptIn(token, true, optIn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("complete:6:null", optIn.next());
        assertEquals("complete:2:locationEnabled=true", property(client, token, "locationEnabled"));
        assertEquals(AgentState.ACTIVE, ZdaAgent.getInstance().getState());

        ZdaApi api = (ZdaApi) host.create().onBind(new Intent(app, ZdaService.class));
        Results set = new Results();
        api.setProperty(token, "configSetting(1013)", "3", set);
        assertEquals("complete:3:configSetting(1013)=3", set.next());
        assertEquals("complete:2:logLevel=3", property(client, token, "logLevel"));
    }

    @Test
    public void unknownPropertyAndUnknownKeyAreReportedThroughTheCallback() throws Exception {
        boot();
        ZdaClient2 client = ZdaClientFactory.getZdaClient(app);
        String token = authenticate(client, new Results());
        assertEquals("error:13:There was an error getting the property noSuchProperty.", property(client, token, "noSuchProperty"));
        assertEquals("error:5:" + ErrorMessages.getErrorMessage(5), property(client, "stale-token", "guid"));

        // The discovery service answers 404 for a key it does not know.
        Results unknown = new Results();
        client.authenticateWithContext("no-such-org", "gameday-password", unknown, app);
        assertEquals("error:1:" + ErrorMessages.getErrorMessage(1), unknown.next());
    }
}
