/*
 * Record of an EnumTypeValue Type at tag 0 and an Int64Value Timestamp at tag 1.
 */
package unnamed;

public class EventStruct extends TaggedRecord {
    private byte nextIndex = 0;

    public TaggedEntry type = new TaggedEntry(this, new EnumTypeValue(nextIndex++, 0), "Type", true);
    public TaggedEntry timestamp = new TaggedEntry(this, new Int64Value(nextIndex++, 0), "Timestamp", true);
    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public EventStruct(byte type) {
        super(type);
        // Qualified because the constructor parameter type shadows the Type entry field.
        this.addEntry(this.type);
        this.addEntry(timestamp);
    }
}
