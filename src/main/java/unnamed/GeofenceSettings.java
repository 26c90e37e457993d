/*
 * Record pairing an Enable flag (default false) with a Radius integer; type codes 0 and 1 follow
 * declaration order.
 */
package unnamed;

public class GeofenceSettings extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry enable = new TaggedEntry(this, new BooleanValue(nextIndex++, false), "Enable", true);
  public TaggedEntry radius = new TaggedEntry(this, new Int32Value(nextIndex++), "Radius", false);

  public GeofenceSettings(byte index) {
    super(index);
    addEntry(enable);
    addEntry(radius);
  }
}
