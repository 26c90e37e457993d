/*
 * Record pairing a Compression entry, a SequenceNumberValue at tag 0, with the XML bytes at tag 1,
 * registered in tag order.
 */
package unnamed;

public class CompressedXmlStruct extends TaggedRecord
{
    private byte nextIndex = 0;
    public TaggedEntry compression = new TaggedEntry(this, new SequenceNumberValue(nextIndex++), "Compression", false);
    public TaggedEntry xml = new TaggedEntry(this, new BytesValue(nextIndex++), "XML", false);

    /**
     * Constructor.
     *
     * @param type Structure type tag.
     */
    public CompressedXmlStruct(byte type)
    {
        super(type);
        this.addEntry(compression);
        this.addEntry(xml);
    }
}
