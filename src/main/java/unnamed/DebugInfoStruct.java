/*
 * Record holding a 64-bit Time, a Version string, raw Debug bytes and a Compression entry at tags
 * 0 to 3.
 */
package unnamed;

public class DebugInfoStruct extends TaggedRecord {
    private byte nextIndex = 0;
    public TaggedEntry time = new TaggedEntry(this, new Int64Value(nextIndex++), "Time", false);
    public TaggedEntry version = new TaggedEntry(this, new StringValue(nextIndex++), "Version", false);
    public TaggedEntry debug = new TaggedEntry(this, new BytesValue(nextIndex++), "Debug", false);
    /**
     * Compression is added last here, so its tag is 3, whereas in CompressedXmlStruct it is 0.
     */
    public TaggedEntry compression = new TaggedEntry(this, new SequenceNumberValue(nextIndex++), "Compression", false);
    /**
     * Constructor.
     *
     * @param type Structure type tag.
     */
    public DebugInfoStruct(byte type) {
        super(type);
        this.addEntry(time);
        this.addEntry(version);
        this.addEntry(debug);
        this.addEntry(compression);

    }
}
