/*
 * Plain holder for two public strings, also readable through two getters.
 */
package unnamed;

public class NamedPair {
  public String first;
  public String second;

  public NamedPair() {
    super();
  }

  public String getFirst() {
    return first;
  }

  public String getSecond() {
    return second;
  }
}
