/*
 * Text carried as a 4-byte byte count followed by UTF-8 bytes, under length code 0, a code
 * TaggedRecord skips by reading that count. readFrom decodes the count and bytes without a header,
 * and writeTo writes the header, count and bytes. When text is null, writeTo writes nothing at all
 * and getSize returns 0, so a record's declared length stays in step.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A UTF-8 string, written with a 4 byte length prefix
 * 
 */
public class StringValue extends BasicWireField {
    public String text;

    public StringValue(byte typeCode) {
        super(typeCode, (byte) 0);
        text = null;
    }

    @Override
    public int readFrom(InputStream in) throws IOException, DecodeException {
        int length = StreamUtil.readInt(in, 4);
        // A negative count is rejected before anything is allocated.
        if (length < 0) {
            throw new DecodeException("Invalid string length - " + length);
        }
        byte data[] = readData(in, length);
        // Four count bytes plus the payload; the header is not counted because it was read
        // elsewhere.
        int result = 4 + length;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch cannot run.
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // impossible
        }
        return result;
    }

    private static byte[] readData(InputStream in, int length)
            throws IOException, DecodeException {
        // Reads in chunks of at most 8192 bytes and caps the initial buffer at 8192, so a large
        // declared count is not allocated up front; a count of 20000 is read as 8192, 8192 and
        // 3616.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(
                length, 8192));
        int remaining = length;
        while (remaining > 0) {
            int chunk = Math.min(remaining, 8192);
            byte part[] = StreamUtil.readBytes(in, chunk);
            buffer.write(part, 0, part.length);
            remaining = remaining - chunk;
        }
        return buffer.toByteArray();
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int result = 0;
        if (text != null) {
            try {
                byte data[] = text.getBytes("UTF-8");
                if (data != null) {
                    result = result + super.writeTo(out);
                    StreamUtil.writeInt(out, data.length, 4);
                    result = result + 4;
                    out.write(data);
                    result = result + data.length;
                }
            } catch (UnsupportedEncodingException e) {
                // impossible
            }
        }
        return result;
    }

    @Override
    public void appendTo(StringBuffer sink, int indentLevel) {
        sink.append(text);
    }

    @Override
    public boolean isEqualTo(WireField other) {
        // Two null texts count as equal.
        return ((other instanceof StringValue) && (text == null
                ? ((StringValue) other).text == null
                : text.equals(((StringValue) other).text)));
    }

    @Override
    public int getSize() {
        int result = 0;
        if (text != null) {
            try {
                byte data[] = text.getBytes("UTF-8");
                if (data != null) {
                    // Count bytes, UTF-8 bytes and one extra: "héllo" encodes to 6 bytes and gives
                    // 11.
                    result = 4 + data.length + 1;
                }
            } catch (UnsupportedEncodingException e) {
                // impossible
            }
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
