/*
 * Job that uploads client logs through the EventSink. doWork blocks until the upload callback
 * completes.
 */
package unnamed;

public final class UploadClientLogsJob extends Job
{
    private final EventSink eventSink;

    public UploadClientLogsJob(JobScheduler jobScheduler, Clock clock, EventSink eventsink)
    {
        super(jobScheduler, clock, "UploadClientLogsJob");
        eventSink = eventsink;
    }

    @Override
    public final void doWork()
        throws Exception
    {
        BlockingResult<String> blockingresult = new BlockingResult<String>();
        eventSink.uploadLogs(blockingresult);
        // Waits for uploadLogs to report through the callback, so the job does not finish before
        // the upload does.
        blockingresult.await();
    }
}
