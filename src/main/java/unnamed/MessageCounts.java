/*
 * Record of message counters: a Timestamp defaulting to 0, the new, total, unread and
 * unacknowledged counts, and a list of new GUID strings. nextIndex starts at 1, so the codes run
 * 1–6 in declaration order.
 */
package unnamed;

public class MessageCounts extends TaggedRecord
{
  /**
   * Must stay declared above the entries: initialisers run in textual order, and below them the
   * entries would count from the default 0.
   */
  private byte nextIndex = 1;

  public TaggedEntry timestamp = new TaggedEntry(this, new Int64Value(nextIndex++, 0L), "Timestamp", true);
  public TaggedEntry newCount = new TaggedEntry(this, new Int16Value(nextIndex++), "New count", false);
  public TaggedEntry totalCount = new TaggedEntry(this, new Int16Value(nextIndex++), "Total count", false);
  public TaggedEntry unreadCount = new TaggedEntry(this, new Int16Value(nextIndex++), "Unread count", false);
  public TaggedEntry newGuids = new TaggedEntry(this, new StringList(nextIndex++), "NewGuids", false);
  public TaggedEntry unacknowledgedCount = new TaggedEntry(this, new Int16Value(nextIndex++), "Unacknowleged count", false);

  public MessageCounts(byte index) {
    super(index);

    addEntry(timestamp);
    addEntry(newCount);
    addEntry(totalCount);
    addEntry(unreadCount);
    addEntry(newGuids);
    addEntry(unacknowledgedCount);
  }
}
