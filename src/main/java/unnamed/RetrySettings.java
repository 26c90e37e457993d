/*
 * Record of retry settings: an HTTP Retry value defaulting to 1, SMS and SMS International flags
 * defaulting to false, and an HTTP backoff integer list. Type codes 0–3 follow declaration order.
 */
package unnamed;

public class RetrySettings extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry httpRetry = new TaggedEntry(this, new Int8Value(nextIndex++, 1), "HTTP Retry", true);
  public TaggedEntry sms = new TaggedEntry(this, new BooleanValue(nextIndex++, false), "SMS", true);
  public TaggedEntry smsInternational = new TaggedEntry(this, new BooleanValue(nextIndex++, false), "SMS International", true);
  public TaggedEntry httpBackoff = new TaggedEntry(this, new IntegerList(nextIndex++, (byte)16), "HTTP Backoff", false);

  public RetrySettings(byte index) {
    super(index);
    addEntry(httpRetry);
    addEntry(sms);
    addEntry(smsInternational);
    addEntry(httpBackoff);
  }
}
