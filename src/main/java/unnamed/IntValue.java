/*
 * Shared base for Int8Value, Int16Value and Int32Value that holds the number in an int; subclasses
 * supply reading, writing and size, while this class prints and compares the number.
 */
package unnamed;

/**
 * Base for integer values of up to 32 bits, held in an int.
 * 
 */
public class IntValue extends BasicWireField {
    public int value = 0;

    public IntValue(byte typeCode, byte dataLenType) {
        super(typeCode, dataLenType);
    }

    public IntValue(byte typeCode, byte dataLenType, int value) {
        super(typeCode, dataLenType);
        this.value = value;
    }

    @Override
    public void appendTo(StringBuffer sink, int indentLevel) {
        sink.append(value);
    }

    @Override
    public boolean isEqualTo(WireField other) {
        // Any two IntValue subclasses holding the same number compare equal, for example an
        // Int8Value and an Int32Value both holding 5.
        return ((other instanceof IntValue) && (value == ((IntValue) other).value));
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
