package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.garsazo.platform.device.LocationStatusListener;
import com.garsazo.platform.device.WifiSensorImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

@RunWith(RobolectricTestRunner.class)
public class AgentSensorsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        if (PlatformHolder.getFactory() == null) {
            PlatformHolder.setFactory(new DefaultPlatformFactory());
        }
        AppContext2.setContext(app);
    }

    @Test
    public void wifiScanReachesListenersAsWifiNetworks() {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Stadium", "00:1a:2b:3c:4d:5e", "[WPA2-PSK-CCMP][ESS]", -48, 2437),
                ShadowScanResult.newInstance("Concourse", "00:1a:2b:3c:4d:5f", "[ESS]", -71, 2412)));

        ScanController sensor = PlatformHolder.getFactory().getWifiSensor();
        ((WifiSensorImpl) sensor).startListening();
        TimedLatch latch = new TimedLatch();
        assertTrue(sensor.addListener(latch));
        // The sensor merges two result sets before it completes its listeners
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((WifiSensorImpl) sensor).stopListening();

        assertTrue(latch.await(1));
        Vector networks = sensor.getResults();
        assertEquals(2, networks.size());
        Map<String, WifiNetwork> bySsid = new HashMap<String, WifiNetwork>();
        for (Object network : networks) {
            bySsid.put(((WifiNetwork) network).getSsid(), (WifiNetwork) network);
        }
        WifiNetwork stadium = bySsid.get("Stadium");
        assertEquals("00:1a:2b:3c:4d:5e", stadium.getBssid());
        assertEquals(0x001a2b3c4d5eL, stadium.getMac());
        assertEquals(-48, stadium.getRssi());
        assertEquals(6, stadium.getChannel());
        assertEquals(-71, bySsid.get("Concourse").getRssi());
    }

    @Test
    public void deviceInfoReportsEachLocationProviderAsItChanges() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationStatusListener.getInstance().startListening();

        assertTrue(DeviceInfo.isGpsEnabled());
        assertFalse(DeviceInfo.isNetworkLocationEnabled());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        LocationStatusListener.getInstance().stopListening();

        assertFalse(DeviceInfo.isGpsEnabled());
    }
}
