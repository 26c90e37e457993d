package unnamed;

/**
 * HTTP retry and back-off settings at home and when roaming.
 */
public class ThrottleConfig extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry home = new TaggedEntry(this, new RetrySettings(nextIndex++), "Home", false);
  public TaggedEntry roaming = new TaggedEntry(this, new RetrySettings(nextIndex++), "Roaming", false);

  public ThrottleConfig(byte index)
  {
    super(index);
    addEntry(home);
    addEntry(roaming);
  }
}
