package unnamed;

/**
 * The response of a ClientMessage: the outcome and what the server hands the client.
 */
public class ModuleSettings extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry result = new TaggedEntry(this, new ResultValue(nextIndex++), "Result", false);
  public TaggedEntry reason = new TaggedEntry(this, new StringValue(nextIndex++), "Reason", false);
  public TaggedEntry credentials = new TaggedEntry(this, new CredentialsStruct(nextIndex++), "Credentials", false);
  public TaggedEntry identity = new TaggedEntry(this, new ClientIdentity(nextIndex++), "Identity", false);
  public TaggedEntry config = new TaggedEntry(this, new ServiceConfigList(nextIndex++), "Config", false);
  public TaggedEntry triggerGroups = new TaggedEntry(this, new TriggerConditionListType(nextIndex++), "Trigger Groups", false);
  public TaggedEntry triggerActions = new TaggedEntry(this, new TriggerActionBatch(nextIndex++), "Trigger Actions", false);
  public TaggedEntry wifiBlacklist = new TaggedEntry(this, new WifiBlacklistBatch(nextIndex++), "Wifi Blacklist", false);
  public TaggedEntry smsCommand = new TaggedEntry(this, new SmsCommand(nextIndex++), "SMS Command", false);
  public TaggedEntry messageCounts = new TaggedEntry(this, new MessageCounts(nextIndex++), "Message Counts", false);
  public TaggedEntry properties = new TaggedEntry(this, new PropertyStateList(nextIndex++), "Properties", false);
  public TaggedEntry compressedXml = new TaggedEntry(this, new CompressedXmlStruct(nextIndex++), "Compressed XML", false);

  public ModuleSettings(byte index)
  {
    super(index);
    addEntry(result);
    addEntry(reason);
    addEntry(credentials);
    addEntry(identity);
    addEntry(config);
    addEntry(triggerGroups);
    addEntry(triggerActions);
    addEntry(wifiBlacklist);
    addEntry(smsCommand);
    addEntry(messageCounts);
    addEntry(properties);
    addEntry(compressedXml);
  }
}
