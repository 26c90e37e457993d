/*
 * Turns a stream of location fixes into visits, trips, routes and established locations. addFix
 * filters each fix by time gap and accuracy, then keeps a small persisted queue of recent fixes
 * and compares the oldest three to decide whether the device stayed put, moved a short way or
 * jumped far. The outcome extends or starts the active visit and extends, starts or closes the
 * active trip. The active visit, the active trip, the last-add time and the queue live in the
 * VisitTripStore. Visits with at least two fixes are folded into the location cache, and finished
 * trips into routes held in memory.
 */
package unnamed;

import com.gimbal.location.established.ActiveTrip;
import com.gimbal.location.established.ActiveVisit;
import com.gimbal.location.established.Centroid;
import com.gimbal.location.established.Fix;
import com.gimbal.location.established.Location;
import com.gimbal.location.established.Route;
import com.gimbal.location.established.Visit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocationTracker {
    private static final Logger log = ProximityUtils.createComponentLogger(LocationTracker.class.getName());

    /**
     * Minimum gap between accepted fixes: with a last add at 1,000,000 ms, a fix at 1,030,000 ms
     * is below 1,060,000 and is dropped.
     */
    private static final long LAST_ADD_TIME_MS = 1000l * 60;
    /**
     * Radius in meters around an open visit's first fix within which a new fix extends that visit.
     */
    private static final double STILL_DISTANCE = 120;
    /**
     * Radius in meters between a cached location and a visit centroid for the visit to join that
     * location.
     */
    private static final double CONTINUOUS_LOCATION_DISTANCE_METERS = 70;
    /**
     * Fixes that report a worse accuracy than this are discarded before they reach the queue.
     */
    private static final double ACCURACY_CUTOFF_METERS = 100;
    /**
     * Accuracy-adjusted distance from A to B above which the device is treated as moving.
     */
    private static final double CONTINUOUS_MOVEMENT_DISTANCE = 220;
    private static final double MIN_ROUTE_COMBINE_DISTANCE_METERS = 300;

    /**
     * Used on both sides of the middle-point test: A close to C while far from B marks B as an
     * outlier.
     */
    private static final double INTERLEAVING_DISTANCE_METERS = 220;

    /**
     * A jump over this distance, or a gap over the time below, between A and B ends the current
     * trip.
     */
    private static final double LARGE_INTERLEAVING_DISTANCE_METERS = 15000;
    private static final long LARGE_INTERLEAVING_TIME_MS = 10l * 1000l * 60;

    /**
     * Routes keyed by route id; they live only in this map and are never written to the store.
     */
    private Map<String, Route> routes = new HashMap<>();

    private LocationCache<String, Location> locationCache;
    /**
     * Holds the active visit and trip, plus the raw key-value entries "LAST_ADD" and "QUEUE" read
     * by addFix.
     */
    private VisitTripStore store;

    public LocationTracker(KeyValueStore kvStore, LocationCache<String, Location> locationCache) {
        this.locationCache = locationCache;
        this.store = new VisitTripStore(kvStore);
    }

    /**
     * Subtracts the cap and never goes below zero: with cap 50, a value of 40 becomes 0 and 150
     * becomes 100.
     */
    private static double clampedDifference(double value, double cap) {
        return Math.max(0d, (value - cap));
    }

    /**
     * Returns Double.MAX_VALUE when no values are passed.
     */
    private static double minOf(Double... values) {
        double min = java.lang.Double.MAX_VALUE;

        for(double value : values) {
            min = Math.min(min, value);
        }

        return min;
    }
    /**
     * Copies the earliest-created location, then adds every visit of every location plus the new
     * visit to the copy; the collection must not be empty.
     */
    private static Location mergeLocations(Collection<Location> locations, Visit visit) {
        Location merged = null;
        for (Location newer : locations) {
            merged = (merged == null || newer.getCreatedAt() < merged.getCreatedAt()) ? newer : merged;
        }

        merged = new Location(merged);
        for (Location sub : locations) {
            for (Visit existingVisit : sub.getVisits()) {
                merged.put(existingVisit);
            }
        }

        merged.put(visit);

        return merged;
    }

    /**
     * Folds any pending visit into the cache first, then returns a snapshot of the cache sorted by
     * descending score.
     */
    public final synchronized List<Location> getLocations() {
        attachVisitToLocation();

        Iterator<Location> iter = locationCache.iterator();
        List<Location> visitList = new ArrayList<>();
        while (iter.hasNext()) {
            visitList.add(iter.next());
        }
        Collections.sort(visitList, new LocationScoreDescComparator());
        return visitList;
    }

    /**
     * Treats the fix as stationary: a running trip is closed, then the fix extends the open visit
     * or starts a new one.
     */
    private void handleFix(Fix fix) throws IOException {
        finishTrip();

        if (!extendVisit(fix)) {
            startVisit(fix);
        }
    }

    /**
     * Only an active visit with at least two fixes is attached; returns whether that happened.
     */
    private boolean attachVisitToLocation() {
        boolean visitAttached = false;
        ActiveVisit visit = store.getActiveVisit();
        if (visit != null && visit.size() >= 2) {
            Iterator<Location> iter = locationCache.iterator();
            Centroid latestCentroid = visit.getLocation();

            List<Location> removeList = new ArrayList<>();

            while (iter.hasNext()) {
                Location loc = iter.next();
                double dist = loc.getLocation().metersTo(latestCentroid);
                if (loc.getLocation().isClose(visit.getLocation(), CONTINUOUS_LOCATION_DISTANCE_METERS)) {
                    removeList.add(loc);
                }
            }

            // No nearby location means the visit founds a new one; one match absorbs it; several
            // matches are merged into one.
            if (removeList.size() == 0) {
                Location location = new Location();
                location.put(visit);

                locationCache.put(location);
            }
            else if (removeList.size() == 1) {
                Location location = removeList.get(0);
                location.put(visit);
                locationCache.put(location);
            }
            else {
                Location merged = mergeLocations(removeList, visit);
                // The merged copy keeps the id of the earliest location, so it is stored after all
                // old entries are removed.
                for (Location removeLoc : removeList) {
                    locationCache.remove(removeLoc.getId());
                }
                locationCache.put(merged);
            }

            visitAttached = true;
        }
        return visitAttached;
    }

    /**
     * A trip of fewer than two fixes is discarded; the active trip is cleared in both cases.
     */
    private void finishTrip() throws IOException {
        if (store.getActiveTrip() != null && store.getActiveTrip().size() >= 2) {
            // Record the finished trip on a matching route, or on a new one
            ActiveTrip oldTrip = store.getActiveTrip();
            List<Route> routesToCombine = new ArrayList<>();
            for (Route route : this.routes.values()) {
                if (route.getStart().isClose(oldTrip.getStartFix(), MIN_ROUTE_COMBINE_DISTANCE_METERS)) {
                    if (route.getEnd().isClose(oldTrip.getEndFix(), MIN_ROUTE_COMBINE_DISTANCE_METERS)) {
                        routesToCombine.add(route);
                    }
                }
            }

            if (routesToCombine.size() == 0) {
                Route route = new Route();
                this.routes.put(route.getId(), route);

                route.put(store.getActiveTrip());
            }
            else {
                // When several routes match both ends, only the first one in map order gets the
                // trip.
                routesToCombine.get(0).put(store.getActiveTrip());
            }
        }
        store.setActiveTrip(null);
    }

    /**
     * Closes the current visit, attaching it to a location when it qualifies; the fix seeds a new
     * visit only if nothing was attached.
     */
    private void startVisit(Fix fix) throws IOException {
        boolean locationUpdated = attachVisitToLocation();

        // Close the previous visit before processing fix
        store.setActiveVisit(null);

        if (!locationUpdated) {
            ActiveVisit visit = new ActiveVisit();
            visit.add(fix);

            store.setActiveVisit(visit);
        }
    }

    /**
     * Adds the fix when it lies within STILL_DISTANCE of the open visit's first fix and saves the
     * visit; returns false when no visit is open.
     */
    private boolean extendVisit(Fix fix) throws IOException {
        boolean visitOpen = false;
        ActiveVisit visit = store.getActiveVisit();
        if (visit != null) {
            if (store.getActiveVisit().firstFix().metersTo(fix) < STILL_DISTANCE) {
                visit.add(fix);
                store.setActiveVisit(visit);
                visitOpen = true;
            }
        }

        return visitOpen;
    }

    /**
     * Each fix passes the time and accuracy filters, then joins the queue; decisions use the three
     * oldest queued fixes, A, B and C.
     */
    public final synchronized void addFix(Fix fix) throws IOException {
        Long lastAdd = store.keyValueStore.get("LAST_ADD", Long.class);
        if (fix.getTime() < (lastAdd == null ? 0l : lastAdd) + LAST_ADD_TIME_MS) {
            // Skip Duplicate or out of order fixes
            return;
        }

        if (fix.getAccuracy() > ACCURACY_CUTOFF_METERS) {
            // This could possibly alter continuous movement, drop point
            return;
        }
        // The last-add time is updated only after both filters pass.
        store.keyValueStore.put("LAST_ADD", fix.getTime());

        List<Fix> recentFixes = new ArrayList<>();
        Fix[] queuedFixes = store.keyValueStore.get("QUEUE", Fix[].class);
        if (queuedFixes != null) {
            for (Fix queued : queuedFixes) {
                recentFixes.add(queued);
            }
        }
        recentFixes.add(fix);

        try {
            // A single fix is only queued; with two, A is handled alone.
            if (recentFixes.size() > 1) {
                Fix A = recentFixes.get(0);
                if (recentFixes.size() > 2) {
                    Fix B = recentFixes.get(1);
                    Fix C = recentFixes.get(2);

                    // The best accuracy of the three is subtracted from each distance, so jitter
                    // inside it counts as zero movement.
                    double centroidAccuracy = minOf(A.getAccuracy(), B.getAccuracy(), C.getAccuracy());

                    double distAB = clampedDifference(A.metersTo(B), centroidAccuracy);
                    long timeAB = A.millisTo(B);
                    // Time is floored at 1 ms to avoid division by zero. The speed is distance per
                    // second.
                    double speedAB = distAB * 1000 / Math.max(1, timeAB);

                    double distBC = clampedDifference(B.metersTo(C), centroidAccuracy);
                    long timeBC = B.millisTo(C);

                    double distAC = clampedDifference(A.metersTo(C), centroidAccuracy);

                    // If C repeats B within five minutes, drop C
                    if (distBC == 0 && timeBC < 300000) {
                        // Remove last point
                        recentFixes.remove(C);
                    }
                    // Handle A > B > C where they seem pretty close to A < C --> AC
                    else if (distAC < INTERLEAVING_DISTANCE_METERS && distAB > INTERLEAVING_DISTANCE_METERS) {
                        // Remove middle point
                        recentFixes.remove(1);
                    }
                    else if (distAB > LARGE_INTERLEAVING_DISTANCE_METERS
                            || timeAB > LARGE_INTERLEAVING_TIME_MS) {
                        // Too far or too long since A: settle at B and start a new trip there
                        if (Platform.ios == null
                                && ((store.getActiveTrip() != null
                                        && store.getActiveTrip().fixes().size() == 1)
                                    || speedAB < 1)
                                && A.getSpeed() < 1)
                        {
                            // A fix built from A and B is first offered to the open visit; the
                            // result is not used.
                            extendVisit(new Fix(A, B));
                        }

                        // B then extends the visit or starts one, which may also attach the
                        // previous visit to a location.
                        if (!extendVisit(B)) {
                            startVisit(B);
                        }

                        // Closes the trip before the jump, so the new trip starts at B.
                        finishTrip();

                        if (null == store.getActiveTrip()) {
                            ActiveTrip trip = new ActiveTrip();
                            trip.add(B);
                            store.setActiveTrip(trip);
                        }

                        // Dropping A leaves B and C queued as the next A and B.
                        recentFixes.remove(0);
                    }
                    else if (distAB > CONTINUOUS_MOVEMENT_DISTANCE) {
                        // Moving: continue the trip with B
                        if (Platform.ios == null
                                && (this.store.getActiveTrip() == null
                                    || this.store.getActiveTrip().fixes().size() == 1)
                                && A.getSpeed() < 1)
                        {
                            extendVisit(new Fix(A, B));
                        }

                        // A trip started here begins at A so that it covers the A-to-B leg.
                        if (null == this.store.getActiveTrip()) {
                            ActiveTrip trip = new ActiveTrip();
                            trip.add(A);
                            this.store.setActiveTrip(trip);
                        }

                        this.store.getActiveTrip().add(B);

                        // Closes the visit behind the moving device and opens one at B unless the
                        // old visit was attached.
                        startVisit(B);

                        recentFixes.remove(0);
                    }
                    else {
                        // A short move counts as staying put at B.
                        handleFix(B);
                        recentFixes.remove(0);
                    }
                }
                else {
                    // A is not removed, so it stays at the head of the queue for the next
                    // three-fix check.
                    handleFix(A);
                }
            } // if two events were found
        }
        finally {
            // The queue is saved even when processing throws, so queued fixes are kept.
            store.saveQueue(recentFixes);
        }
    }
}
