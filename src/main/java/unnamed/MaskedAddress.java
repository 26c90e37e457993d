/*
 * An address plus a prefix length in bits, under length code 9: on the wire a one-byte prefix
 * length comes first, followed by only as many address bytes as the prefix covers. Those bytes
 * fill the long from its top, bits 47 downward. byteCount derives that byte count from
 * prefixLength, and reading, writing, printing and getSize all use it, so they agree.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A masked MAC address - a MAC address and a prefix length in bits
 * 
 */
public class MaskedAddress extends BasicWireField {
    private long address;
    private byte prefixLength;

    public MaskedAddress(byte typeCode) {
        super(typeCode, (byte) 9);
        address = 0;
        prefixLength = 48;
    }

    private int byteCount() {
        // Rounds the prefix up to whole bytes: 48 gives 6, 20 gives 3 and 8 gives 1.
        return ((prefixLength - 1) / 8) + 1;
    }

    @Override
    public int readFrom(InputStream in) throws IOException {
        int result = 0;
        this.prefixLength = (byte) StreamUtil.readInt(in, 1);
        result = result + 1;
        int bytes = byteCount();
        address = 0;
        for (int index = 0; index < bytes; index++) {
            // Byte index 0 lands in bits 40 to 47, index 1 in bits 32 to 39, and so on downward.
            address = ((long) in.read() << ((5 - index) * 8)) | address;
        }
        result = result + bytes;
        return result;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int result = 0;
        result = result + super.writeTo(out);
        StreamUtil.writeInt(out, prefixLength, 1);
        result = result + 1;
        int bytes = byteCount();
        for (int index = 0; index < bytes; index++) {
            out
                    .write((byte) ((address >> ((5 - index) * 8)) & (long) 0xFF));
        }
        result = result + bytes;
        return result;
    }

    @Override
    public void appendTo(StringBuffer sink, int indentLevel) {
        int bytes = byteCount();
        for (int byteIndex = 5; byteIndex >= 0; byteIndex--) {
            // Bytes past the prefix print as "xx", so a prefix of 20 shows "aa:bb:cc:xx:xx:xx/20".
            if ((5 - byteIndex) < bytes) {
                int theByte = (int) ((address >> (8 * byteIndex)) & 0xFF);
                if (theByte < 0x10) {
                    sink.append('0');
                }
                sink.append(Integer.toHexString(theByte));
            } else {
                sink.append("xx");
            }
            if (byteIndex != 0) {
                sink.append(":");
            }
        }
        sink.append("/");
        sink.append(prefixLength);
    }

    @Override
    public boolean isEqualTo(WireField other) {
        boolean result = false;
        if (other instanceof MaskedAddress) {
            MaskedAddress typed = (MaskedAddress) other;
            if ((address == typed.address)
                    && (prefixLength == typed.prefixLength)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int getSize() {
        // Adds one byte for the prefix length plus the covered address bytes to the inherited
        // count.
        return super.getSize() + 1 + byteCount();
    }

    public long getAddress() {
        return address;
    }

    public long getMask() {
        long length = 48 - prefixLength;
        // Sets the top prefixLength bits of 48: a prefix of 20 gives ((1<<20)-1)<<28, that is
        // 0xFFFFF0000000.
        return (((long) 1 << prefixLength) - 1) << length;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
