/*
 * A 32-bit integer held in IntValue's int under length code 3: readFrom consumes only the 4 data
 * bytes, writeTo writes the inherited header plus those 4 bytes, and getSize reports 5.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A 32 bit value, default value is zero
 * 
 */
public class Int32Value extends IntValue {

    public Int32Value(byte typeCode) {
        super(typeCode, (byte) 3);
    }

    public Int32Value(byte typeCode, int newValue) {
        super(typeCode, (byte) 3, newValue);
    }

    @Override
    public int readFrom(InputStream in) throws IOException {
        value = StreamUtil.readInt(in, 4);
        return 4;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int result = 0;
        result = result + super.writeTo(out);
        StreamUtil.writeInt(out, value, 4);
        result = result + 4;
        return result;
    }

    @Override
    public int getSize() {
        return 5;
    }
}
