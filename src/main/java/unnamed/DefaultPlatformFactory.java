package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;

import com.garsazo.platform.device.BluetoothSensorImpl;
import com.garsazo.platform.device.WifiSensorImpl;
import com.garsazo.zda.agent.events.EventSchedulerAndroidImpl;

/**
 * Android implementation of PlatformFactory. Methods that return getInstance() hand back whatever
 * that class supplies; the others build a new object on each call.
 */
public class DefaultPlatformFactory implements PlatformFactory {
	/**
	 * Create a wrapper around the given database name.
	 */
	@Override
	public ObjectDatabase createObjectDatabase(String databaseName) {
		return new SqliteObjectDatabase(databaseName);
	}
	
	/**
	 * Create the logger for the application.
	 */
	@Override
	public LogWriter createLogWriter() {
		return new AndroidLogWriter();
	}
	
	/**
	 * Create a database with the given name, policy and listener.
	 */
	@Override
	public Database openDatabase
	(String databaseName, int syncPolicy, DatabaseListener listener) {
		return new SqliteDatabase(databaseName, syncPolicy, listener);
	}
	
	/**
	 * Create a new event scheduler.
	 */
	@Override
	public ConfigurationSink createScheduler() {
		return new EventSchedulerAndroidImpl();
	}
	
	/**
	 * Create the message notifier.
	 */
	@Override
	public MessageNotifier createMessageNotifier() {
		return new BroadcastMessageNotifier();
	}
	
	/**
	 * Get the push service.
	 */
	@Override
	public PushService getPushService() {
		return GcmManager.getInstance();
	}
	
	/**
	 * Create a new HTTP client.
	 */
	@Override
	public HttpClient2 createHttpClient() {
		return new HttpClientImpl();
	}
	
	/**
	 * Create a new SAX XML parser.
	 */
	@Override
	public XmlParser createXmlParser() {
		return new SaxXmlParser();
	}
	
	/**
	 * Create a new listener comparator.
	 */
	@Override
	public ListenerComparator createListenerComparator() {
		return new BinderListenerComparator();
	}
	
	/**
	 * create the battery sensor scanner
	 */
	@Override
	public  BatteryStatusSource createBatteryStatusSource() {
		return  new BatteryStatusReader();
	}
	
	/**
	 * Create the cell info provider.
	 */
	@Override
	public CellInfoProvider createCellInfoProvider() {
		return  new CellInfoProviderImpl();	
	}
	
	/**
	 * Get the ScanController implementation.
	 */
	@Override
	public ScanController getWifiSensor() {
		return WifiSensorImpl.getInstance();
	}
	
	/**
	 * Get the LocationSensor2 implementation.
	 */
	@Override
	public LocationSensor2 getGpsLocationSensor() {
		return GpsLocationSensor.getInstance();
	}
	
	/**
	 * Get the BluetoothSensor implementation.
	 */
	@Override
	public BluetoothSensor getBluetoothSensor() {
		return BluetoothSensorImpl.getInstance();
	}
	
	
	/**
	 * Create and return the an instance of the BLE Scanner if available on the device.
	 * Android versions prior to SDK 18 do not support BLE devices.
	 */
	@Override
	public BleScanner createBleScanner() {
		// Null here means no BLE scanner is available, so callers must check for it.
		BleScanner result = null;
		try {
			// The BLE scanning APIs first appear at API level 18 (JELLY_BEAN_MR2); earlier
			// versions always get null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				PackageManager packageManager = AppContext2.getContext().getPackageManager();
				// A device can run API 18 or later without BLE hardware, so the feature check is
				// needed as well.
				if (packageManager.hasSystemFeature("android.hardware.bluetooth_le")) {
					result = BluetoothLeSensor.getInstance();
				}
			}
		} catch (Exception ex) {
			// Any failure here is only logged; the method still returns null rather than throwing.
			LogFacade.error("Exception checking for BLE feature - " + ex.getMessage());
		}
		return result;
	}
	
	/**
	 * Create a new platform API instance.
	 */
	@Override
	public PlatformApi createPlatformApi() {
		return new AndroidPlatform();
	}
	
	/**
	 * Get the device info source.
	 */
	@Override
	public DeviceInfoSource getDeviceInfoSource() {
		return DeviceInfoSourceImpl.getInstance();
	}
	
	/**
	 * Create a new file storage.
	 */
	@Override
	public FileStorage createFileStorage() {
		return new DefaultFileStorage();
	}
}
