package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Remembers when each item was last reported (elapsed realtime), to tell whether a later result
 * holds something not reported since a given time.
 */
public class RecentItemTracker {
	private HashMap seen = new HashMap();

	public synchronized void addAll(Iterator items) {
		long now = Platform2.getElapsedRealtime();
		while (items.hasNext()) {
			seen.put(items.next(), Long.valueOf(now));
		}
	}

	/**
	 * True if some item was never reported, or last reported before the given time.
	 */
	public synchronized boolean hasNewItem(Iterator items, long since) {
		while (items.hasNext()) {
			Long time = (Long) seen.get(items.next());
			if (time == null || time.longValue() < since) {
				return true;
			}
		}
		return false;
	}

	public synchronized void clear() {
		seen.clear();
	}
}
