/*
 * Holds one observed cell identity, stamped with elapsed realtime when it is constructed.
 */
package unnamed;

class CellularCacheEntry {
    private int countryCode;
    private int networkCode;
    private int areaCode;
    private int cellId;
    private long timestamp;

    public CellularCacheEntry(int mcc, int mnc, int lac, int cellId) {
        this.countryCode = mcc;
        this.networkCode = mnc;
        this.areaCode = lac;
        this.cellId = cellId;
        timestamp = Platform2.getElapsedRealtime();
    }

    public boolean matches(long maxAge, int mcc, int mnc, int lac, int cellId) {
        // maxAge is a point in time, not a duration: an entry older than it never matches,
        // whatever its codes.
        if (maxAge <= timestamp) {
            return (countryCode == mcc) && (networkCode == mnc) && (areaCode == lac) && (this.cellId == cellId);
        } else {
            return false;
        }
    }
}
