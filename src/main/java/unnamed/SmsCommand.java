package unnamed;

/**
 * Commands the server sends for ConfigCommands to run.
 */
public class SmsCommand extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry command = new TaggedEntry(this, new StringList(nextIndex++), "Command", false);

  public SmsCommand(byte index)
  {
    super(index);
    addEntry(command);
  }
}
