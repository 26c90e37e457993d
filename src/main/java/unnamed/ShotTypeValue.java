/*
 * Int8Member subtype that always takes an initial value along with its type code.
 */
package unnamed;

public class ShotTypeValue extends Int8Member {

  public ShotTypeValue(byte type, int value) {
    super(type, value);
  }
}
