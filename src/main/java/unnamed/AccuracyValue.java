/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class AccuracyValue extends Int8Member {

  public AccuracyValue(byte type) {
    super(type);
  }
}
