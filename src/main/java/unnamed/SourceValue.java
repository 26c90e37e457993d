/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class SourceValue extends Int8Member {

  public SourceValue(byte type) {
    super(type);
  }
}
