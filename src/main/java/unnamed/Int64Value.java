/*
 * A long written as 8 data bytes under length code 5, the same code DoubleValue uses, so
 * TaggedRecord tells the two apart only by type code. readFrom takes the data bytes alone, writeTo
 * puts the inherited header first, and equality, printing and toString all go through the value
 * field.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A 64 bit value, default value is zero
 * 
 */
public class Int64Value extends BasicWireField {

    public long value = 0;

    public Int64Value(byte typeCode) {
        super(typeCode, (byte) 5);
    }

    public Int64Value(byte typeCode, long newValue) {
        super(typeCode, (byte) 5);
        value = newValue;
    }

    @Override
    public int readFrom(InputStream in) throws IOException {
        // Returns 8 because only the data is read; the caller has already consumed the header.
        value = StreamUtil.readLong(in, 8);
        return 8;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int result = 0;
        result = result + super.writeTo(out);
        StreamUtil.writeLong(out, value, 8);
        result = result + 8;
        return result;
    }

    @Override
    public void appendTo(StringBuffer sink, int indentLevel) {
        sink.append(value);
    }

    @Override
    public boolean isEqualTo(WireField other) {
        return ((other instanceof Int64Value) && (value == ((Int64Value) other).value));
    }

    @Override
    public int getSize() {
        // Eight data bytes plus the one extra counted for each field.
        return 9;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
