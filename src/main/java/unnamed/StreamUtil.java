/*
 * Static helpers for the little-endian wire format. Integers, longs and doubles are read and
 * written one byte at a time, least significant byte first, and byte arrays are read to an exact
 * length. When the stream ends early, the number readers throw EOFException and readBytes throws
 * DecodeException. appendIndent pads the text dumps built by appendTo.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilities for reading, writing, and formatting values.
 */
public abstract class StreamUtil
{
    /**
     * Reads eight bytes as the IEEE 754 bit pattern of a double, the inverse of writeDouble.
     */
    public static double readDouble(InputStream stream) throws IOException
    {
        return Double.longBitsToDouble(readLong(stream, 8));
    }

    /**
     * Read an integer in with successive bytes, least significant first.
     * @param byteCount Number of bytes.
     */
    public static int readInt(InputStream stream, int byteCount) throws IOException
    {
        int result = 0;

        for (int index = 0; index < byteCount; ++index)
        {
            int value = stream.read();

            if (value == -1)
            {
                throw new EOFException("Unexpected end of stream");
            }

            // There is no sign extension: bytes FF FF with byteCount 2 give 65535, not -1. The
            // usable range of byteCount is 1 to 4, because int shift distances wrap at 32.
            result |= value << index * 8;
        }

        return result;
    }

    public static void writeDouble(OutputStream stream, double value) throws IOException
    {
        writeLong(stream, Double.doubleToLongBits(value), 8);
    }

    /**
     * Write an integer out with successive bytes, least significant
     * first.
     * @param byteCount Number of bytes.
     */
    public static void writeInt(OutputStream stream, int value, int byteCount) throws IOException
    {
        for (int index = 0; index < byteCount; ++index)
        {
            // Only the low byteCount bytes are written; writeInt(s, 0x1234, 1) emits just 0x34.
            stream.write((byte)(value >> index * 8 & 255));
        }
    }

    public static void writeLong(OutputStream stream, long value, int byteCount) throws IOException
    {
        for (int index = 0; index < byteCount; ++index)
        {
            stream.write((byte)((int)(value >> index * 8 & 255L)));
        }
    }

    public static void appendIndent(StringBuffer buffer, int indent)
    {
        buffer.ensureCapacity(buffer.length() + indent);

        // An indent of zero or less appends nothing.
        for (int index = 0; index < indent; ++index)
        {
            buffer.append(' ');
        }
    }

    public static long readLong(InputStream stream, int byteCount) throws IOException
    {
        long result = 0L;

        for (int index = 0; index < byteCount; ++index)
        {
            // Held as a long so the eighth byte's 56-bit shift keeps every bit.
            long value = (long)stream.read();

            if (value == -1)
            {
                throw new EOFException("Unexpected end of stream");
            }

            result |= value << index * 8;
        }

        return result;
    }

    /**
     * Read a byte array of the given length, failing if the stream ends early.
     */
    public static byte[]  readBytes(final InputStream stream, final int length) throws IOException, DecodeException
    {
        // A length of 0 returns an empty array without reading; a negative length makes the
        // allocation throw NegativeArraySizeException.
        final byte[]  bytes = new byte[length];

        if (length > 0)
        {
            int read;

            // read may return fewer bytes than asked, so offset advances by each partial count
            // until the array is full.
            for (int offset = 0; offset < length; offset += read)
            {
                read = stream.read(bytes, offset, length - offset);

                if (read == -1)
                {
                    throw new DecodeException("Unexpected end of stream");
                }
            }
        }

        return bytes;
    }
}
