/*
 * List whose items are EventResult records built with the list's own type code.
 */
package unnamed;

public class EventResultList extends AbstractListValue
{
  public EventResultList(byte index)
  {
    super(index);
  }

  public EventResult createTrigger()
  {
    return new EventResult(getType());
  }

  @Override
  public WireField createItem()
  {
    return createTrigger();
  }
}
