/*
 * Records seen Wi-Fi BSSIDs with their creation time to tell whether a network is new since a
 * cutoff; entries are only removed by clear.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class WifiCache {
    private Vector entries = new Vector();

    public void clear() {
        entries.removeAllElements();
    }

    public void addEntry(String bssid) {
        if (bssid != null) {
            entries.addElement(new WifiCacheEntry(bssid));
        }
    }

    /**
     * A null BSSID counts as not new. Otherwise the network is new unless some entry has the same
     * BSSID and a timestamp at or after maxAge; an entry at 500 blocks cutoff 400 but not 600.
     */
    public boolean isNewNetwork(String bssid, long maxAge) {
        if (bssid != null) {
            Enumeration enumeration = entries.elements();

            while (enumeration.hasMoreElements()) {
                WifiCacheEntry entry = (WifiCacheEntry) enumeration.nextElement();
                if (entry.matches(maxAge, bssid) == true) {
                    return false;
                }
            }

            LogFacade.debug("Cache: Got new WIFI data");
            return true;
        }

        return false;
    }
}
