/*
 * A signed byte held in IntValue's int under length code 1: readFrom takes one data byte, and
 * writeTo writes the inherited header and then that byte.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A signed 8 bit value
 * 
 */
public class Int8Value extends IntValue {
    public Int8Value(byte typeCode) {
        super(typeCode, (byte) 1);
    }

    public Int8Value(byte typeCode, int newValue) {
        super(typeCode, (byte) 1, newValue);
    }

    @Override
    public int readFrom(InputStream in) throws IOException {
        // The cast to byte sign-extends, so a 0xFF byte becomes -1.
        value = (byte) StreamUtil.readInt(in, 1);
        return 1;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int result = 0;
        result = result + super.writeTo(out);
        // OutputStream.write keeps only the low 8 bits, so 300 is written as 44.
        out.write(value);
        result = result + 1;
        return result;
    }

    @Override
    public int getSize() {
        return 2;
    }

}
