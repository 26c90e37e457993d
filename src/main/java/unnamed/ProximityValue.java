/*
 * Int8Member whose text form is a proximity word: describeProximity maps 1, 2 and 3 to Far, Near
 * and Immediate, and any other number to Unknown.
 */
package unnamed;

public class ProximityValue extends Int8Member {
  static public String describeProximity(int proximity) {
    String result;

    switch(proximity) {
      case 1:
        result = "Far";
        break;
      case 2:
        result = "Near";
        break;
      case 3:
        result = "Immediate";
        break;
      default:
        result = "Unknown";
        break;
    }

    return result;
  }

  public ProximityValue(byte type) {
    super(type);
  }

  @Override
  public String toString() {
    // e.g. a value of 2 prints as "Near", and 0 prints as "Unknown".
    return describeProximity(value);
  }
}
