package unnamed;

public class WifiBlacklistBatch extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry timestamp = new TaggedEntry(this, new Int64Value(nextIndex++, 0L), "Timestamp", true);
  public TaggedEntry wifiBlacklist = new TaggedEntry(this, new WifiBlacklistListType(nextIndex++), "Wifi Blacklist", false);

  public WifiBlacklistBatch(byte index)
  {
    super(index);
    addEntry(timestamp);
    addEntry(wifiBlacklist);
  }
}
