package unnamed;

/**
 * The request of a ClientMessage: who the client is and what it sends or asks for.
 */
public class Configuration2 extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry credentials = new TaggedEntry(this, new CredentialsStruct(nextIndex++), "Credentials", false);
  public TaggedEntry identity = new TaggedEntry(this, new ClientIdentity(nextIndex++), "Identity", false);
  public TaggedEntry deviceInfo = new TaggedEntry(this, new DeviceInfoStruct(nextIndex++), "Device Info", false);
  public TaggedEntry config = new TaggedEntry(this, new VersionConfigStruct(nextIndex++), "Config", false);
  public TaggedEntry locationUpdateList = new TaggedEntry(this, new LocationUpdateListType(nextIndex++), "Location Updates", false);
  public TaggedEntry smsCommand = new TaggedEntry(this, new SmsCommand(nextIndex++), "SMS Command", false);
  public TaggedEntry messageCounts = new TaggedEntry(this, new MessageCounts(nextIndex++), "Message Counts", false);
  public TaggedEntry triggerGroups = new TaggedEntry(this, new IdTimestampField(nextIndex++), "Trigger Groups", false);
  public TaggedEntry triggerActions = new TaggedEntry(this, new TimestampStruct(nextIndex++), "Trigger Actions", false);
  public TaggedEntry wifiBlacklist = new TaggedEntry(this, new TimestampedStruct(nextIndex++), "Wifi Blacklist", false);
  public TaggedEntry debugInfo = new TaggedEntry(this, new DebugInfoStruct(nextIndex++), "Debug Info", false);
  public TaggedEntry eventResults = new TaggedEntry(this, new EventResultList(nextIndex++), "Event Results", false);
  public TaggedEntry pushId = new TaggedEntry(this, new StringValue(nextIndex++), "Push ID", false);

  public Configuration2(byte index)
  {
    super(index);
    addEntry(credentials);
    addEntry(identity);
    addEntry(deviceInfo);
    addEntry(config);
    addEntry(locationUpdateList);
    addEntry(smsCommand);
    addEntry(messageCounts);
    addEntry(triggerGroups);
    addEntry(triggerActions);
    addEntry(wifiBlacklist);
    addEntry(debugInfo);
    addEntry(eventResults);
    addEntry(pushId);
  }
}
