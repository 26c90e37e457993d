package unnamed;

/**
 * How often trigger scans run, and which trigger groups the configuration uses.
 */
public class ScanPeriod extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry period = new TaggedEntry(this, new Int32Value(nextIndex++), "Period", false);
  public TaggedEntry blePeriod = new TaggedEntry(this, new Int32Value(nextIndex++), "BLE Period", false);
  public TaggedEntry groups = new TaggedEntry(this, new IntegerList(nextIndex++, (byte)32), "Groups", false);

  public ScanPeriod(byte index)
  {
    super(index);
    addEntry(period);
    addEntry(blePeriod);
    addEntry(groups);
  }
}
