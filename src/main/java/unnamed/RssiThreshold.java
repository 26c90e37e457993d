package unnamed;

/**
 * Wi-Fi movement detection: on or off, and the weakest RSSI that counts.
 */
public class RssiThreshold extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry enable = new TaggedEntry(this, new BooleanValue(nextIndex++, false), "Enable", true);
  public TaggedEntry rssi = new TaggedEntry(this, new Int16Value(nextIndex++), "RSSI", false);

  public RssiThreshold(byte index)
  {
    super(index);
    addEntry(enable);
    addEntry(rssi);
  }
}
