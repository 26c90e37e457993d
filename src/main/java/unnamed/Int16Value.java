/*
 * A 16-bit signed integer stored in IntValue's int, under length code 2: readFrom takes 2 data
 * bytes with no header, and writeTo puts the inherited header before them.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A signed 16 bit value.
 * 
 */
public class Int16Value extends IntValue {
    public Int16Value(byte typeCode) {
        super(typeCode, (byte) 2);
    }

    public Int16Value(byte typeCode, short newValue) {
        super(typeCode, (byte) 2, newValue);
    }

    @Override
    public int readFrom(InputStream in) throws IOException {
        // The short cast keeps the low 16 bits, sign-extended, so 0xFFFF reads as -1.
        value = (short) StreamUtil.readInt(in, 2);
        return 2;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int result = 0;
        result = result + super.writeTo(out);
        StreamUtil.writeInt(out, value, 2);
        result = result + 2;
        return result;
    }

    @Override
    public int getSize() {
        return 3;
    }
}
