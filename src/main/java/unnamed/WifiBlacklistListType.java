package unnamed;

public class WifiBlacklistListType extends AbstractListValue
{
  public WifiBlacklistListType(byte index)
  {
    super(index);
  }

  public WifiBlacklistEntry newEntry()
  {
    return new WifiBlacklistEntry(getType());
  }

  @Override
  public WireField createItem()
  {
    return newEntry();
  }
}
