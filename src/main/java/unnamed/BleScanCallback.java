package unnamed;

/**
 * Receives the devices found by a BleScanner, registered through startScanning and removed
 * through setCallback.
 */
public interface BleScanCallback {
	/**
	 * Called with each BLE device that is scanned.
	 */
	public void onDevice(BleDevice bleDevice);
}
