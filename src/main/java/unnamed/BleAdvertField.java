package unnamed;

/**
 * List of BleAdvertStruct items, each created with this field's own type tag.
 */
public class BleAdvertField extends AbstractListValue {
    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public BleAdvertField(byte type) {
        super(type);
    }

    /**
     * Convenience function to create a new record of the appropriate type.
     */
    public BleAdvertStruct newStruct() {
        return new BleAdvertStruct(this.getType());
    }

    @Override
    public WireField createItem() {
        return this.newStruct();
    }
}
