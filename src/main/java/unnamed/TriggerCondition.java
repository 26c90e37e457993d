package unnamed;

/**
 * A trigger group: its id, the time it was last changed and its rules per sensor.
 */
public class TriggerCondition extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry id = new TaggedEntry(this, new Int32Value(nextIndex++), "ID", false);
  public TaggedEntry timestamp = new TaggedEntry(this, new Int64Value(nextIndex++, 0L), "Timestamp", true);
  public TaggedEntry wifi = new TaggedEntry(this, new MacBeaconTriggerList(nextIndex++), "Wifi", false);
  public TaggedEntry wifiSsid = new TaggedEntry(this, new NamedBeaconTriggerList(nextIndex++), "Wifi SSID", false);
  public TaggedEntry bluetooth3 = new TaggedEntry(this, new MacBeaconTriggerList(nextIndex++), "Bluetooth3", false);
  public TaggedEntry bluetooth3Name = new TaggedEntry(this, new NamedBeaconTriggerList(nextIndex++), "Bluetooth3 Name", false);
  public TaggedEntry iBeacon = new TaggedEntry(this, new IBeaconTriggerListType(nextIndex++), "iBeacon", false);
  public TaggedEntry cell = new TaggedEntry(this, new CellTriggerList(nextIndex++), "Cell", false);
  public TaggedEntry power = new TaggedEntry(this, new PowerTriggerList(nextIndex++), "Power", false);

  public TriggerCondition(byte index)
  {
    super(index);
    addEntry(id);
    addEntry(timestamp);
    addEntry(wifi);
    addEntry(wifiSsid);
    addEntry(bluetooth3);
    addEntry(bluetooth3Name);
    addEntry(iBeacon);
    addEntry(cell);
    addEntry(power);
  }
}
