/*
 * Receives client events, uploads logs, and holds the job that schedules uploads.
 */
package unnamed;

import com.qsl.faar.protocol.analytics.ClientEvent;

public interface EventSink
{
    void setUploadJob(UploadClientLogsJob job);

    void uploadLogs(ResponseCallback<String> responsecallback);

    void track(ClientEvent clientEvent);
}
