/*
 * Stamps client analytics events and queues them as JSON for upload. track works only while the
 * session is active. It fills in the user name, a numeric timestamp, the time zone offset and an
 * identifier attribute. It then serializes the event with JsonMapper, enqueues the result on the
 * EventQueue and schedules the upload job. uploadLogs later sends the queue to the URL stored
 * under ConfigKeys.LOG_UPLOAD_URL.
 */
package unnamed;

import com.qsl.faar.protocol.analytics.AttributeType$USER_CONTEXT;
import com.qsl.faar.protocol.analytics.ClientEvent;

import java.util.Map;

public class EventTracker implements EventSink
{
    private static final Logger log = ProximityUtils.createComponentLogger(EventTracker.class.getName());
    private static final ErrorLogger errorLog = ProximityUtils.createClassLogger(EventTracker.class.getName());
    private final EventQueue sender;
    private final ConfigStorage settings;
    private final JsonMapper serializer;
    private final Clock clock;
    private final String userId;
    private ProximityStateEvent session;
    private UploadClientLogsJob uploadJob;

    public EventTracker(ProximityStateEvent session, Clock clock, EventQueue sender, ConfigStorage settings, String userId)
    {
        this.session = session;
        this.sender = sender;
        this.settings = settings;
        this.serializer = new JsonMapper();
        this.clock = clock;
        this.userId = userId;
    }

    /**
     * parseLong also accepts a leading sign, so "-5" is true, while "1.5" and values past the long
     * range are false.
     */
    private static boolean isLong(String s)
    {
        boolean flag1;
        try
        {
            Long.parseLong(s);
            flag1 = true;
        }
        catch (NumberFormatException numberformatException)
        {
            flag1 = false;
        }
        return flag1;
    }

    private String toJson(ClientEvent clientevent)
    {
        // Stays null when conversion fails, and that null is returned.
        String s = null;
        try
        {
            s = serializer.toJson(clientevent);
        }
        catch (Exception exception)
        {
            errorLog.e("Unable to convert event to JSON", exception);
            Logger logger = log;
            StringBuilder stringbuilder = new StringBuilder("Missed event: ");
            stringbuilder.append(clientevent.toString());
        }
        return s;
    }


    @Override
    public final void setUploadJob(UploadClientLogsJob job)
    {
        uploadJob = job;
    }

    @Override
    public final void uploadLogs(ResponseCallback<String> responsecallback)
    {
        Logger logger = log;
        // The upload URL is read from settings on each call, so a changed setting applies to the
        // next upload.
        String s1 = settings.get(new String[] {
            ConfigKeys.LOG_UPLOAD_URL
        });
        sender.enqueue(s1, responsecallback);
    }


    @Override
    public final void track(ClientEvent clientEvent)
    {
        // Events tracked while the session is inactive are dropped without being queued.
        if (session.isActive())
        {
            clientEvent.setUserId(session.getRegistrationProperties().getUserName());
            String s2;
            // An existing timestamp is kept only when it is non-empty and parses as a long.
            // "12345" stays, while "", "abc" or null are replaced with the clock's current
            // milliseconds.
            if (clientEvent.getTimestamp() != null && (clientEvent.getTimestamp().length() != 0 && isLong(clientEvent.getTimestamp())))
            {
                s2 = clientEvent.getTimestamp();
            }
            else
            {
                s2 = String.valueOf(clock.currentTimeMillis());
            }
            clientEvent.setTimestamp(s2);
            // The offset is taken at the event's own timestamp, so daylight saving follows the
            // event time, not the current time.
            clientEvent.setTimeZoneOffset(clock.getTimeZone().getOffset(Long.valueOf(s2).longValue()));
            String s3 = AttributeType$USER_CONTEXT.IDENTIFIER.name();
            String s4 = userId;
            Map<String, String> map = clientEvent.getAttributes();
            // The identifier attribute is added only when the event already has an attributes map;
            // no map is created.
            if (map != null)
            {
                map.put(s3, s4);
                clientEvent.setAttributes(map);
            }
            Logger logger = log;
            clientEvent.toString();
            String s5 = toJson(clientEvent);
            sender.enqueue(s5);
            // setUploadJob must have been called before track runs on an active session.
            uploadJob.schedule();
        }
    }

}
