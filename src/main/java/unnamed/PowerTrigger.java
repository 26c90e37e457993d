package unnamed;

public class PowerTrigger extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry levelLow = new TaggedEntry(this, new Int8Value(nextIndex++), "Level Low", false);
  public TaggedEntry levelHigh = new TaggedEntry(this, new Int8Value(nextIndex++), "Level High", false);
  public TaggedEntry charging = new TaggedEntry(this, new BooleanValue(nextIndex++), "Charging", false);
  public TaggedEntry eventMask = new TaggedEntry(this, new EventMaskValue(nextIndex++), "Event Mask", false);
  public TaggedEntry actions = new TaggedEntry(this, new IntegerList(nextIndex++, (byte)32), "Actions", false);

  public PowerTrigger(byte index)
  {
    super(index);
    addEntry(levelLow);
    addEntry(levelHigh);
    addEntry(charging);
    addEntry(eventMask);
    addEntry(actions);
  }
}
