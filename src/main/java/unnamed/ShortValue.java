package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An unsigned 16 bit value (0 to 65535), such as an iBeacon major or minor.
 */
public class ShortValue extends Int16Value {
    public ShortValue(byte typeCode) {
        super(typeCode);
    }

    @Override
    public int readFrom(InputStream in) throws IOException {
        value = StreamUtil.readInt(in, 2) & 0xFFFF;
        return 2;
    }
}
