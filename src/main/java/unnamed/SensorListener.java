package unnamed;

/**
 * Told by SensorData when the scans started by startScan have all finished.
 */
public interface SensorListener {
	public void sendPendingScan();
}
