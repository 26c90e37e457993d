/*
 * Record of one location fix: a coordinate pair, a fix type, and accuracy and speed as doubles.
 * Type codes 0–3 follow declaration order through nextIndex.
 */
package unnamed;

public class LocationFix3 extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry coordinates = new TaggedEntry(this, new DoublePairValue(nextIndex++), "Coordinates", false);
  public TaggedEntry type = new TaggedEntry(this, new TypeValue(nextIndex++), "Type", false);
  public TaggedEntry accuracy = new TaggedEntry(this, new DoubleValue(nextIndex++), "Accuracy", false);
  public TaggedEntry speed = new TaggedEntry(this, new DoubleValue(nextIndex++), "Speed", false);

  public LocationFix3(byte index)
  {
    super(index);
    addEntry(coordinates);
    addEntry(type);
    addEntry(accuracy);
    addEntry(speed);
  }
}
