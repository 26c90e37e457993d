/*
 * Turns the Wi-Fi manager's latest scan results into WifiHotspot objects, each stamped with the
 * current system time. An empty list comes back when Wi-Fi is off, when the results are null, or
 * when an exception occurs before any entry is added; the result is never null.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiHotspotScanner implements HotspotScanner {
	private static final Logger LOG = ProximityUtils
			.createComponentLogger(WifiHotspotScanner.class.getName());
	private static final ErrorLogger DEBUG_LOG = ProximityUtils.createClassLogger(WifiHotspotScanner.class.getName());
	private final WifiManager wifiManager;

	public WifiHotspotScanner(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	@Override
	public final List<WifiHotspot> scan() {
		List<WifiHotspot> hotspots = new ArrayList<WifiHotspot>();
		try {
			if (this.wifiManager.isWifiEnabled()) {
				List<ScanResult> scanResults = this.wifiManager
						.getScanResults();
				if (scanResults != null) {
					for (ScanResult result : scanResults) {
						// Signal strength comes from ScanResult.level, and each entry reads
						// System.currentTimeMillis on its own, so the stamps within one scan can
						// differ slightly.
						WifiHotspot hotspot = new WifiHotspot(result.SSID,
								result.BSSID, result.frequency, result.level,
								System.currentTimeMillis());
						hotspots.add(hotspot);
					}
				}
			}
		} catch (Exception e) {
			// The failure is logged, and whatever was collected before it is returned.
			DEBUG_LOG.e("Wifi hotspot gathering failed: ", e);
		}

		return hotspots;
	}
}
