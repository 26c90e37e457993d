/*
 * Wire field carrying an optional byte array. On the stream the array is a 4-byte length followed
 * by the raw bytes, written after the base header. readFrom reads the length and then delegates to
 * readCounted. A null array is simply absent: nothing is written, the size is 0 and the text form
 * is "null". toHex gives the lowercase hex used by the text form.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class BytesValue extends BasicWireField {

  public byte[] bytes = null;

  /**
   * Two lowercase digits per byte; masking with 0xFF turns negative bytes positive, e.g. {0x0A,
   * (byte)0xFF} gives "0aff". A null array gives null.
   */
  static public String toHex(byte[] data) {
    String result;

    if (data == null) {
      result = null;
    } else {
      StringBuffer buffer = new StringBuffer();

      for (int i = 0; i < data.length; i++) {
        String hex = Integer.toHexString(data[i] & 0xFF);
        // Pads single-digit values such as 0x0A ("a") to "0a".
        if (hex.length() == 1) {
          buffer.append("0");
        }
        buffer.append(hex);
      }
      result = buffer.toString();
    }
    return result;
  }

  public BytesValue(byte type) {
    super(type, (byte)0);
  }

  @Override
  public int readFrom(InputStream stream) throws IOException, DecodeException {
    int count = StreamUtil.readInt(stream, 4);
    bytes = readCounted(stream, count);
    // Counts the length prefix and the data but not the header, e.g. 3 data bytes returns 7.
    return 4 + count;
  }

  // Reads in chunks so that memory only grows with the data actually received
  private static byte[] readCounted(InputStream stream, int count) throws IOException, DecodeException {
    // A negative length is rejected before any allocation.
    if (count < 0) {
      throw new DecodeException("Invalid byte count: " + count);
    }
    // A count of 0 gives a zero-length chunk, the loop is skipped and an empty array results.
    int chunkSize = Math.min(count, 8192);
    ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
    byte[] chunk = new byte[chunkSize];
    int remaining = count;
    while (remaining > 0) {
      // read may return fewer bytes than asked, so the loop repeats until count bytes have
      // arrived.
      int read = stream.read(chunk, 0, Math.min(remaining, chunk.length));
      if (read < 0) {
        throw new DecodeException("Unexpected end of data");
      }
      out.write(chunk, 0, read);
      remaining -= read;
    }
    return out.toByteArray();
  }

  @Override
  public int writeTo(OutputStream stream) throws IOException {
    int total = 0;

    // Nothing is written when there is no data
    if (bytes != null) {
      total += super.writeTo(stream);

      // Length prefix first, so readFrom knows how many bytes follow.
      StreamUtil.writeInt(stream, bytes.length, 4);
      stream.write(bytes);
      total += 4 + bytes.length;
    }
    return total;
  }

  @Override
  public void appendTo(StringBuffer text, int indent) {
    if (bytes != null) {
      text.append('[');
      text.append(toHex(bytes));
      text.append(']');
    } else {
      text.append("null");
    }
  }

  @Override
  public boolean isEqualTo(WireField other) {
    // Arrays.equals treats two null arrays as equal and compares the contents otherwise.
    return (other instanceof BytesValue) && Arrays.equals(bytes, ((BytesValue)other).bytes);
  }

  @Override
  public int getSize() {
    // e.g. 3 bytes reports 8; null reports 0, since writeTo then writes nothing.
    return bytes != null ? (bytes.length + 5) : 0;
  }

  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    appendTo(buffer, 0);
    return buffer.toString();
  }
}
