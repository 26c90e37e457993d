/*
 * Spools NamedBeaconTrigger items to a temp file; the prototype item takes the header's type code,
 * which is set just before createItem runs.
 */
package unnamed;

public class NamedBeaconTriggerList extends FileBackedCollection
{
  public NamedBeaconTriggerList(byte index)
  {
    super(index);
  }

  public NamedBeaconTrigger createTrigger()
  {
    return new NamedBeaconTrigger(getType());
  }

  @Override
  public WireField createItem()
  {
    return createTrigger();
  }
}
