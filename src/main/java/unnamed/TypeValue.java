/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class TypeValue extends Int8Member {

  public TypeValue(byte type) {
    super(type);
  }
}
