/*
 * Record of five provider flags: GPS, Wifi, Cell, Bluetooth and Bluetooth4. Their defaults are 1,
 * 2, 1, 0 and 0 in that order, and their type codes 0–4 follow declaration order.
 */
package unnamed;

public class LocationProviders2 extends TaggedRecord
{
  private byte nextIndex = 0;

  /**
   * Reordering these entries changes both their codes and which default goes with which code.
   */
  public TaggedEntry gps = new TaggedEntry(this, new ProviderFlagValue(nextIndex++, 1), "GPS", true);
  public TaggedEntry wifi = new TaggedEntry(this, new ProviderFlagValue(nextIndex++, 2), "Wifi", true);
  public TaggedEntry cell = new TaggedEntry(this, new ProviderFlagValue(nextIndex++, 1), "Cell", true);
  public TaggedEntry bluetooth = new TaggedEntry(this, new ProviderFlagValue(nextIndex++, 0), "Bluetooth", true);
  public TaggedEntry bluetooth4 = new TaggedEntry(this, new ProviderFlagValue(nextIndex++, 0), "Bluetooth4", true);

  public LocationProviders2(byte index)
  {
    super(index);
    addEntry(gps);
    addEntry(wifi);
    addEntry(cell);
    addEntry(bluetooth);
    addEntry(bluetooth4);
  }
}
