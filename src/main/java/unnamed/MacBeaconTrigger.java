/*
 * Record matching a masked MAC address with RSSI high and low values, a Count defaulting to 1, an
 * event mask and an actions list. Type codes 0–5 follow declaration order through nextIndex.
 */
package unnamed;

public class MacBeaconTrigger extends TaggedRecord
{
  /**
   * Inserting or reordering entries shifts every later type code.
   */
  private byte nextIndex = 0;

  public TaggedEntry mac = new TaggedEntry(this, new MaskedAddress(nextIndex++), "MAC", false);
  public TaggedEntry rssiHigh = new TaggedEntry(this, new Int8Value(nextIndex++), "RSSI High", false);
  public TaggedEntry rssiLow = new TaggedEntry(this, new Int8Value(nextIndex++), "RSSI Low", false);
  public TaggedEntry count = new TaggedEntry(this, new Int8Value(nextIndex++, 1), "Count", true);
  public TaggedEntry eventMask = new TaggedEntry(this, new EventMaskValue(nextIndex++), "Event Mask", false);
  public TaggedEntry actions = new TaggedEntry(this, new IntegerList(nextIndex++, (byte)32), "Actions", false);

  public MacBeaconTrigger(byte index)
  {
    super(index);
    addEntry(mac);
    addEntry(rssiHigh);
    addEntry(rssiLow);
    addEntry(count);
    addEntry(eventMask);
    addEntry(actions);
  }
}
