/*
 * Scheduled job that asks a SightingStore to upload its sightings, timing each run from the later
 * of the last upload and last run.
 */
package unnamed;

public class SightingsUploadJob extends ProximityComponent {
	private static final Logger logger = ProximityUtils.createComponentLogger(SightingsUploadJob.class.getName());
	private SightingStore uploader;
	private ApplicationSettings settings;

	public SightingsUploadJob(JobScheduler jobScheduler, Clock timeClock, SightingStore uploader, ApplicationSettings settings) {
		super(jobScheduler, timeClock, "SightingsUploadJob");
		this.uploader = uploader;
		this.settings = settings;
	}

	public final void schedule() {
		this.scheduleNext();
	}

	// check every minute
	@Override
	protected final long getIntervalMillis() {
		return 60000L;
	}

	@Override
	protected final long getNextRunTime() {
		// Example: last upload at 100000, last run at 160000 and an upload interval of 300000 give
		// a next run time of 460000.
		long lastRun = Math.max(this.uploader.getLastUploadTime(), this.getLastRunTime());
		return lastRun + this.settings.getUploadIntervalMillis();
	}

	@Override
	public final void doWork() throws Exception {
		BlockingFuture<Void> future = new BlockingFuture<>();
		// The BlockingFuture serves as the upload callback, and its get ends doWork with whatever
		// it returns or throws.
		this.uploader.upload(future);
		future.get();
	}
}
