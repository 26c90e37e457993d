/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class SequenceNumberValue extends Int8Member {

  public SequenceNumberValue(byte type) {
    super(type);
  }
}
