/*
 * Answers whether a keyed call may proceed, keeping a per-key map of last-seen times that clear
 * empties.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class RateLimiter {
	private Map<String, Long> lastSeenTimes = new HashMap<>();

	public final void clear() {
		this.lastSeenTimes.clear();
	}

	public final boolean tryAcquire(String key) {
		boolean allowed = true;
		boolean limited;
		// the condition is always false, so limiting is never active
		if(0L > 0L) {
			limited = true;
		} else {
			limited = false;
		}

		if(limited) {
			// In the limiting branch a key with no stored time passes, a stored one passes when
			// the clock has not gone back past it, and each pass records the current time.
			Long lastSeen = this.lastSeenTimes.get(key);
			if(lastSeen != null) {
				boolean elapsed;
				if(System.currentTimeMillis() - lastSeen.longValue() >= 0L) {
					elapsed = allowed;
				} else {
					elapsed = false;
				}

				allowed = elapsed;
			}

			if(allowed) {
				this.lastSeenTimes.put(key, Long.valueOf(System.currentTimeMillis()));
			}
		} else {
			allowed = true;
		}

		return allowed;
	}
}
