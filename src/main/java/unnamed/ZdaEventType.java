/*
 * Enumerates the kinds of events ZdaEventLogger records, each with an integer code written into
 * the log line in place of the name. The codes run 1 to 26 in declaration order, so each equals
 * its ordinal plus one.
 */
package unnamed;

public enum ZdaEventType {

    TRIGGER_SCAN  (1),
    LOCATION_SHOT (2),
    POLL_EVENT    (3),
    TRACK_EVENT   (4),
    MSG_COUNT_EVENT (5),
    CONFIG_UPDATED (6),
    LOCATION_UPDATED (7),
    LOCATION_CACHED (8),
    LOCATION_CACHE_FLUSH (9),
    MSG_COUNTS_UPDATED (10),
    PUSH_RECEIVED (11),
    SMS_RECEIVED (12),
    ZDA_API_INVOKED (13),
    ZDA_API_CALLBACK (14),
    HTTP_TRANSACTION (15),
    HTTP_BACKOFF (16),
    APP_EVENT (17),
    LOCATION_SERVICE (18),
    BACKGROUND_SERVICE (19),
    CREDENTIALS_EXPIRED (20),
    RESET_STATE (21),
    LOCATION_RECEIVED (22),
    BATTERY_STATUS (23),
    CONFIG_CHANGE (24),
    EXCEPTION (25),
    MEMORY_INFO (26);

    private int code;

    private ZdaEventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
