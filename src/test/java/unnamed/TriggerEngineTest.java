package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The trigger engine from the scheduler's alarms to what reaches the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggerEngineTest extends AgentTestBase {

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    /** Registered, configured and opted in, as the app leaves the agent. */
    void startAgent() throws Exception {
        boot();
        ZdaClient2 client = ZdaClientFactory.getZdaClient(app);
        String token = authenticate(client, new Results());
        waitFor(() -> ZdaAgent.getInstance().getRetryBlock().countStandardTriggers() > 0);
        Results optIn = new Results();
        client.updateLocationOptIn(token, true, optIn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("complete:6:null", optIn.next());
    }

    /** Lets the seconds pass on the device's clock: the agent's alarms that fall due go off. */
    static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The next trigger scan (every 120 s), the Wi-Fi scan answered by Android with these networks. */
    void wifiScan(ScanResult... networks) throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(networks));
        final PropertiesStore prefs = ZdaAgent.getInstance().getPrefs();
        prefs.putLong("lastTriggerScanTimestamp", 0L);
        pass(120);
        waitFor(() -> prefs.getLong("lastTriggerScanTimestamp", 0L) > 0);
        // The agent scans twice and merges the results.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ScanResult network(String mac, int rssi) {
        return ShadowScanResult.newInstance("venue", mac, "[ESS]", rssi, 2437);
    }

    @Test
    public void aWifiRuleFiresOnAMatchingScanOnlyAndItsLocationUpdateReachesTheServer() throws Exception {
        startAgent();
        wifiScan(network("00:11:22:33:44:66", -50));
        wifiScan(network("00:11:22:33:44:55", -50));
        waitFor(() -> server.getLocationUpdates().size() > 0);
        Thread.sleep(500);
        List<LocationUpdate> updates = server.getLocationUpdates();
        assertEquals(1, updates.size());
        assertEquals("00:11:22:33:44:55", ((WifiApStruct) firstAp(updates.get(0))).mac.value.toString());
    }

    static Object firstAp(LocationUpdate update) {
        WifiApField aps = (WifiApField) update.getEntryValue(update.wifiAccessPoints);
        aps.startIteration();
        return aps.nextItem();
    }

    @Test
    public void anIBeaconRuleFiresOnAMatchingBleSighting() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        startAgent();
        final PropertiesStore prefs = ZdaAgent.getInstance().getPrefs();
        pass(90);
        waitFor(() -> prefs.getLong("lastBleTriggerScanTimestamp", 0L) > 0);

        byte[] advert = new byte[30];
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, advert, 0, head.length);
        byte[] uuid = {(byte) 0xf7, (byte) 0x82, 0x6d, (byte) 0xa6, 0x4f, (byte) 0xa2, 0x4e, (byte) 0x98,
                (byte) 0x80, 0x24, (byte) 0xbc, 0x5b, 0x71, (byte) 0xe0, (byte) 0x89, 0x3e};
        System.arraycopy(uuid, 0, advert, 9, 16);
        advert[25] = 0; advert[26] = 100; advert[27] = 0; advert[28] = 7; advert[29] = (byte) -59;
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01"), -60, advert);

        // the scan stops after the configuration's 5 s
        pass(5);
        waitFor(() -> server.getLocationUpdates().size() == 1);
    }

    @Test
    public void aBluetoothRuleFiresOnADeviceTheDiscoveryFinds() throws Exception {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        startAgent();
        wifiScan();
        assertTrue(adapter.isDiscovering());
        // Android's part: the discovery finds the venue's loudspeaker, then ends
        BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        Parcel deviceClass = Parcel.obtain();
        deviceClass.writeInt(BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER);
        deviceClass.setDataPosition(0);
        shadowOf(speaker).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(deviceClass));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.getLocationUpdates().size() == 1);
    }

    @Test
    public void aCellRuleFiresInItsCellAndItsUpdateNamesTheCell() throws Exception {
        startAgent();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(17, 4242);
        shadowOf(telephony).setCellLocation(cell);
        shadowOf(telephony).setNetworkOperator("310260");
        wifiScan(network("00:11:22:33:44:66", -50));
        waitFor(() -> server.getLocationUpdates().size() == 1);
        CellTowerField towers = (CellTowerField) server.getLocationUpdates().get(0).getEntryValue(server.getLocationUpdates().get(0).cellTowers);
        towers.startIteration();
        assertEquals(4242, ((CellTowerStruct) towers.nextItem()).id.getIntValue(0));
    }

    @Test
    public void aScheduledLocationUpdateSendsTheGpsFixToTheServer() throws Exception {
        startAgent();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        pass(300);
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.4406);
        fix.setLongitude(-79.9959);
        fix.setAccuracy(12);
        fix.setTime(System.currentTimeMillis());
        // Android's part: the GPS reports a fix while the agent listens.
        waitFor(() -> {
            shadowOf(locations).simulateLocation(fix);
            return server.getLocationUpdates().size() == 1;
        });
        LocationFix3 sent = (LocationFix3) server.getLocationUpdates().get(0).getEntryValue(server.getLocationUpdates().get(0).location);
        assertEquals(40.4406, ((DoublePairValue) sent.coordinates.value).first, 1e-6);
    }

    @Test
    public void aPowerRuleFiresWhenTheBatteryRunsLow() throws Exception {
        startAgent();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 15);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        app.sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.getLocationUpdates().size() == 1);
    }

    @Test
    public void locationUpdatesCachedWhileTheServerIsDownAreFlushedToIt() throws Exception {
        startAgent();
        server.setOffline(true);
        wifiScan(network("00:11:22:33:44:66", -50));
        wifiScan(network("00:11:22:33:44:55", -50));
        waitFor(() -> ZdaAgent.getInstance().getLocationStore().getPendingCount() == 1);
        assertEquals(0, server.getLocationUpdates().size());

        // the device restarts before the server is back: the cache and the agent's stores outlive it
        host.deliverStarts();
        host.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        host.deliverStarts();
        pass(16);
        server.setOffline(false);
        // the next battery report wakes the upload retry
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.getLocationUpdates().size() == 1);
        assertTrue(server.getLocationUpdates().get(0).cached.getBoolean(false));
        waitFor(() -> ZdaAgent.getInstance().getLocationStore().getPendingCount() == 0);
    }

    @Test
    public void pushRegistrationGoesThroughTheGcmStandInToTheServer() throws Exception {
        startAgent();
        // The server link asks for push registration once enabled; without a GCM id the device
        // registers with GCM first.
        waitFor(() -> {
            host.deliverStarts();
            pass(1);
            return GcmManager.getInstance().getRegistrationId() != null
                    && server.getPushIds().containsValue(GcmManager.getInstance().getRegistrationId());
        });
    }
}
