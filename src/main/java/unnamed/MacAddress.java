/*
 * A 48-bit hardware address kept in the low bits of a long under length code 4: readFrom takes 6
 * data bytes, and writeTo puts the inherited header before them. parseText and appendTo convert
 * between the long and colon-separated hex, so text printed by one can be read back by the other.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A 48 bit MAC address, held in a long.
 * 
 */
public class MacAddress extends BasicWireField {
    private long address;

    public MacAddress(byte typeCode) {
        super(typeCode, (byte) 4);
        address = 0;
    }

    @Override
    public int readFrom(InputStream in) throws IOException {
        address = StreamUtil.readLong(in, 6);
        return 6;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int result = 0;
        result = result + super.writeTo(out);
        StreamUtil.writeLong(out, address, 6);
        result = result + 6;
        return result;
    }

    public void setAddress(long newAddress) {
        // Keeps only the low 48 bits, so 0x1000000000001 is stored as 1.
        address = (0xFFFFFFFFFFFFL & newAddress);
    }

    /**
     * Parse a colon delimited string, eg 00:00:00:00:00:00, into the address.
     * The inverse of toString.
     * 
     * @param formetted
     *            the colon delimited hex text
     */
    public void parseText(String formetted) {
        StringBuffer buffer = new StringBuffer();
        int start = 0;
        int end = 0;
        while (true) {
            end = formetted.indexOf(':', start);
            String portion;
            if (end == -1) {
                portion = formetted.substring(start);
            } else {
                portion = formetted.substring(start, end);
                start = end + 1;
            }
            // Each portion is left-padded to two hex digits, so "1:2:3:4:5:6" becomes
            // "010203040506" and an empty portion becomes "00"; longer portions pass through
            // unchanged.
            if (portion.length() == 0) {
                buffer.append("00");
            } else if (portion.length() == 1) {
                buffer.append("0");
            }
            buffer.append(portion);
            if (end == -1)
                break;
        }
        // Long.parseLong throws NumberFormatException if the joined text is not hex, for example
        // when a portion holds "g".
        setAddress(Long.parseLong(buffer.toString(), 16));
    }

    @Override
    public void appendTo(StringBuffer sink, int indentLevel) {
        // Walks from the most significant byte down, so 0x0A0B0C0D0E0F prints as
        // "0a:0b:0c:0d:0e:0f", in lower case from Integer.toHexString.
        for (int byteIndex = 5; byteIndex >= 0; byteIndex--) {
            int theByte = (int) ((address >> (8 * byteIndex)) & 0xFF);
            if (theByte < 0x10) {
                sink.append('0');
            }
            sink.append(Integer.toHexString(theByte));
            if (byteIndex != 0) {
                sink.append(":");
            }
        }
    }

    @Override
    public boolean isEqualTo(WireField other) {
        return ((other instanceof MacAddress) && (address == ((MacAddress) other).address));
    }

    @Override
    public int getSize() {
        return 7;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
