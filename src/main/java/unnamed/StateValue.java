/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class StateValue extends Int8Member {

  public StateValue(byte type) {
    super(type);
  }
}
