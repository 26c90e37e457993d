/*
 * Keeps one KeyedCounter per string key, creating it on first use with the shared clock and
 * settings, and returns that counter's increment result for each value passed in.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PerKeyCounterCache {
	private Clock scheduler;
	private ApplicationSettings settings;
	private Map<String, KeyedCounter> counters;

	public PerKeyCounterCache(Clock scheduler, ApplicationSettings settings) {
		this.scheduler = scheduler;
		this.settings = settings;
		this.counters = new HashMap<>();
	}

	public final Integer countFor(int value, String key) {
		KeyedCounter counter = this.counters.get(key);
		if(counter == null) {
			counter = new KeyedCounter(this.scheduler, this.settings);
			this.counters.put(key, counter);
		}

		return counter.increment(value);
	}
}
