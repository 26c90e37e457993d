package unnamed;

public class LocationUpdateListType extends AbstractListValue
{
  public LocationUpdateListType(byte index)
  {
    super(index);
  }

  public LocationUpdate newLocationUpdate()
  {
    return new LocationUpdate(getType());
  }

  @Override
  public WireField createItem()
  {
    return newLocationUpdate();
  }
}
