/*
 * Scheduled job that refreshes the application configuration, with each run blocking until the
 * fetch reports back. The refresh interval is read from the settings when the job is constructed
 * and again whenever getInterval is called.
 */
package unnamed;

public final class ApplicationConfigurationJob extends BaseJob {
    private ApplicationConfigurationFetcher fetcher;
    private ApplicationSettings settings;

    public ApplicationConfigurationJob(JobScheduler jobScheduler, Clock clock, ApplicationConfigurationFetcher fetcher, ApplicationSettings settings) {
        super(jobScheduler, clock, "ApplicationConfigurationJob", settings.getConfigurationRefreshInterval());
        this.fetcher = fetcher;
        this.settings = settings;
    }

    @Override
    protected long getInterval() {
        return settings.getConfigurationRefreshInterval();
    }

    @Override
    public void execute() throws Exception {
        BlockingResult<Void> result = new BlockingResult<Void>();
        fetcher.fetchConfiguration(result);
        // Waiting here keeps execute from returning before the fetch callback has fired.
        result.await();
    }
}
