/*
 * Record of location settings: Period, Timeout (default 90), Accuracy (default 50), a schedule
 * list, a nested CacheSettings record and a shot type (default 0).
 */
package unnamed;

public class LocationSettings2 extends TaggedRecord
{
  /**
   * Starts at 1, so the codes run 1–6. It must stay declared above the entries: initialisers run
   * in textual order, and below them the entries would count from the default 0.
   */
  private byte nextIndex = 1;

  public TaggedEntry period = new TaggedEntry(this, new Int16Value(nextIndex++), "Period", false);
  public TaggedEntry timeout = new TaggedEntry(this, new Int16Value(nextIndex++, (short)90), "Timeout", true);
  public TaggedEntry accuracy = new TaggedEntry(this, new Int16Value(nextIndex++, (short)50), "Accuracy", true);
  public TaggedEntry schedule = new TaggedEntry(this, new TimeWindowListType(nextIndex++), "Schedule", false);
  public TaggedEntry cache = new TaggedEntry(this, new CacheSettings(nextIndex++), "Cache", false);
  public TaggedEntry locationShotType = new TaggedEntry(this, new ShotTypeValue(nextIndex++, 0), "Location Shot Type", true);

  public LocationSettings2(byte index) {
    super(index);

    addEntry(period);
    addEntry(timeout);
    addEntry(accuracy);
    addEntry(schedule);
    addEntry(cache);
    addEntry(locationShotType);
  }
}
