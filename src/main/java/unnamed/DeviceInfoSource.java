/*
 * Abstraction for platform device queries: hardware and OS identity, SIM and network details,
 * connectivity, location-provider state, and the host app's package, version and name. DeviceInfo
 * forwards to it, and configureDevice reports through the RetryCountValue holder instead of a
 * return value.
 */
package unnamed;

public interface DeviceInfoSource {

	public void configureDevice(RetryCountValue retryCount);

	public String getModel();

	public String getManufacturer();

	public String getOsVersion();

	public String getFirmwareVersion();

	public String getAndroidId();

	public String getDeviceId();

	public String getSubscriberId();

	public int getCarrierId();

    public String getHomeCountryCode();

	public String getNetworkCountryCode();

	public String getHomeNetworkName();

	public int getCellSignalStrength();

	public boolean isDataConnected();

	public boolean isRoaming();

	public String getLanguage();

	public String getMacAddress2();

	public boolean isGpsEnabled();

	public boolean isNetworkLocationEnabled();

	public String getPackageName2();

	public String getAppVersion();

	public String getAppName();
}
