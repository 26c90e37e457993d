/*
 * Record with one Int64Value Timestamp at tag 0, laid out exactly as in TimestampStruct.
 */
package unnamed;

public class TimestampedStruct extends  TaggedRecord {
    private byte nextIndex = 0;

    public TaggedEntry timestamp = new TaggedEntry(this, new Int64Value(nextIndex++, 0), "Timestamp", true);

    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public TimestampedStruct(byte type) {
        super(type);
        this.addEntry(timestamp);
    }
}
