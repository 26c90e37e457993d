package unnamed;

/**
 * List of WifiApStruct items, each created with this field's own type tag.
 */
public class WifiApField extends AbstractListValue {

    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public WifiApField(byte type) {
        super(type);
    }

    /**
     * Convenience function to create a new record of the appropriate type.
     */
    public WifiApStruct newStruct() {
        return new WifiApStruct(this.getType());
    }

    @Override
    public WireField createItem() {
        return this.newStruct();
    }
}
