/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class ResultValue extends Int8Member {

  public ResultValue(byte type) {
    super(type);
  }
}
