/*
 * Top-level configuration record of 18 tagged entries: flags, URLs, strings and nested records for
 * roaming, location providers, logging, auto-registration, triggers, location settings, aux params
 * and movement detection. Unlike the records that count with nextIndex, each entry's type code is
 * a literal, so declaration order does not set the codes. Codes 1, 9, 11, 16 and 18 are not
 * assigned here. The constructor adds the entries in declaration order.
 */
package unnamed;

public class ServiceConfig extends TaggedRecord
{
  /**
   * Each code is a fixed literal; a new entry needs a code that no entry here already uses.
   */
  public TaggedEntry registered = new TaggedEntry(this, new BooleanValue((byte)0, false), "Registered", true);
  /**
   * A nested ThrottleConfig record holds the roaming policy at code 2.
   */
  public TaggedEntry roamingPolicy = new TaggedEntry(this, new ThrottleConfig((byte)2), "Roaming Policy", false);
  public TaggedEntry locationProviders = new TaggedEntry(this, new LocationProviders2((byte)3), "Location Providers", false);
  public TaggedEntry debug = new TaggedEntry(this, new LogSettings((byte)4), "Debug", false);
  public TaggedEntry provideDeviceInfo = new TaggedEntry(this, new BooleanValue((byte)5, false), "Provide Device Info", false);
  /**
   * Expiry defaults to 60; the timestamp and type entries below default to 0.
   */
  public TaggedEntry expiry = new TaggedEntry(this, new Int16Value((byte)6, (short)60), "Expiry", true);
  public TaggedEntry serverUrl = new TaggedEntry(this, new StringValue((byte)7), "Server URL", false);
  /**
   * The Auto Register entry is a ContactInfo record.
   */
  public TaggedEntry autoRegister = new TaggedEntry(this, new ContactInfo((byte)8), "Auto Register", false);
  /**
   * The Triggers entry is a ScanPeriod record at code 10.
   */
  public TaggedEntry triggers = new TaggedEntry(this, new ScanPeriod((byte)10), "Triggers", false);
  /**
   * A nested LocationSettings2 record, whose own entries use codes 1–6.
   */
  public TaggedEntry locationSettings = new TaggedEntry(this, new LocationSettings2((byte)12), "Location Settings", false);
  public TaggedEntry timestamp = new TaggedEntry(this, new Int64Value((byte)13, 0L), "Timestamp", true);
  public TaggedEntry smsTag = new TaggedEntry(this, new StringValue((byte)14), "SMS Tag", false);
  /**
   * The aux parameters are held in a ParamListType at code 15.
   */
  public TaggedEntry auxParam = new TaggedEntry(this, new ParamListType((byte)15), "Aux Param", false);
  public TaggedEntry type = new TaggedEntry(this, new EnumTypeValue((byte)17, 0), "Type", true);
  public TaggedEntry movementDetection = new TaggedEntry(this, new MovementDetection((byte)19), "Movement Detection", false);
  public TaggedEntry inboxUrl = new TaggedEntry(this, new StringValue((byte)20), "Inbox URL", false);
  public TaggedEntry friendFinderUrl = new TaggedEntry(this, new StringValue((byte)21), "Friend Finder URL", false);
  public TaggedEntry name = new TaggedEntry(this, new StringValue((byte)22), "Name", false);

  public ServiceConfig(byte index)
  {
    super(index);
    addEntry(registered);
    addEntry(roamingPolicy);
    addEntry(locationProviders);
    addEntry(debug);
    addEntry(provideDeviceInfo);
    addEntry(expiry);
    addEntry(serverUrl);
    addEntry(autoRegister);
    addEntry(triggers);
    addEntry(locationSettings);
    addEntry(timestamp);
    addEntry(smsTag);
    addEntry(auxParam);
    addEntry(type);
    addEntry(movementDetection);
    addEntry(inboxUrl);
    addEntry(friendFinderUrl);
    addEntry(name);
  }
}
