/*
 * Record nesting two movement checks: an RssiThreshold for Wifi at code 0 and a GeofenceSettings
 * for GPS at code 1.
 */
package unnamed;

public class MovementDetection extends TaggedRecord
{
  private byte nextIndex = 0;

  public TaggedEntry wifiMovementDetection = new TaggedEntry(this, new RssiThreshold(nextIndex++), "Wifi Movement Detection", false);
  public TaggedEntry gpsMovementDetection = new TaggedEntry(this, new GeofenceSettings(nextIndex++), "GPS Movement Detection", false);

  public MovementDetection(byte index) {
    super(index);
    addEntry(wifiMovementDetection);
    addEntry(gpsMovementDetection);
  }
}
