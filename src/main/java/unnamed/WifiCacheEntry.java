/*
 * Holds one BSSID, stamped with elapsed realtime when it is constructed.
 */
package unnamed;

class WifiCacheEntry {
    private String bssid;
    private long timestamp;

    public WifiCacheEntry(String bssid) {
        this.bssid = bssid;
        timestamp = Platform2.getElapsedRealtime();
    }

    public boolean matches(long maxAge, String bssid) {
        // Matching is case-sensitive and requires the entry to be no older than the maxAge cutoff.
        if (maxAge <= timestamp) {
            return this.bssid.equals(bssid);
        } else {
            return false;
        }
    }
}
