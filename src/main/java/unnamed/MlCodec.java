/*
 * Converts ClientMessage objects to and from bytes. Both decode variants first read a DottedPair
 * version and reject anything other than 1.6 with a DecodeException. A new ClientMessage then
 * reads the rest of the input. encode collects the message's own output into a byte array.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MlCodec {

  static public ClientMessage decode(InputStream stream) throws IOException, DecodeException {
    // Buffering may read past the end of the message, so the caller's stream can be consumed
    // further than the message itself.
    BufferedInputStream in = new BufferedInputStream(stream);

    // Only protocol version 1.6 is accepted
    DottedPair version = new DottedPair();
    version.readFrom(in);
    if (version.major != 1 || version.minor != 6) {
      throw new DecodeException("Unexpected ML message version: " + version.toString());
    }

    ClientMessage result = new ClientMessage();
    result.readFrom(in);

    return result;
  }

  static public ClientMessage decode(byte[] data) throws IOException, DecodeException {
    // Null or empty input fails at once instead of reaching the version read.
    if (data == null || data.length == 0) {
      throw new DecodeException("No ML data to decode");
    }

    // No buffering here, since the whole input is already in memory.
    ByteArrayInputStream stream = new ByteArrayInputStream(data);

    DottedPair version = new DottedPair();
    version.readFrom(stream);
    if (version.major != 1 || version.minor != 6) {
      throw new DecodeException("Unexpected ML message version: " + version.toString());
    }

    ClientMessage result = new ClientMessage();
    result.readFrom(stream);

    return result;
  }

  static public byte[] encode(ClientMessage message) throws IOException {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // This method writes no version pair of its own.
    message.writeTo(stream);
    return stream.toByteArray();
  }
}
