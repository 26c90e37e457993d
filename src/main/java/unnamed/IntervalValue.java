/*
 * Int8Member subtype adding no behaviour; the constructors forward the type code and an optional
 * value.
 */
package unnamed;

public class IntervalValue extends Int8Member {

  public IntervalValue(byte type) {
    super(type);
  }

  public IntervalValue(byte type, int value) {
    super(type, value);
  }
}
