package unnamed;

/**
 * List of EventStruct items, each created with this field's own type tag.
 */
public class EventField extends AbstractListValue {
    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public EventField(byte type) {
        super(type);
    }

    /**
     * Convenience function to create a new record of the appropriate type.
     */
    public EventStruct newStruct() {
        return new EventStruct(this.getType());
    }

    @Override
    public WireField createItem() {
        return this.newStruct();
    }
}
