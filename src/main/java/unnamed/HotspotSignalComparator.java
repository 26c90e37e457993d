/*
 * Orders WifiHotspot objects by descending signal strength, e.g. -40 before -70, with equal
 * strengths comparing as 0.
 */
package unnamed;

import java.util.Comparator;

final class HotspotSignalComparator implements Comparator {
	private HotspotSignalComparator() {
	}

	/**
	 * The marker argument is ignored.
	 */
	HotspotSignalComparator(byte marker) {
		this();
	}

	@Override
	public final int compare(Object o1, Object o2) {
		// Objects other than WifiHotspot cause a ClassCastException.
		WifiHotspot h1 = (WifiHotspot) o1;
		WifiHotspot h2 = (WifiHotspot) o2;
		return h1.getSignalStrength() == h2.getSignalStrength() ? 0
				: (h1.getSignalStrength() < h2.getSignalStrength() ? 1 : -1);
	}
}
