/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class AgeValue extends Int8Member {

  public AgeValue(byte type) {
    super(type);
  }
}
