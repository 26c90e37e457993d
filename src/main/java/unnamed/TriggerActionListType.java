package unnamed;

public class TriggerActionListType extends AbstractListValue
{
  public TriggerActionListType(byte index)
  {
    super(index);
  }

  public TriggerAction newAction()
  {
    return new TriggerAction(getType());
  }

  @Override
  public WireField createItem()
  {
    return newAction();
  }
}
