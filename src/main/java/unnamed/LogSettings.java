/*
 * Record of log settings: a Log Level defaulting to 0, a Size defaulting to 1048576 (1024 × 1024)
 * and a Provide Log flag. Type codes 0–2 follow declaration order.
 */
package unnamed;

public class LogSettings extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry logLevel = new TaggedEntry(this, new LogLevelValue(nextIndex++, 0), "Log Level", true);
  public TaggedEntry size = new TaggedEntry(this, new Int32Value(nextIndex++, 1048576), "Size", true);
  public TaggedEntry provideLog = new TaggedEntry(this, new BooleanValue(nextIndex++), "Provide Log", false);

  public LogSettings(byte index)
  {
    super(index);
    addEntry(logLevel);
    addEntry(size);
    addEntry(provideLog);
  }
}
