/*
 * Scores every known place against the last known location and returns the lowest score, where
 * lower means closer. setLocation and markUpdated set the location and the time base.
 * getClosestDistance maps organization events by place id and hands the map to
 * findClosestPlaceDistance. That method scales each distance by a search radius, adds a bonus for
 * places with an AT event and subtracts the seconds elapsed since the last update.
 */
package unnamed;

import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.OrganizationPlaceEvent;
import com.qsl.faar.protocol.Place;
import com.qsl.faar.protocol.PlaceEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClosestPlaceFinder implements PlaceMatcher {
	private static final Logger LOG = ProximityUtils
			.createComponentLogger(ClosestPlaceFinder.class.getName());
	private long lastUpdateTime;
	private final Clock clock;
	private final LocationCache2 distanceCalculator;
	private final DistanceCalculator distanceConfig;
	private final PlaceEvents placeEvents;
	private final PlaceRepository2 placeRepository;
	private final PlaceFilter placeFilter;
	private Location2 lastLocation;

	public ClosestPlaceFinder(Clock clock, LocationCache2 distanceCalculator,
			DistanceCalculator distanceConfig, PlaceEvents placeEvents,
			PlaceRepository2 placeRepository, PlaceFilter placeFilter) {
		this.clock = clock;
		this.distanceCalculator = distanceCalculator;
		this.distanceConfig = distanceConfig;
		this.placeEvents = placeEvents;
		this.placeRepository = placeRepository;
		this.placeFilter = placeFilter;
		
		// Until setLocation runs, distances are measured from this point at 0,0 with time 0.
		this.lastLocation = new Location2(0.0, 0.0, 0.0F,
				"network", 0L);
	}

	private int findClosestPlaceDistance(LocationPreferences preferences,
			int closest, Map<Long, OrganizationPlaceEvent> map) {
		// The search radius is 1.5 times the configured maximum distance, but never below
		// scale(20.0).
		double searchDistance = this.distanceConfig.getMaxDistance() * 1.5D;
		searchDistance = searchDistance < DistanceCalculator.scale(20.0D) ? DistanceCalculator
				.scale(20.0D) : searchDistance;
		Place closestPlace = null;
		List<Place> places = new ArrayList<Place>();
		for (Place place : this.placeRepository.getPlaces()) {
			places.add(place);
		}

		for (Place place : places) {
			// Events are looked up only for an OrganizationPlace; every other place always goes
			// through the filter.
			OrganizationPlaceEvent ope = place instanceof OrganizationPlace ? (OrganizationPlaceEvent) map
					.get(place.getId()) : null;
			// A place with an AT event skips the filter and is always scored.
			if (ope == null
					|| !PlaceEventType.AT.name().equals(ope.getType())) {
				// a place the filter rejects is not weighed
				if (!this.placeFilter.accepts(place)) {
					continue;
				}
			}
			float distance = this.distanceCalculator.distanceTo(place,
					this.lastLocation);
			// The distance becomes a fraction of the search radius, e.g. 150 over a radius of 300
			// gives 0.5; an AT event then adds the bonus from preferences.
			float weighedDistance = distance / (float) searchDistance;
			if (ope != null
					&& PlaceEventType.AT.name().equals(ope.getType()))
				weighedDistance += (float) preferences.getBonus();
			// Whole seconds since lastUpdateTime (long division) are subtracted, so older data
			// lowers every score: 0.5 after 10.4 s gives -9.5.
			float distanceWithAge = weighedDistance - (this.clock
					.currentTimeMillis() - this.lastUpdateTime) / 1000L;
			// The cast truncates toward zero, so -9.5 is stored as -9, and later places must score
			// below that int.
			if (closest > distanceWithAge) {
				closest = (int) distanceWithAge;
				closestPlace = place;
			}
		}
		Logger log = LOG;
		Object[] logArgs = new Object[] {
				closestPlace == null ? "NONE"
						: closestPlace.getName(),
				Integer.valueOf(closest),
				Double.valueOf((float) searchDistance / 1620.0D * 3600.0D) };
		// Integer.MAX_VALUE comes back when no place was scored.
		return closest;
	}

	@Override
	public final int getClosestDistance(LocationPreferences preferences) {
		// When several events share a place id, the last one returned by getEvents wins.
		Map<Long, OrganizationPlaceEvent> map = new HashMap<Long, OrganizationPlaceEvent>();
		for (OrganizationPlaceEvent ope : this.placeEvents.getEvents()) {
			map.put(ope.getPlaceId(), ope);
		}
		int closestDistance = findClosestPlaceDistance(preferences,
				2147483647, map);
		return closestDistance;
	}

	@Override
	public final void markUpdated() {
		this.lastUpdateTime = this.clock.currentTimeMillis();
	}

	@Override
	public final void setLocation(Location2 location) {
		if (location != null) {
			this.lastLocation = location;
			// lastUpdateTime follows the location's own timestamp; a null location changes
			// nothing.
			this.lastUpdateTime = this.lastLocation.getTime();
		}
	}
}
