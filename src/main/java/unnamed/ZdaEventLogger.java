/*
 * Logs start, begin and end markers for one event through LogFacade.info as a comma-separated
 * line. The fields are ZDAEVENT:, the type code, Platform2.getElapsedRealtime(), the phase letter,
 * the event id and an optional tag. Each logger takes its id once from a shared static counter, so
 * all phases of one instance carry the same id.
 */
package unnamed;

public class ZdaEventLogger {
    private static int idCounter = 0;

    private ZdaEventType eventType;
    private int eventId;

    public ZdaEventLogger(ZdaEventType eventType) {
        this.eventType = eventType;
        this.eventId = nextId();
    }

    /**
     * Synchronized on the class, so concurrent constructors never receive the same id; the first
     * id is 0.
     */
    public static synchronized int nextId() {
        return idCounter ++;
    }

    public static String formatEvent(int eventId, ZdaEventType eventType, char phase, String tag) {
        StringBuffer msg = new StringBuffer();
        msg.append("ZDAEVENT:");
        msg.append(eventType.getCode()); msg.append(",");
        msg.append(Platform2.getElapsedRealtime()); msg.append(",");
        msg.append(phase); msg.append(",");
        msg.append(eventId); msg.append(",");
        // Example: LOCATION_SHOT, id 7, phase 'B' and a null tag give "ZDAEVENT:2,t,B,7," with a
        // trailing comma, where t is the elapsed time.
        if (tag != null)
            msg.append(tag);
        return msg.toString();
    }

    public void logStart(String tag) {
        LogFacade.info(formatEvent(eventId, eventType, 'S', tag));
    }

    public void logBegin(String tag) {
        LogFacade.info(formatEvent(eventId, eventType, 'B', tag));
    }

    public void logEnd(String tag) {
        LogFacade.info(formatEvent(eventId, eventType, 'E', tag));
    }
}
