package unnamed;

public class IBeaconTriggerListType extends AbstractListValue
{
  public IBeaconTriggerListType(byte index)
  {
    super(index);
  }

  public IBeaconTrigger newTrigger()
  {
    return new IBeaconTrigger(getType());
  }

  @Override
  public WireField createItem()
  {
    return newTrigger();
  }
}
