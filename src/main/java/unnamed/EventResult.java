/*
 * Record of one event outcome: a result type, a boolean result and a reason string. Type codes 0–2
 * follow declaration order.
 */
package unnamed;

public class EventResult extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry type = new TaggedEntry(this, new ResultValue(nextIndex++), "Type", false);
  public TaggedEntry result = new TaggedEntry(this, new BooleanValue(nextIndex++), "Result", false);
  public TaggedEntry reason = new TaggedEntry(this, new StringValue(nextIndex++), "Reason", false);

  public EventResult(byte index) {
    super(index);
    addEntry(type);
    addEntry(result);
    addEntry(reason);
  }
}
