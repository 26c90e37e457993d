/*
 * Record describing an iBeacon: UUID as bytes, Major and Minor as ShortValue, a ProximityValue and
 * a DoubleValue Accuracy, tagged 0 to 4.
 */
package unnamed;

public class IBeaconStruct extends TaggedRecord {
    /**
     * Must stay above the entries so the tags follow declaration order; BleAdvertStruct nests this
     * record as its tag-2 entry.
     */
    private byte nextIndex = 0;
    public TaggedEntry uuid = new TaggedEntry(this, new BytesValue(nextIndex++), "UUID", false);

    public TaggedEntry major = new TaggedEntry(this, new ShortValue(nextIndex++), "Major", false);
    public TaggedEntry minor = new TaggedEntry(this, new ShortValue(nextIndex++), "Minor", false);
    public TaggedEntry proximity = new TaggedEntry(this, new ProximityValue(nextIndex++), "Proximity", false);
    public TaggedEntry accuracy = new TaggedEntry(this, new DoubleValue(nextIndex++), "Accuracy", false);

    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public IBeaconStruct(byte type) {
        super(type);
        this.addEntry(uuid);
        this.addEntry(major);
        this.addEntry(minor);
        this.addEntry(proximity);
        this.addEntry(accuracy);
    }
}
