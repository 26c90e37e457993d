/*
 * A list whose items are Int8Value, Int16Value or Int32Value, chosen by the bit width, each tagged
 * with the list's own type code.
 */
package unnamed;

/**
 * A list of integer values of a fixed width in bits (8, 16 or 32).
 * 
 */
public class IntegerList extends AbstractListValue {
    private byte width;

    public IntegerList(byte typeCode, byte widthInBits) {
        super(typeCode);
        this.width = widthInBits;
    }

    public IntValue createIntegerValue() {
        IntValue result = null;
        switch (width) {
        case 8:
            result = new Int8Value(getType());
            break;
        case 16:
            result = new Int16Value(getType());
            break;
        case 32:
            result = new Int32Value(getType());
            break;
        }
        return result;
    }

    @Override
    public WireField createItem() {
        return createIntegerValue();
    }

}
