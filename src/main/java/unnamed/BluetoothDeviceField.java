package unnamed;

/**
 * List of BluetoothDeviceStruct items, each created with this field's own type tag.
 */
public class BluetoothDeviceField extends AbstractListValue {
    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public BluetoothDeviceField(byte type) {
        super(type);
    }

    /**
     * Convenience function to create a new record of the appropriate type.
     */
    public BluetoothDeviceStruct newStruct() {
        return new BluetoothDeviceStruct(this.getType());
    }

    @Override
    public WireField createItem() {
        return this.newStruct();
    }
}
