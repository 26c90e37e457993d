/*
 * Contract for an encoded field. readFrom and writeTo return the number of bytes consumed or
 * produced, getSize gives the encoded size, and beforeWrite and afterRead surround encoding.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface WireField
{
    byte getLength();

    int readFrom(InputStream stream) throws IOException, DecodeException;

    int writeTo(OutputStream stream) throws IOException;

    void appendTo(StringBuffer buffer, int indent);

    boolean isEqualTo(WireField other);

    byte getType();

    int getSize();

    void beforeWrite();

    void afterRead();
}
