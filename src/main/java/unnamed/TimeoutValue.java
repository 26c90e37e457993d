/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class TimeoutValue extends Int8Member {

  public TimeoutValue(byte type) {
    super(type);
  }
}
