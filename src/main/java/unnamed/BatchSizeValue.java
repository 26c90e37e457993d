/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class BatchSizeValue extends Int8Member {

  public BatchSizeValue(byte type) {
    super(type);
  }
}
