package unnamed;

/**
 * List of CellTowerStruct items, each created with this field's own type tag.
 */
public class CellTowerField extends AbstractListValue {
    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public CellTowerField(byte type) {
        super(type);
    }

    /**
     * Convenience function to create a new record of the appropriate type.
     */
    public CellTowerStruct newStruct() {
        return new CellTowerStruct(this.getType());
    }

    @Override
    public WireField createItem() {
        return this.newStruct();
    }
}
