package unnamed;

/**
 * A Wi-Fi network to leave out of scans: by masked MAC, SSID and/or mode (1 infrastructure, 2 ad-hoc).
 */
public class WifiBlacklistEntry extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry mac = new TaggedEntry(this, new MaskedAddress(nextIndex++), "MAC", false);
  public TaggedEntry ssid = new TaggedEntry(this, new StringValue(nextIndex++), "SSID", false);
  public TaggedEntry mode = new TaggedEntry(this, new IntervalValue(nextIndex++), "Mode", false);

  public WifiBlacklistEntry(byte index)
  {
    super(index);
    addEntry(mac);
    addEntry(ssid);
    addEntry(mode);
  }
}
