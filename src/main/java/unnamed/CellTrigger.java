/*
 * Record describing a cell match: ID, MNC, MCC and LAC integers, a Count defaulting to 1, an event
 * mask and a list of actions. Type codes 0–6 come from nextIndex in declaration order, because
 * field initialisers run top to bottom.
 */
package unnamed;

public class CellTrigger extends TaggedRecord
{
  /**
   * Inserting an entry mid-list renumbers every later code.
   */
  private byte nextIndex = 0;

  public TaggedEntry id = new TaggedEntry(this, new Int32Value(nextIndex++), "ID", false);
  public TaggedEntry mnc = new TaggedEntry(this, new Int32Value(nextIndex++), "MNC", false);
  public TaggedEntry mcc = new TaggedEntry(this, new Int32Value(nextIndex++), "MCC", false);
  public TaggedEntry lac = new TaggedEntry(this, new Int32Value(nextIndex++), "LAC", false);
  public TaggedEntry count = new TaggedEntry(this, new Int8Value(nextIndex++, 1), "Count", true);
  public TaggedEntry eventMask = new TaggedEntry(this, new EventMaskValue(nextIndex++), "Event Mask", false);
  public TaggedEntry actions = new TaggedEntry(this, new IntegerList(nextIndex++, (byte)32), "Actions", false);

  public CellTrigger(byte index)
  {
    super(index);
    addEntry(id);
    addEntry(mnc);
    addEntry(mcc);
    addEntry(lac);
    addEntry(count);
    addEntry(eventMask);
    addEntry(actions);
  }
}
