package unnamed;

import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Everything one location report carries: the GPS fix and what the Wi-Fi, Bluetooth, BLE and
 * cell sensors saw, each with its status code (as in SensorData).
 */
public class LocationData {
	private LocationFix gpsLocation = null;
	private Vector wifiAccessPoints = null;
	private List bluetoothDevices = null;
	private Set bleDevices = null;
	private CellData cellTower = null;

	private int gpsStatus = 6;
	private int wifiStatus = 6;
	private int bluetoothStatus = 6;
	private int beaconStatus = 6;
	private int cellStatus = 6;

	public LocationFix getGpsLocation() {
		return gpsLocation;
	}

	public void setGpsLocation(LocationFix gpsLocation) {
		this.gpsLocation = gpsLocation;
	}

	/**
	 * Accuracy of the GPS fix in metres, or NaN without one.
	 */
	public double getAccuracy() {
		return gpsLocation != null ? gpsLocation.getAccuracy() : Double.NaN;
	}

	public Vector getWifiAccessPoints() {
		return wifiAccessPoints;
	}

	public void setWifiAccessPoints(Vector wifiAccessPoints) {
		this.wifiAccessPoints = wifiAccessPoints;
	}

	public void setBluetoothDevices(List bluetoothDevices) {
		this.bluetoothDevices = bluetoothDevices;
	}

	public void setBleDevices(Set bleDevices) {
		this.bleDevices = bleDevices;
	}

	public CellData getCellTower() {
		return cellTower;
	}

	public void setCellTower(CellData cellTower) {
		this.cellTower = cellTower;
	}

	public int getGpsStatus() {
		return gpsStatus;
	}

	public void setGpsStatus(int gpsStatus) {
		this.gpsStatus = gpsStatus;
	}

	public int getWifiStatus() {
		return wifiStatus;
	}

	public void setWifiStatus(int wifiStatus) {
		this.wifiStatus = wifiStatus;
	}

	public int getBluetoothStatus() {
		return bluetoothStatus;
	}

	public void setBluetoothStatus(int bluetoothStatus) {
		this.bluetoothStatus = bluetoothStatus;
	}

	public void setBeaconStatus(int beaconStatus) {
		this.beaconStatus = beaconStatus;
	}

	public int getCellStatus() {
		return cellStatus;
	}

	public void setCellStatus(int cellStatus) {
		this.cellStatus = cellStatus;
	}

	/**
	 * The GPS fix as the client API hands it out ("GPS" or "Network"), or an empty one.
	 */
	public LocationFix2 toSnapshot() {
		if (gpsLocation == null) {
			return new LocationFix2();
		}
		return new LocationFix2(gpsLocation.getLatitude(), gpsLocation.getLongitude(), gpsLocation.getAccuracy(),
				gpsLocation.getTimestamp(), gpsLocation.getSource() == 2 ? "Network" : "GPS", gpsLocation.getSpeed());
	}
}
