package unnamed;

public class PowerTriggerList extends AbstractListValue
{
  public PowerTriggerList(byte index)
  {
    super(index);
  }

  public PowerTrigger createTrigger()
  {
    return new PowerTrigger(getType());
  }

  @Override
  public WireField createItem()
  {
    return createTrigger();
  }
}
