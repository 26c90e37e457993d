/*
 * Record of three optional entries: an Int16Value RSSI, raw Advertisement bytes and a nested
 * IBeaconStruct, tagged 0 to 2.
 */
package unnamed;

public class BleAdvertStruct  extends TaggedRecord {

    /**
     * Declared before the entries because field initializers run top to bottom and each entry
     * takes nextIndex++ as its tag.
     */
    private byte nextIndex = 0;
    public TaggedEntry rssi = new TaggedEntry(this, new Int16Value(nextIndex++), "RSSI", false);
    public TaggedEntry advertisement = new TaggedEntry(this, new BytesValue(nextIndex++), "Advertisement", false);
    public TaggedEntry iBeacon = new TaggedEntry(this, new IBeaconStruct(nextIndex++), "iBeacon", false);
    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public BleAdvertStruct(byte type) {
        super(type);
        this.addEntry(rssi);
        this.addEntry(advertisement);
        this.addEntry(iBeacon);

    }
}
