/*
 * Record of one property: type, friendly name and value strings plus a State value. Type codes 0–3
 * follow declaration order, so State is code 1.
 */
package unnamed;

public class PropertyState extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry type = new TaggedEntry(this, new StringValue(nextIndex++), "Type", false);
  public TaggedEntry state = new TaggedEntry(this, new StateValue(nextIndex++), "State", false);
  public TaggedEntry friendlyName = new TaggedEntry(this, new StringValue(nextIndex++), "Friendly Name", false);
  public TaggedEntry value = new TaggedEntry(this, new StringValue(nextIndex++), "Value", false);

  public PropertyState(byte index) {
    super(index);
    addEntry(type);
    addEntry(state);
    addEntry(friendlyName);
    addEntry(value);
  }
}
