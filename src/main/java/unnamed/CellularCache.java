/*
 * Keeps a list of seen cells, each stamped with its creation time; entries are only ever removed
 * by clear.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class CellularCache {
    private Vector entries = new Vector();

    public void clear() {
        entries.removeAllElements();
    }

    public void addEntry(int mcc, int mnc, int lac, int cellId) {
        entries.addElement(new CellularCacheEntry(mcc, mnc, lac, cellId));
    }

    /**
     * A cell is new unless some entry matches all four codes and was recorded at or after maxAge,
     * which works as an elapsed-realtime cutoff. For example, an entry stamped 500 matches for
     * cutoff 400 but not for 600.
     */
    public boolean isNewCell(int mcc, int mnc, int lac, int cellId, long maxAge) {
        Enumeration enumeration = entries.elements();

        while (enumeration.hasMoreElements()) {
            CellularCacheEntry entry = (CellularCacheEntry) enumeration.nextElement();
            if (entry.matches(maxAge, mcc, mnc, lac, cellId) == true) {
                return false;
            }
        }

        LogFacade.debug("Cache: Got new cellular data");
        return true;
    }
}
