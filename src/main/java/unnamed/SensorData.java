package unnamed;

import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * The sensor readings one trigger evaluation works on. Handlers mark what they need
 * (markSensorData), startScan runs those scans, and collectData takes the results. Statuses:
 * 0 data, 2 sensor off, 5 not supported, 6 not requested, 7 scan started but no data.
 */
public class SensorData implements Completable, BleScanCallback {
	private SensorListener owner;
	private SensorListener listener = null;
	private int pendingScans = 0;

	private boolean wifiEnabled = false;
	private boolean wifiScanning = false;
	private boolean bluetoothEnabled = false;
	private boolean bleEnabled = false;

	private Vector wifiScanList = null;
	private List bluetoothResults = null;
	private CachePolicySet bleScan = null;
	private Set bleResults = null;
	private CellData cellData = null;

	private int wifiStatus = 6;
	private int bluetoothStatus = 6;
	private int bleStatus = 6;
	private int cellStatus = 6;

	public SensorData(SensorListener owner) {
		this.owner = owner;
	}

	/**
	 * Starts the marked Wi-Fi, Bluetooth and BLE scans. The listener (may be null) is told once
	 * the Wi-Fi and Bluetooth scans have completed; BLE devices are gathered until collectData.
	 */
	public void startScan(SensorListener listener) {
		PlatformFactory factory = PlatformHolder.getFactory();
		boolean done;
		synchronized (this) {
			this.listener = listener;
			pendingScans = 1;
			if (wifiEnabled || wifiScanning) {
				ScanController wifi = factory.getWifiSensor();
				wifiStatus = wifi.isEnabled() ? 7 : 2;
				if (wifiStatus == 7 && wifi.addListener(this)) {
					pendingScans++;
				}
			}
			if (bluetoothEnabled) {
				BluetoothSensor bluetooth = factory.getBluetoothSensor();
				bluetoothStatus = bluetooth.isSupported() ? 7 : 5;
				if (bluetoothStatus == 7 && bluetooth.startDiscovery(this)) {
					pendingScans++;
				}
			}
			if (bleEnabled) {
				BleScanner scanner = factory.createBleScanner();
				if (scanner == null) {
					bleStatus = 5;
				} else if (!scanner.isScanning()) {
					// Bluetooth is off (isAvailable would switch it on)
					bleStatus = 2;
				} else {
					bleStatus = 7;
					bleScan = new CachePolicySet(CachePolicy.KEEP_STRONGEST);
					if (!scanner.startScanning(this)) {
						bleStatus = 2;
					}
				}
			}
			done = --pendingScans == 0;
		}
		if (done && listener != null) {
			listener.sendPendingScan();
		}
	}

	/**
	 * Called by the Wi-Fi and Bluetooth sensors when their scan has finished.
	 */
	@Override
	public void complete() {
		boolean done;
		synchronized (this) {
			done = pendingScans > 0 && --pendingScans == 0;
		}
		if (done && listener != null) {
			listener.sendPendingScan();
		}
	}

	@Override
	public void onDevice(BleDevice bleDevice) {
		synchronized (this) {
			if (bleScan != null && bleDevice != null) {
				bleScan.addWithPolicy(bleDevice);
			}
		}
	}

	/**
	 * Takes the results of the scans that were started, and the current cell.
	 */
	public synchronized void collectData() {
		PlatformFactory factory = PlatformHolder.getFactory();
		if (wifiStatus == 7) {
			wifiScanList = factory.getWifiSensor().getResults();
			wifiStatus = wifiScanList != null ? 0 : 7;
		}
		if (bluetoothStatus == 7) {
			bluetoothResults = factory.getBluetoothSensor().getDiscoveredDevices();
			bluetoothStatus = bluetoothResults != null ? 0 : 7;
		}
		if (bleStatus == 7) {
			bleResults = bleScan;
			bleScan = null;
			bleStatus = 0;
			// Leaves the scanner; it stops the radio scan when no listener is left
			factory.createBleScanner().setCallback(this);
		}
		try {
			cellData = factory.createCellInfoProvider().getCellInfo();
			cellStatus = cellData != null ? 0 : 2;
		} catch (Exception e) {
			LogFacade.error("SensorData: Exception reading cell info - " + e.getMessage());
		}
	}

	public boolean isWifiEnabled() {
		return wifiEnabled;
	}

	public void setWifiEnabled(boolean wifiEnabled) {
		this.wifiEnabled = wifiEnabled;
	}

	/**
	 * Set when wildcard Wi-Fi triggers need a scan of their own.
	 */
	public boolean isWifiScanning() {
		return wifiScanning;
	}

	public void setWifiScanning(boolean wifiScanning) {
		this.wifiScanning = wifiScanning;
	}

	public boolean isBluetoothEnabled() {
		return bluetoothEnabled;
	}

	public void setBluetoothEnabled(boolean bluetoothEnabled) {
		this.bluetoothEnabled = bluetoothEnabled;
	}

	public boolean isBleEnabled() {
		return bleEnabled;
	}

	public void setBleEnabled(boolean bleEnabled) {
		this.bleEnabled = bleEnabled;
	}

	/**
	 * The WifiNetworks of the scan, or null.
	 */
	public Vector getWifiScanList() {
		return wifiScanList;
	}

	/**
	 * The WifiNetworks whose RSSI lies within low..high (inclusive), or null.
	 */
	public Vector getWifiResultRange(int low, int high) {
		return NetworkUtils.filterItems(wifiScanList, low, high);
	}

	/**
	 * The ScanResult2s of the Bluetooth discovery, or null.
	 */
	public List getBluetoothResults() {
		return bluetoothResults;
	}

	/**
	 * The BleDevices seen, or null.
	 */
	public Set getBleResults() {
		return bleResults;
	}

	public CellData getCellData() {
		return cellData;
	}

	public int getWifiStatus() {
		return wifiStatus;
	}

	public int getBluetoothStatus() {
		return bluetoothStatus;
	}

	public int getBleStatus() {
		return bleStatus;
	}

	public int getCellStatus() {
		return cellStatus;
	}
}
