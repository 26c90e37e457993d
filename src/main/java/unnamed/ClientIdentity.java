/*
 * Record of a client's identity: a Valid flag (default false), a Security value (default 0), a
 * friendly name and a client ID. Type codes 0–3 follow declaration order.
 */
package unnamed;

public class ClientIdentity extends TaggedRecord {
  private byte nextIndex = 0;

  public TaggedEntry valid = new TaggedEntry(this, new BooleanValue(nextIndex++, false), "Valid", true);
  public TaggedEntry security = new TaggedEntry(this, new SecurityValue(nextIndex++, 0), "Security", true);
  public TaggedEntry friendlyName = new TaggedEntry(this, new StringValue(nextIndex++), "Friendly name", false);
  public TaggedEntry clientId = new TaggedEntry(this, new StringValue(nextIndex++), "Client ID", false);

  public ClientIdentity(byte index)
  {
    super(index);
    addEntry(valid);
    addEntry(security);
    addEntry(friendlyName);
    addEntry(clientId);
  }
}
