package unnamed;

public class IBeaconTrigger extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry uuid = new TaggedEntry(this, new BytesValue(nextIndex++), "UUID", false);
  public TaggedEntry major = new TaggedEntry(this, new ShortValue(nextIndex++), "Major", false);
  public TaggedEntry minor = new TaggedEntry(this, new ShortValue(nextIndex++), "Minor", false);
  public TaggedEntry rssiHigh = new TaggedEntry(this, new Int8Value(nextIndex++), "RSSI High", false);
  public TaggedEntry rssiLow = new TaggedEntry(this, new Int8Value(nextIndex++), "RSSI Low", false);
  public TaggedEntry proximity = new TaggedEntry(this, new ProximityValue(nextIndex++), "Proximity", false);
  public TaggedEntry count = new TaggedEntry(this, new Int8Value(nextIndex++, 1), "Count", true);
  public TaggedEntry eventMask = new TaggedEntry(this, new EventMaskValue(nextIndex++), "Event Mask", false);
  public TaggedEntry actions = new TaggedEntry(this, new IntegerList(nextIndex++, (byte)32), "Actions", false);

  public IBeaconTrigger(byte index)
  {
    super(index);
    addEntry(uuid);
    addEntry(major);
    addEntry(minor);
    addEntry(rssiHigh);
    addEntry(rssiLow);
    addEntry(proximity);
    addEntry(count);
    addEntry(eventMask);
    addEntry(actions);
  }
}
