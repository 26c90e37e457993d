/*
 * One double, read as 8 data bytes with no header and written as the inherited header followed by
 * those 8 bytes, under length code 5. getSize adds one to the 8 data bytes, as TaggedRecord
 * expects when summing present entries.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A floating point number
 * 
 */
public class DoubleValue extends BasicWireField {
    public double value = 0;

    public DoubleValue(byte typeCode) {
        super(typeCode, (byte) 5);
    }

    @Override
    public int readFrom(InputStream in) throws IOException {
        value = StreamUtil.readDouble(in);
        return 8;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int result = 0;
        result = result + super.writeTo(out);
        StreamUtil.writeDouble(out, value);
        result = result + 8;
        return result;
    }

    @Override
    public void appendTo(StringBuffer sink, int indentLevel) {
        sink.append(value);
    }

    @Override
    public boolean isEqualTo(WireField other) {
        // Uses ==, so NaN values are never equal, while 0.0 and -0.0 are.
        return ((other instanceof DoubleValue) && (value == ((DoubleValue) other).value));
    }

    @Override
    public int getSize() {
        return 9;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
