/*
 * Record with a single Int64Value Timestamp at tag 0, built with an extra 0 argument and true as
 * the entry's last argument.
 */
package unnamed;

public class TimestampStruct  extends TaggedRecord {
    private byte nextIndex = 0;
    public TaggedEntry timestamp = new TaggedEntry(this, new Int64Value(nextIndex++, 0), "Timestamp", true);
    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public TimestampStruct(byte type) {
        super(type);
        this.addEntry(timestamp);
    }
}
