/*
 * Wire field holding one boolean. After whatever the base writeTo emits it writes a single value
 * byte, 1 or 0, and readFrom reads that byte back.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BooleanValue extends BasicWireField {

  public boolean value = false;

  public BooleanValue(byte type) {
    super(type, (byte)1);
  }

  public BooleanValue(byte type, boolean value) {
    super(type, (byte)1);
    this.value = value;
  }

  @Override
  public int readFrom(InputStream stream) throws IOException {
    // Any nonzero byte reads as true, not only 1.
    value = (stream.read() != 0);
    // Counts only the value byte, not any header.
    return 1;
  }

  @Override
  public int writeTo(OutputStream stream) throws IOException {
    int total = super.writeTo(stream);
    stream.write(value ? 1 : 0);
    // Sum of the base bytes and the one value byte.
    return 1 + total;
  }

  @Override
  public void appendTo(StringBuffer text, int indent) {
    text.append(value);
  }

  @Override
  public boolean isEqualTo(WireField other) {
    return (other instanceof BooleanValue) && value == (((BooleanValue)other).value);
  }

  @Override
  public int getSize() {
    // Fixed size, the same for true and false.
    return 2;
  }

  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    appendTo(buffer, 0);
    return buffer.toString();
  }
}
