package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Decides whether the device has moved by comparing a cached wifi scan against a fresh one. The
 * cached scan is taken only from a location fix whose accuracy passed the threshold. One access
 * point in common is enough to report no movement. The methods are synchronized so the cache
 * cannot change during a comparison.
 */
public class WifiMovementDetector implements MovementDetector {

	private ScanController scanner = null;
	private Vector previousResults = null;
	private final Vector emptyResults = new Vector();

	public WifiMovementDetector() {
		scanner = PlatformHolder.getFactory().getWifiSensor();
	}
	

	/**
	 * A null cache makes the next hasMoved2 call report movement.
	 */
	public synchronized void clearPreviousResults() {
		previousResults = null;
	}
	
	@Override
	public synchronized void onLocationUpdate(LocationData loc) {

		// A null location leaves the cache as it is rather than clearing it.
		if (loc != null) {
			double accuracy = loc.getAccuracy();
			if (!Double.isNaN(accuracy)) {
				// An accuracy equal to the configured setting still counts as good enough; only
				// larger values clear the cache.
				if (accuracy <= ZdaAgent.getInstance()
						.getConfig().getIntSetting(1002)) {

					// The accuracy of the location is good enough to be use as
					// part of a WIFI based movement algorithm so cache these
					// results
					previousResults = loc.getWifiAccessPoints();
					if (previousResults != null) {
						// Apply the retry block
						previousResults = ZdaAgent.getInstance()
								.getRetryBlock().filterBlacklisted(previousResults);

						// Filter weak signals
						int rssi = ZdaAgent.getInstance()
								.getConfig().getIntSetting(1019);
						// A setting of 0 turns off weak-signal filtering entirely.
						if (rssi != 0) {
							previousResults = NetworkUtils.filterItems(
									previousResults, rssi, -1);
						}
					}
					LogFacade.debug("WifiMovementDetector: Location accuracy is good, scan results updated.");
				} else {
					// The location accuracy is not good enough to use so clear
					// the cache and don't monitor.
					previousResults = null;
					LogFacade.debug("WifiMovementDetector: Location accuracy not adequate, scan results cleared.");
				}
			} else {
				// No location accuracy available so clear the cache and don't
				// monitor.
				previousResults = null;
				LogFacade.debug("WifiMovementDetector: Location does not contain accuracy, scan results cleared.");
			}
		}
	}

	/**
	 * NOTE: If this method returns TRUE then the previousResults vector is set
	 * to null. This is done because we have definitely moved and so we have to
	 * take a fresh set of results as the base for further testing.
	 */
	public synchronized boolean hasMoved2() {

		boolean ret = false;
		Vector newResults = null;

		if (previousResults == null) {

			// No cache of previous scan so treat this as movement
			LogFacade.debug("WifiMovementDetector: No previous scan data so treat this as movement");
			ret = true;

		} else {

			// Wait up to 20 seconds for new scan results
			TimedLatch latch = new TimedLatch();
			// If the listener cannot be added or no result arrives within 20000 ms, the new scan
			// is treated as empty.
			if (scanner.addListener(latch)) {
				if (latch.await(20000)) {
					newResults = scanner.getResults();
				}
			}
			if (newResults == null) {
				// An empty new scan always reports movement: either nothing matches, or both scans
				// are empty.
				newResults = emptyResults;
			}

			// Apply the retry block
			newResults = ZdaAgent.getInstance().getRetryBlock().filterBlacklisted(
					newResults);

			// Filter weak signals
			int rssi = ZdaAgent.getInstance().getConfig().getIntSetting(
					1019);
			if (rssi != 0) {
				newResults = NetworkUtils.filterItems(newResults, rssi, -1);
			}

			// Display out the scan results if required
			if (Platform2.isDisabled()) {
				LogFacade.debug("WifiMovementDetector: Previous scan results:");
				Enumeration results = previousResults.elements();
				while (results.hasMoreElements()) {
					WifiNetwork network = (WifiNetwork) results.nextElement();
					LogFacade.debug("  " + network.getSsid() + " ("
							+ network.getBssid() + ") - RSSI : "
							+ network.getRssi());
				}
				LogFacade.debug("WifiMovementDetector: New scan results:");
				results = newResults.elements();
				while (results.hasMoreElements()) {
					WifiNetwork network = (WifiNetwork) results.nextElement();
					LogFacade.debug("  " + network.getSsid() + " ("
							+ network.getBssid() + ") - RSSI : "
							+ network.getRssi());
				}
			}

			// Look to see if any of the current results match a previous result

			if (!(previousResults.size() == 0 && newResults.size() == 0)) {
				boolean hasMatch = false;
				Enumeration newResultsEnum = newResults.elements();
				// The search stops at the first new network found in the previous results.
				while (newResultsEnum.hasMoreElements()
						&& (hasMatch == false)) {
					WifiNetwork network = (WifiNetwork) newResultsEnum
							.nextElement();
					// Compare using a mask of the low 48 bits
					if (NetworkUtils.containsMatch(network.getMac(),
							281474976710655L, previousResults)) {
						hasMatch = true;
						LogFacade.debug("WifiMovementDetector: Found a matching wifi in previous scan, device has not moved");
					}
				}
				if (hasMatch == false) {
					ret = true;
					LogFacade.debug("WifiMovementDetector: Scan results do not contain any matches, device has moved");
				}
			} else {
				// Both previous and current scans are empty so treat this as
				// movement
				ret = true;
				LogFacade.debug("WifiMovementDetector: Previous scan and current scan are empty so treat this as movement");
			}
		}

		// If we decided that we definitely had moved then the cached set of
		// previous scanned results is cleared.
		if (ret) {
			// Because the cache is now null, later calls keep reporting movement until
			// onLocationUpdate stores a new baseline.
			previousResults = null;
		}

		return ret;
	}

	/**
	 * Always reports no movement; the scan comparison is reached only through hasMoved2.
	 */
	@Override
	public boolean hasMoved() {
		return false;
	}
}
