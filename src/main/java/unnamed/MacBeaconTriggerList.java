/*
 * Spools MacBeaconTrigger items to a temp file; the prototype item takes the header's type code,
 * which is set just before createItem runs.
 */
package unnamed;

public class MacBeaconTriggerList extends FileBackedCollection
{
  public MacBeaconTriggerList(byte index)
  {
    super(index);
  }

  public MacBeaconTrigger createTrigger()
  {
    return new MacBeaconTrigger(getType());
  }

  @Override
  public WireField createItem()
  {
    return createTrigger();
  }
}
