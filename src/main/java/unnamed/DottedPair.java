package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A major/minor value, written as two single bytes. Note this should only be
 * used as a terminal value (some methods are stubs that return 0)
 * 
 */
public class DottedPair implements WireField {
    /** Major number goes here, initial value is -1 */
    public int major;
    /** Minor number goes here, initial value is -1 */
    public int minor;

    public DottedPair(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public DottedPair() {
        // -1 marks a pair that has not been set or read.
        major = -1;
        minor = -1;
    }

    @Override
    public byte getLength() {
        return 0;
    }

    @Override
    public int readFrom(InputStream in) throws IOException {
        // Each number is one byte; no type byte comes before them.
        major = StreamUtil.readInt(in, 1);
        minor = StreamUtil.readInt(in, 1);
        return 2;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        // Exactly two bytes are written with no header, matching getSize.
        StreamUtil.writeInt(out, major, 1);
        StreamUtil.writeInt(out, minor, 1);
        return 2;
    }

    @Override
    public void appendTo(StringBuffer sink, int indentLevel) {
        sink.append(toString());
    }

    /**
     * @return 0 - not a real value or type
     */
    @Override
    public byte getType() {
        return 0;
    }

    @Override
    public boolean isEqualTo(WireField other) {
        boolean result = false;
        if (other instanceof DottedPair) {
            DottedPair typed = (DottedPair) other;
            result = ((minor == typed.minor) && (major == typed.major));
        }
        return result;
    }

    /**
     * @return 2
     */
    @Override
    public int getSize() {
        return 2;
    }

    @Override
    public void beforeWrite() {
    }

    @Override
    public void afterRead() {
    }

    @Override
    public String toString() {
        // appendTo uses this form, e.g. 1.2.
        return major + "." + minor;
    }
}
