/*
 * Remembers the timestamp of the last GPS fix and reports whether it is older than a cutoff.
 */
package unnamed;

public class GpsCache {
    private boolean hasLocation = false;
    private long locationTime = -1;

    public void clear() {
        // locationTime is kept, but with hasLocation false isStale ignores it.
        hasLocation = false;
    }

    public void update(LocationFix location) {
        hasLocation = true;
        locationTime = location.getTimestamp();
    }

    /**
     * maxAge is compared as a timestamp: stale with no fix, or when the fix is earlier than the
     * cutoff. With cutoff 1000, a fix at 999 is stale and a fix at 1000 is fresh.
     */
    public boolean isStale(long maxAge) {
        boolean ret = true;

        if (hasLocation == false) {
            LogFacade.debug("GPS Cache : No cached location");
        } else if (locationTime < maxAge) {
            LogFacade.debug("GPS Cache : Cached location is too old");
        } else {
            ret = false;
        }

        return ret;
    }
}
