/*
 * Periodically uploads established locations. When the feature is enabled and proximity has
 * started, it runs at the configured interval. Each run takes the tracker's locations, sorts them
 * by ascending score and keeps those lasting at least the minimum duration, up to the configured
 * count. It converts and prepares them through VisitTripStore, then posts them to the configured
 * endpoint and blocks until the upload completes. No request is made when nothing qualifies.
 */
package unnamed;

import com.gimbal.location.established.Location;
import com.gimbal.protocol.established.locations.EstablishedLocation;
import com.gimbal.protocol.established.locations.EstablishedLocations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationsUploadJob extends BaseJob {
    private static final Logger logger = ProximityUtils.createComponentLogger(LocationsUploadJob.class.getName());

    private ApplicationSettings config;
    private LocationService locationService;
    private ProximityStateEvent settings;
    private final ConfigStorage endpoints;
    private final RequestExecutor requester;

    public LocationsUploadJob(JobScheduler jobScheduler,
                              Clock clock,
                              ApplicationSettings config,
                              LocationService locationService,
                              ProximityStateEvent settings,
                              ConfigStorage endpoints,
                              RequestExecutor requester) {
        super(jobScheduler, clock, "EstablishedLocationsUploadJob");
        this.config = config;
        this.locationService = locationService;
        this.settings = settings;
        this.endpoints = endpoints;
        this.requester = requester;
    }

    @Override
    protected final long getRunInterval() {
        if (config.isEstablishedLocationsEnabled() && settings.isProximityStarted()) {
            return config.getEstablishedLocationsUploadInterval();
        }
        // When disabled or not started, a very large interval is returned instead of the
        // configured one.
        return 4611686018427387903L;
    }

    @Override
    public final void execute() throws Exception {
        EstablishedLocations pingLocations = new EstablishedLocations();
        List<Location> locations = locationService.getLocations();

        long minDuration = config.getMinimumLocationDuration();
        long maxLocations = config.getMaxLocationsToUpload();

        // Ascending order means the lowest-scoring qualifying locations fill the upload first.
        Collections.sort(locations, new LocationScoreAscComparator());
        List<EstablishedLocation> pings = new ArrayList<>();
        for (com.gimbal.location.established.Location loc : locations) {
            if (loc.getDuration() >= minDuration) {
                pings.add(VisitTripStore.toEstablishedLocation(loc));
            }
            // The limit is checked after each addition, so the list stops growing once it reaches
            // maxLocations.
            if (pings.size() >= maxLocations) {
                break;
            }
        }
        VisitTripStore.prepareForUpload(pings);

        pingLocations.setLocations(pings);

        if (pingLocations.getLocations().size() > 0) {
            String endpoint = endpoints.getUrl(new String[]{ConfigKeys.ESTABLISHED_LOCATIONS});
            // write the data
            LocationUploader locationUploader = new LocationUploader(requester);

            // The job waits on this result, so execute does not return until the upload finishes.
            BlockingResult<Void> locationResult = new BlockingResult<>();
            locationUploader.upload(endpoint, pingLocations, locationResult);
            locationResult.await();
        }
    }
}
