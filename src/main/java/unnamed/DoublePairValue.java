/*
 * Two doubles written as 16 data bytes after the inherited header, under length code 6, the code
 * for which TaggedRecord skips 16 bytes. readFrom reads only the data, because the caller has
 * already consumed the header, while writeTo writes the header too.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A pair of doubles. Similar to DoubleValue
 * 
 */
public class DoublePairValue extends BasicWireField {
    public double first = 0;
    public double second = 0;

    public DoublePairValue(byte typeCode) {
        super(typeCode, (byte) 6);
    }

    @Override
    public int readFrom(InputStream in) throws IOException {
        first = StreamUtil.readDouble(in);
        second = StreamUtil.readDouble(in);
        // Counts only the two 8-byte doubles; no header is read here.
        return 16;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int result = 0;
        result = result + super.writeTo(out);
        StreamUtil.writeDouble(out, first);
        StreamUtil.writeDouble(out, second);
        result = result + 8;
        result = result + 8;
        return result;
    }

    @Override
    public void appendTo(StringBuffer sink, int indentLevel) {
        sink.append(first);
        sink.append(',');
        sink.append(second);
    }

    @Override
    public boolean isEqualTo(WireField other) {
        boolean result = false;
        if (other instanceof DoublePairValue) {
            DoublePairValue typed = (DoublePairValue) other;
            // Compares with ==, so a NaN pair never equals anything, itself included.
            if ((first == typed.first) && (second == typed.second)) {
                result = true;
            }
        }
        return result;

    }

    @Override
    public int getSize() {
        // One more than the 16 data bytes, the same per-field extra that the other fields add.
        return 17;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
