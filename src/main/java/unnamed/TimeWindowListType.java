package unnamed;

public class TimeWindowListType extends AbstractListValue
{
  public TimeWindowListType(byte index)
  {
    super(index);
  }

  public TimeWindow newWindow()
  {
    return new TimeWindow(getType());
  }

  @Override
  public WireField createItem()
  {
    return newWindow();
  }
}
