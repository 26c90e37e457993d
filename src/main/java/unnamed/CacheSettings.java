/*
 * Record of three cache limits: Max Items (default 0), Max Age (default 0) and Max Batch Size
 * (default 10). Their type codes 0–2 come from nextIndex in declaration order.
 */
package unnamed;

public class CacheSettings extends TaggedRecord {
  /**
   * Inserting or reordering entries shifts every later type code.
   */
  private byte nextIndex = 0;

  public TaggedEntry maxItems = new TaggedEntry(this, new Int16Value(nextIndex++, (short)0), "Max Items", true);
  public TaggedEntry maxAge = new TaggedEntry(this, new Int32Value(nextIndex++, 0), "Max Age", true);
  public TaggedEntry maxBatchSize = new TaggedEntry(this, new Int16Value(nextIndex++, (short)10), "Max Batch Size", true);

  public CacheSettings(byte index) {
    super(index);
    addEntry(maxItems);
    addEntry(maxAge);
    addEntry(maxBatchSize);
  }
}
