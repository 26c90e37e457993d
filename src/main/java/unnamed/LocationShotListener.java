package unnamed;

/**
 * Receives the outcome of one location shot.
 */
public interface LocationShotListener {
	void onTimeout();

	void onError(int errorCode, String errorMessage);

	void onLocation(LocationData location);
}
