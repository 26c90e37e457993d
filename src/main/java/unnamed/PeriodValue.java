/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class PeriodValue extends Int8Member {

  public PeriodValue(byte type) {
    super(type);
  }
}
