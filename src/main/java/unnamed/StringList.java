/*
 * A list of StringValue items, each created with the list's own type code.
 */
package unnamed;

/**
 * A list of string values.
 * 
 */
public class StringList extends AbstractListValue {
    public StringList(byte typeCode) {
        super(typeCode);
    }

    public StringValue createStringValue() {
        return new StringValue(getType());
    }

    @Override
    public WireField createItem() {
        return createStringValue();
    }
}
