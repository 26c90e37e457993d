/*
 * Record of two optional string entries, API at tag 0 and Password at tag 1, registered in the
 * same order as their tags.
 */
package unnamed;

public class CredentialsStruct extends TaggedRecord {
    private byte nextIndex = 0;
    public TaggedEntry api = new TaggedEntry(this, new StringValue(nextIndex++), "API", false);
    public TaggedEntry password = new TaggedEntry(this, new StringValue(nextIndex++), "Password", false);

    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public CredentialsStruct(byte type) {
        super(type);
        this.addEntry(api);
        this.addEntry(password);
    }
}
