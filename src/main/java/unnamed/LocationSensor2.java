/*
 * Contract for a location source: start or stop updates, reset, and manage listeners.
 */
package unnamed;

public interface LocationSensor2 {

	public void reset();

	public void setEnabled(boolean enabled);

	public void addListener(LocationSensorListener listener);

	public void removeListener(LocationSensorListener listener);
}
