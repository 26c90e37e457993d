/*
 * Contract for a BLE scanner that reports found devices to a BleScanCallback.
 */
package unnamed;

public interface BleScanner {
	public boolean isScanning();
	public boolean startScanning(BleScanCallback callback);
	public void setCallback(BleScanCallback callback);
	public boolean isAvailable();
	public void stopScanning();
	
}
