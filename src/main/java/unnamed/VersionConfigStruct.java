/*
 * Record of a Version string at tag 0 and a ConfigInfoList at tag 1. The list is an EventField
 * whose items are EventStruct records carrying the list's own type.
 */
package unnamed;

public class VersionConfigStruct extends TaggedRecord {
    private byte nextIndex = 0;
    public TaggedEntry version = new TaggedEntry(this, new StringValue(nextIndex++ ), "Version", false);
    public TaggedEntry configInfoList = new TaggedEntry(this, new EventField(nextIndex++ ), "ConfigInfoList", false);
    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public VersionConfigStruct(byte type) {
        super(type);
        this.addEntry(version);
        this.addEntry(configInfoList);
    }
}
