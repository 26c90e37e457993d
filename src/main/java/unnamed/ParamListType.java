package unnamed;

public class ParamListType extends AbstractListValue
{
  public ParamListType(byte index)
  {
    super(index);
  }

  public IdValueSetting newParams()
  {
    return new IdValueSetting(getType());
  }

  @Override
  public WireField createItem()
  {
    return newParams();
  }
}
