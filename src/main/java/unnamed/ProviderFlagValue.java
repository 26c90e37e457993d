/*
 * Int8Member subtype that always takes an initial value along with its type code.
 */
package unnamed;

public class ProviderFlagValue extends Int8Member {

  public ProviderFlagValue(byte type, int value) {
    super(type, value);
  }
}
