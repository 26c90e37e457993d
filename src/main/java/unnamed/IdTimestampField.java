package unnamed;

/**
 * List of IdTimestampStruct items, each created with this field's own type tag.
 */
public class IdTimestampField extends AbstractListValue
{
    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public IdTimestampField(byte type)
    {
        super(type);
    }

    /**
     * Convenience function to create a new record of the appropriate type.
     */
    public IdTimestampStruct newStruct()
    {
        return new IdTimestampStruct(getType());
    }

    @Override
    public WireField createItem() {
        return this.newStruct();
    }
}
