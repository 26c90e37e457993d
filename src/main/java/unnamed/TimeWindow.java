package unnamed;

/**
 * One period of a weekly schedule, as Schedule2.addPeriod takes it.
 */
public class TimeWindow extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry day = new TaggedEntry(this, new Int8Value(nextIndex++), "Day", false);
  public TaggedEntry onTime = new TaggedEntry(this, new Int32Value(nextIndex++), "On Time", false);
  public TaggedEntry offTime = new TaggedEntry(this, new Int32Value(nextIndex++), "Off Time", false);

  public TimeWindow(byte index)
  {
    super(index);
    addEntry(day);
    addEntry(onTime);
    addEntry(offTime);
  }
}
