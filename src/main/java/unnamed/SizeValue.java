/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class SizeValue extends Int8Member {

  public SizeValue(byte type) {
    super(type);
  }
}
