package unnamed;

/**
 * What DeviceInfoTask reports about the device and the app.
 */
public class DeviceInfoStruct extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry time = new TaggedEntry(this, new Int64Value(nextIndex++, 0L), "Time", true);
  public TaggedEntry version = new TaggedEntry(this, new StringValue(nextIndex++), "Version", false);
  public TaggedEntry deviceName = new TaggedEntry(this, new StringValue(nextIndex++), "Device Name", false);
  public TaggedEntry platformVersion = new TaggedEntry(this, new StringValue(nextIndex++), "Platform Version", false);
  public TaggedEntry manufacturer = new TaggedEntry(this, new StringValue(nextIndex++), "Manufacturer", false);
  public TaggedEntry imei = new TaggedEntry(this, new StringValue(nextIndex++), "IMEI", false);
  public TaggedEntry imsi = new TaggedEntry(this, new StringValue(nextIndex++), "IMSI", false);
  public TaggedEntry deviceType = new TaggedEntry(this, new RetryCountValue(nextIndex++), "Device Type", false);
  public TaggedEntry country = new TaggedEntry(this, new StringValue(nextIndex++), "Country", false);
  public TaggedEntry homeOperator = new TaggedEntry(this, new StringValue(nextIndex++), "Home Operator", false);
  public TaggedEntry deviceMac = new TaggedEntry(this, new MacAddress(nextIndex++), "Device MAC", false);
  public TaggedEntry applicationId = new TaggedEntry(this, new StringValue(nextIndex++), "Application ID", false);
  public TaggedEntry applicationName = new TaggedEntry(this, new StringValue(nextIndex++), "Application Name", false);
  public TaggedEntry applicationVersion = new TaggedEntry(this, new StringValue(nextIndex++), "Application Version", false);

  public DeviceInfoStruct(byte index)
  {
    super(index);
    addEntry(time);
    addEntry(version);
    addEntry(deviceName);
    addEntry(platformVersion);
    addEntry(manufacturer);
    addEntry(imei);
    addEntry(imsi);
    addEntry(deviceType);
    addEntry(country);
    addEntry(homeOperator);
    addEntry(deviceMac);
    addEntry(applicationId);
    addEntry(applicationName);
    addEntry(applicationVersion);
  }
}
