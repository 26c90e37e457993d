package unnamed;

public class TriggerConditionListType extends AbstractListValue
{
  public TriggerConditionListType(byte index)
  {
    super(index);
  }

  public TriggerCondition newCondition()
  {
    return new TriggerCondition(getType());
  }

  @Override
  public WireField createItem()
  {
    return newCondition();
  }
}
