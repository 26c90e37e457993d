/*
 * Obtains one location fix by repeatedly requesting updates, first from the network provider and
 * then, unless in ultra-low battery mode, with GPS added. getLocation builds a fresh
 * LocationRefiner and registers this object as the listener. onLocationReceived then checks each
 * incoming fix through that refiner. After each request the refiner is asked for a result, given
 * how long each source has been requested. refineLocation runs a single fix through a separate
 * refiner.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LocationFinder implements LocationSource {
	private static final Logger LOG = ProximityUtils
			.createComponentLogger(LocationFinder.class.getName());
	private static final ErrorLogger DEBUG_LOG = ProximityUtils.createClassLogger(LocationFinder.class.getName());
	private LocationRefiner locator;
	private long cacheTime;
	private long networkRequestTime;
	private long gpsRequestTime;
	private final LocationRequester locationRequester;
	private final LocationConfig locationConfig;
	private final LocationSettings locationSettings;
	private final Clock clock;
	private final List<LocationSensor> sensors;
	private final LocationStats locationStats;
	private final PlaceProvider placeProvider;
	private final LocationPreferences preferences;

	public LocationFinder(LocationRequester locationRequester,
			LocationConfig locationConfig, LocationSettings locationSettings,
			Clock clock, List<LocationSensor> sensors,
			LocationStats locationStats, PlaceProvider placeProvider,
			LocationPreferences preferences) {
		// MAX_VALUE marks a source with no request yet; requestLocation clamps now minus MAX_VALUE
		// to an age of 0.
		this.cacheTime = Long.MAX_VALUE;
		this.networkRequestTime = Long.MAX_VALUE;
		this.gpsRequestTime = Long.MAX_VALUE;
		this.locationRequester = locationRequester;
		this.locationConfig = locationConfig;
		this.locationSettings = locationSettings;
		this.clock = clock;
		this.sensors = sensors;
		this.locationStats = locationStats;
		this.placeProvider = placeProvider;
		this.preferences = preferences;
	}

	private Location2 requestLocation(List<String> providers) {
		long start = this.clock.currentTimeMillis();
		// Registers this object as the listener for the given providers, with 5000 as the interval
		// argument.
		this.locationRequester.requestLocationUpdates(5000L, this, providers);
		// Only attempts that include GPS add the time spent in the call to the stats, in seconds:
		// 2300 ms is recorded as 2.3.
		if(providers.contains("gps")) {
			long end = this.clock.currentTimeMillis();
			locationStats.addLocationTime((double) (end - start) / 1000.0);
		}
		// The ages passed to refine are the time since the network request, since the GPS request
		// and since cacheTime; cacheTime stays MAX_VALUE in this class, so its age is 0.
		return this.locator.refine(Math.max(0L, this.clock.currentTimeMillis()
				- this.networkRequestTime),
				Math.max(0L,
						this.clock.currentTimeMillis() - this.gpsRequestTime),
				Math.max(0L, this.clock.currentTimeMillis() - this.cacheTime));
	}

	private LocationRefiner createLocator() {
		LocationRefinerFactory refinerFactory = new LocationRefinerFactory(
				this.locationConfig, this.clock, this.placeProvider);
		return new LocationRefiner(refinerFactory, this.locationSettings,
				this.clock);
	}

	private boolean isHighAccuracyAllowed() {
		return preferences.getPowerMode() != PowerMode.ULTRA_LOW_BATTERY_CONSUMPTION;
	}

	public final Location2 getLocation() {
		// A new refiner is built on each call; onLocationReceived reads this field, so it must not
		// run before getLocation has set it.
		this.locator = createLocator();
		int networkLocationRetryCount = 1;
		// The number of network attempts equals the highest sensor priority, with a minimum of 1.
		for (LocationSensor sensor : this.sensors) {
			int sampleCount = sensor.getPriority();
			if (sampleCount > networkLocationRetryCount) {
				networkLocationRetryCount = sampleCount;
			}
		}
		List<String> providers = new ArrayList<String>();
		providers.add("network");
		this.networkRequestTime = this.clock.currentTimeMillis();
		this.gpsRequestTime = Long.MAX_VALUE;

		Location2 location = null;
		int locationRequestCount = 0;

		// ultra-low battery mode uses a fixed number of network attempts
		if (!isHighAccuracyAllowed()) {
			networkLocationRetryCount = 3;
		}

		// The loop stops at the first non-null result.
		while (locationRequestCount < networkLocationRetryCount
				&& location == null) {
			location = requestLocation(providers);
			++locationRequestCount;
		}
		// The attempt counter is not reset, so GPS attempts only fill up to 7 in total: 2 network
		// attempts leave 5 with GPS, and 7 or more leave none.
		if (isHighAccuracyAllowed() && location == null) {
			providers.add("gps");
			this.gpsRequestTime = this.clock.currentTimeMillis();
			int gpsLocationRetryCount = 7;
			while (locationRequestCount < gpsLocationRetryCount
					&& location == null) {
				location = requestLocation(providers);
				++locationRequestCount;
			}
		}

		// Updates are removed on every path, and the result is null if every attempt failed.
		this.locationRequester.removeUpdates();
		return location;
	}

	@Override
	public final boolean onLocationReceived(Location2 location) {
		// The refiner's verdict is returned to the requester that delivered the fix.
		boolean isIdeal = this.locator.isIdeal(location);
		DEBUG_LOG.d("Received location: {}  isIdeal: {}", location, isIdeal);
		return isIdeal;
	}

	/**
	 * Uses its own refiner, leaving the locator used by getLocation untouched.
	 */
	public final Location2 refineLocation(Location2 location) {
		LocationRefiner refiner = createLocator();
		refiner.isIdeal(location);
		return refiner.getRefinedLocation();
	}
}
