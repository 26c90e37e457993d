/*
 * List whose items are PropertyState records built with the list's own type code.
 */
package unnamed;

public class PropertyStateList extends AbstractListValue
{
  public PropertyStateList(byte index)
  {
    super(index);
  }

  public PropertyState createState()
  {
    return new PropertyState(getType());
  }

  @Override
  public WireField createItem()
  {
    return createState();
  }
}
