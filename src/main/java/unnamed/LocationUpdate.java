package unnamed;

/**
 * One location report: the fix and what the sensors saw with it.
 */
public class LocationUpdate extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry location = new TaggedEntry(this, new LocationFix3(nextIndex++), "Location", false);
  public TaggedEntry time = new TaggedEntry(this, new Int64Value(nextIndex++, 0L), "Time", true);
  public TaggedEntry cellTowers = new TaggedEntry(this, new CellTowerField(nextIndex++), "Cell Towers", false);
  public TaggedEntry wifiAccessPoints = new TaggedEntry(this, new WifiApField(nextIndex++), "Wifi Access Points", false);
  public TaggedEntry bluetoothDevices = new TaggedEntry(this, new BluetoothDeviceField(nextIndex++), "Bluetooth Devices", false);
  public TaggedEntry bleDevices = new TaggedEntry(this, new BleAdvertField(nextIndex++), "BLE Devices", false);
  public TaggedEntry events = new TaggedEntry(this, new EventField(nextIndex++), "Events", false);
  public TaggedEntry responseRequired = new TaggedEntry(this, new BooleanValue(nextIndex++, true), "Response Required", true);
  public TaggedEntry cached = new TaggedEntry(this, new BooleanValue(nextIndex++, false), "Cached", true);

  public LocationUpdate(byte index)
  {
    super(index);
    addEntry(location);
    addEntry(time);
    addEntry(cellTowers);
    addEntry(wifiAccessPoints);
    addEntry(bluetoothDevices);
    addEntry(bleDevices);
    addEntry(events);
    addEntry(responseRequired);
    addEntry(cached);
  }
}
