/*
 * Contract for classic Bluetooth discovery: enablement, support, starting discovery, reset and
 * results.
 */
package unnamed;

import java.util.List;

public interface BluetoothSensor {

	public boolean isEnabled();

	public boolean isSupported();

	public boolean startDiscovery(Completable supplier);

	public void reset();

	public List getDiscoveredDevices();
}
