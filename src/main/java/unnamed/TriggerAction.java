package unnamed;

/**
 * An action a fired trigger group runs: its type (location shot, get configuration...) and parameters.
 */
public class TriggerAction extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry id = new TaggedEntry(this, new Int32Value(nextIndex++), "ID", false);
  public TaggedEntry type7 = new TaggedEntry(this, new TypeValue(nextIndex++), "Type", false);
  public TaggedEntry param = new TaggedEntry(this, new ParamListType(nextIndex++), "Param", false);

  public TriggerAction(byte index)
  {
    super(index);
    addEntry(id);
    addEntry(type7);
    addEntry(param);
  }
}
