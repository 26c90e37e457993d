/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class EventMaskValue extends Int8Member {

  public EventMaskValue(byte type) {
    super(type);
  }
}
