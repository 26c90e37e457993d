/*
 * List whose items are CellTrigger records built with the list's own type code.
 */
package unnamed;

public class CellTriggerList extends AbstractListValue
{
  public CellTriggerList(byte index)
  {
    super(index);
  }

  public CellTrigger createTrigger()
  {
    return new CellTrigger(getType());
  }

  @Override
  public WireField createItem()
  {
    return createTrigger();
  }
}
