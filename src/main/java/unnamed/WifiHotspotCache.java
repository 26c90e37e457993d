/*
 * Keeps up to the ten strongest hotspots from a scan, keyed by BSSID, and decides on each new scan
 * whether the stored set still matches. updateHotspots either notifies the registered listeners
 * and keeps the cache, or rebuilds it and records the rebuild time.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WifiHotspotCache {
	private static final Logger LOG = ProximityUtils
			.createComponentLogger(WifiHotspotCache.class.getName());
	private static final ErrorLogger DEBUG_LOG = ProximityUtils.createClassLogger(WifiHotspotCache.class.getName());
	private long lastUpdateTime;
	private final Clock clock;
	private final Map<String, WifiHotspot> hotspotsByBssid;
	private final List<HotspotListener> listeners;

	public WifiHotspotCache(Clock clock) {
		this.clock = clock;
		this.hotspotsByBssid = new HashMap<String, WifiHotspot>();
		this.listeners = new CopyOnWriteArrayList<HotspotListener>();
	}

	public final long getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public final void addListener(HotspotListener listener) {
		synchronized (this) {
			this.listeners.add(listener);
		}
	}

	public final boolean updateHotspots(List<WifiHotspot> hotspots) {
		// An empty cache always leads straight to a rebuild.
		if (!this.hotspotsByBssid.isEmpty()) {
			long needsClearing = this.clock.currentTimeMillis();
			// hotspots seen within the last 15 minutes are still valid
			long validCutoff = needsClearing - 900000L;
			int matched = 0;
			for (WifiHotspot newHotspot : hotspots) {
				WifiHotspot existingHotspot = (WifiHotspot) this.hotspotsByBssid
						.get(newHotspot.getBssid());
				// BSSIDs not already in the cache are ignored in this pass.
				if (existingHotspot != null) {
					long lastUpdated = existingHotspot.getTimestamp();
					// A changed signal replaces the cached entry and counts as a match.
					if (newHotspot.getSignalStrength() != existingHotspot
							.getSignalStrength()) {
						this.hotspotsByBssid.put(newHotspot.getBssid(),
								newHotspot);
						++matched;
					} else if (lastUpdated >= validCutoff) {
						++matched;
					}
				}
			}

			if (matched > 0) {
				synchronized (this) {
					for (HotspotListener listener : this.listeners) {
						try {
							listener.onHotspotsUpdated();
						} catch (Throwable t) {
							DEBUG_LOG.e("Listener failed {}",
									listener, t);
						}
					}
				}

				// false means the cache was kept, with lastUpdateTime unchanged.
				return false;
			}
		}

		this.lastUpdateTime = this.clock.currentTimeMillis();
		this.hotspotsByBssid.clear();
		// Sorts the caller's list in place, strongest first.
		Collections.sort(hotspots, new HotspotSignalComparator((byte) 0));
		// At most 10 entries are kept; duplicate BSSIDs overwrite each other and leave fewer.
		int maxHotspots = hotspots.size() < 10 ? hotspots.size() : 10;
		for (int i = 0; i < maxHotspots; ++i) {
			WifiHotspot hotspot = (WifiHotspot) hotspots.get(i);
			this.hotspotsByBssid.put(hotspot.getBssid(), hotspot);
		}

		// true means the cache was rebuilt from this scan.
		return true;
	}

}
