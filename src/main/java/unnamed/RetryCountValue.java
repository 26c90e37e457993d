/*
 * Int8Member subtype adding no behaviour; the constructor only forwards the type code.
 */
package unnamed;

public class RetryCountValue extends Int8Member {

  public RetryCountValue(byte type) {
    super(type);
  }
}
