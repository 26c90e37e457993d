/*
 * Record pairing an Int16Value Id at tag 0 with an Int64Value Timestamp at tag 1. The timestamp is
 * built with an extra 0 argument and true as its entry's last argument.
 */
package unnamed;

public class IdTimestampStruct extends TaggedRecord {
    private byte nextIndex = 0;

    public TaggedEntry id = new TaggedEntry(this, new Int16Value(nextIndex++), "Id", false);
    public TaggedEntry timestamp = new TaggedEntry(this, new Int64Value(nextIndex++, 0), "Timestamp", true);
    public IdTimestampStruct(byte type) {
        super(type);
        this.addEntry(id);
        this.addEntry(timestamp);
    }
}
