/*
 * Int8Member subtype that always takes an initial value along with its type code.
 */
package unnamed;

public class LogLevelValue extends Int8Member {

  public LogLevelValue(byte type, int value) {
    super(type, value);
  }
}
