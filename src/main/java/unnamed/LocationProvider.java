package unnamed;

/**
 * A source of location data that fills a LocationData while it listens.
 */
public interface LocationProvider {
	public void startListening(int value);
	public void stopListening();
	public void populateLocation(LocationData data, boolean updateCache);
	public boolean isAvailable();
	public boolean hasFreshLocation(long minAge);
	public void setAccuracy(int accuracy);
	public boolean isReady();
	public double getAccuracy();
	public void clearHistory();
}
