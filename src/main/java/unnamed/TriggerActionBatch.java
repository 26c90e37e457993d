package unnamed;

public class TriggerActionBatch extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry timestamp = new TaggedEntry(this, new Int64Value(nextIndex++, 0L), "Timestamp", true);
  public TaggedEntry triggerAction = new TaggedEntry(this, new TriggerActionListType(nextIndex++), "Trigger Action", false);

  public TriggerActionBatch(byte index)
  {
    super(index);
    addEntry(timestamp);
    addEntry(triggerAction);
  }
}
