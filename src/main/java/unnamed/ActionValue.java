/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class ActionValue extends Int8Member {

  public ActionValue(byte type) {
    super(type);
  }
}
