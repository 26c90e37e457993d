package unnamed;

/**
 * Tells whether the device has moved since the last good location.
 */
public interface MovementDetector {
	void onLocationUpdate(LocationData location);

	boolean hasMoved();
}
