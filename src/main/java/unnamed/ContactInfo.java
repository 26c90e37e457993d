package unnamed;

/**
 * Numbers to register through by SMS, for one country.
 */
public class ContactInfo extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry country = new TaggedEntry(this, new StringValue(nextIndex++), "Country", false);
  public TaggedEntry numbers = new TaggedEntry(this, new StringList(nextIndex++), "Numbers", false);

  public ContactInfo(byte index)
  {
    super(index);
    addEntry(country);
    addEntry(numbers);
  }
}
