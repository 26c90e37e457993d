/*
 * List whose items are ServiceConfig records built with the list's own type code.
 */
package unnamed;

public class ServiceConfigList extends AbstractListValue
{
  public ServiceConfigList(byte index)
  {
    super(index);
  }

  public ServiceConfig createTrigger()
  {
    return new ServiceConfig(getType());
  }

  @Override
  public WireField createItem()
  {
    return createTrigger();
  }
}
