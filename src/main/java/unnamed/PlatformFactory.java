package unnamed;

/**
 * Supplies every platform-specific object the rest of the program uses; DefaultPlatformFactory is
 * the Android version. Install an instance through PlatformHolder.setFactory before anything logs.
 * Methods named get... may return a shared instance, and createBleScanner may return null when the
 * device has no BLE support.
 */
public interface PlatformFactory {
	/**
	 * Create a wrapper around the given database name.
	 */
	public ObjectDatabase createObjectDatabase(String databaseName);
	/**
	 * Create the logger for the application.
	 */
	public LogWriter createLogWriter();
	/**
	 * Create a database with the given name, policy and listener.
	 */
	public Database openDatabase
	(String databaseName, int syncPolicy, DatabaseListener listener);
	/**
	 * Create the configuration sink.
	 */
	public ConfigurationSink createScheduler();
	/**
	 * Create the message notifier.
	 */
	public MessageNotifier createMessageNotifier();
	/**
	 * Get the push service.
	 */
	public PushService getPushService();
	/**
	 * Return an HTTP client instance.
	 */
	public HttpClient2 createHttpClient();
	/**
	 * Return an XML parser instance.
	 */
	public XmlParser createXmlParser();
	/**
	 * Create the listener comparator.
	 */
	public ListenerComparator createListenerComparator();
	/** 
	 * create the sensor scanner
	 */
	public BatteryStatusSource createBatteryStatusSource();
	/**
	 * create the sensor source 
	 */
	public CellInfoProvider createCellInfoProvider();
	/**
	 * Return the current instance of the WiFi sensor.
	 */
	public ScanController getWifiSensor();
	/**
	 * Get the current instance of the GPS location sensor.
	 */
	public LocationSensor2 getGpsLocationSensor();
	/**
	 * Create and return the current instance of the Bluetooth sensor.
	 */
	public BluetoothSensor getBluetoothSensor();
	/**
	 * Create and return the current instance of the BLE sensor.
	 */
	public BleScanner createBleScanner();
	/**
	 * Create and return a platform API instance.
	 */
	public PlatformApi createPlatformApi();
	/**
	 * Create the device info source.
	 */
	public DeviceInfoSource getDeviceInfoSource();
	/**
	 * Create a new file storage.
	 */
	public FileStorage createFileStorage();
}
