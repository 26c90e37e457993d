/*
 * Int8Member subtype that always takes an initial value along with its type code.
 */
package unnamed;

public class SecurityValue extends Int8Member {

  public SecurityValue(byte type, int value) {
    super(type, value);
  }
}
