/*
 * Record pairing an integer ID with a string value; type codes 0 and 1 follow declaration order.
 */
package unnamed;

public class IdValueSetting extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry id = new TaggedEntry(this, new Int32Value(nextIndex++), "ID", false);
  public TaggedEntry value = new TaggedEntry(this, new StringValue(nextIndex++), "Value", false);

  public IdValueSetting(byte index) {
    super(index);
    addEntry(id);
    addEntry(value);
  }
}
