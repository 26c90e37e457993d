/*
 * Encodes and decodes a one- or two-byte field header that holds a type tag and a length. readFrom
 * fills both values from a stream and writeTo emits them in the same layout; each returns the
 * number of bytes used, and getSize predicts that number without touching a stream. The type sits
 * in the upper five bits of the first byte and the length in the lower three. A length of 7 or
 * more stores 7 in those bits and the excess in a second byte.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BasicWireField implements WireField
{
    private byte type;
    private byte length;

    public BasicWireField()
    {
        // Both values start at -1 until readFrom overwrites them.
        this.type = -1;
        this.length = -1;
    }

    public BasicWireField(byte type, byte length)
    {
        this.type = -1;
        this.length = -1;
        this.type = type;
        this.length = length;
    }

    @Override
    public byte getLength()
    {
        return this.length;
    }

    @Override
    public int readFrom(InputStream stream) throws IOException, DecodeException
    {
        int header = stream.read();
        // Example: header 0x2B (43) gives type 5 and length 3, a one-byte header.
        this.type = (byte)(header >> 3);
        this.length = (byte)(header & 7);
        int size;

        if (this.length < 7)
        {
            size = 1;
        }
        else
        {
            // Lengths of 7 and above continue in a second byte
            this.length = (byte)((byte)stream.read() + 7);
            size = 2;
        }

        return size;
    }

    @Override
    public int writeTo(OutputStream stream) throws IOException
    {
        int size;

        if (this.length < 7)
        {
            stream.write((byte)(this.type << 3 | this.length));
            size = 1;
        }
        else
        {
            // Example: type 5 with length 10 writes 47 (5 << 3 | 7) then 3, and readFrom turns
            // that back into 3 + 7 = 10.
            stream.write((byte)(this.type << 3 | 7));
            stream.write((byte)(this.length - 7));
            size = 2;
        }

        return size;
    }

    @Override
    public void appendTo(StringBuffer buffer, int indent)
    {
        StreamUtil.appendIndent(buffer, indent);
        buffer.append((new StringBuilder()).append("(").append(this.type).append(",").append(this.length).append(")").toString());
    }

    @Override
    public boolean isEqualTo(WireField other)
    {
        boolean equal = false;

        if (other instanceof BasicWireField)
        {
            BasicWireField field = (BasicWireField)other;
            equal = this.type == field.type && this.length == field.length;
        }

        return equal;
    }

    @Override
    public byte getType()
    {
        return this.type;
    }

    @Override
    public int getSize()
    {
        int size;

        // Must agree with writeTo, which uses the extra byte for lengths of 7 and above.
        if (this.length >= 7)
        {
            size = 2;
        }
        else
        {
            size = 1;
        }

        return size;
    }

    @Override
    public void beforeWrite()
    {
    }

    @Override
    public void afterRead()
    {
    }

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        this.appendTo(buffer, 0);
        return buffer.toString();
    }
}
