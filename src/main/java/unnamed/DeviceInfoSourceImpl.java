/*
 * Android implementation of DeviceInfoSource that answers each query from Build, Settings,
 * TelephonyManager, ConnectivityManager, WifiManager, PackageManager, or the CellSignalListener
 * and LocationStatusListener singletons. Most queries catch their own exceptions, log them and
 * fall back to a fixed value: null, "", false, or true for data connectivity. Callers of those
 * queries get a default instead of an exception. Device ID, subscriber ID, network country code
 * and carrier ID are not read at all and always return null or -1. The instance is a lazily
 * created singleton with no state of its own.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garsazo.platform.device.LocationStatusListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DeviceInfoSourceImpl implements DeviceInfoSource {
	
	private static DeviceInfoSourceImpl instance = null;

	protected DeviceInfoSourceImpl() {
	}

	public static synchronized DeviceInfoSourceImpl getInstance() {
		
		if (instance == null)
			instance = new DeviceInfoSourceImpl();
		
		return instance;
	}

    /**
     * Appends a multi-line, indented dump of one NetworkInfo for debug logs. The subtype, reason
     * and extra info lines appear only when non-empty.
     */
    private void appendNetworkInfo(NetworkInfo info, StringBuilder sb) {
	
		sb.append("  Type=").append(info.getTypeName());
		
		String subtypeName = info.getSubtypeName();
		
		if (!StringUtils.isEmpty(subtypeName))
			sb.append(" (").append(subtypeName).append(')');

		sb.append('\n');

		sb.append("  State=").append(info.getState());
		
		sb.append(" (").append(info.getDetailedState()).append(")\n");		
		
		sb.append(" isAvailable=").append(info.isAvailable()).append("\n");

		sb.append(" isConnected=").append(info.isConnected()).append("\n");
		
		sb.append(" isConnectedOrConnecting=").append(info.isConnectedOrConnecting()).append("\n");
		
		sb.append(" isFailover=").append(info.isFailover()).append("\n");
		
		sb.append(" isRoaming=").append(info.isRoaming()).append("\n");
		
		String reason = info.getReason();
		
		if (!StringUtils.isEmpty(reason))
			sb.append("  Reason=").append(reason).append('\n'); 
		
		String extraInfo = info.getExtraInfo();
		
		if (!StringUtils.isEmpty(extraInfo))
			sb.append("  Extra info=").append(extraInfo).append('\n');
    }

    @Override
	public void configureDevice(RetryCountValue retryCount) {
		// Always reports a retry count of 2 through the holder.
		retryCount.value = 2;
	}

	@Override
	public String getModel() {
		return Build.MODEL;
	}

	@Override
    public String getManufacturer() {
	    return Build.MANUFACTURER;
    }
	
	@Override
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getFirmwareVersion() {
		// Reports the same Android release string as getOsVersion.
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getAndroidId() {

		String androidId = Settings.Secure.getString(AppContext2.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		// This one ANDROID_ID value, compared case-insensitively, is treated as invalid and
		// replaced with null.
		if (androidId != null && androidId.equalsIgnoreCase("9774d56d682e549c")) {

			LogFacade.warn("Detected known faulty ANDROID_ID, setting to null");

			androidId = null;
		}

		return androidId;
	}

	@Override
	public String getDeviceId() {
            return null;
	}
	
	@Override
	public String getSubscriberId() {
		return null;
	}

	@Override
	public int getCarrierId() {
		return -1;
	}

	@Override
	public String getHomeCountryCode() {

		String homeCountryCode;

		try {
            // Upper-cases the SIM's ISO country code with the English locale so the result does
            // not depend on the device locale; for example, "us" becomes "US". Any exception
            // yields "".
            homeCountryCode = ((TelephonyManager) AppContext2.getContext().getSystemService("phone")).getSimCountryIso().toUpperCase(Locale.ENGLISH);
		}
		catch (Exception e) {

			LogFacade.warn("Failed to get home country code - " + e.getMessage());

			homeCountryCode = "";
		}

		return homeCountryCode;
	}

	@Override
	public String getNetworkCountryCode() {
		return null;
	}

	@Override
	public String getHomeNetworkName() {
		
		String homeNetworkName;
		
		try {
            homeNetworkName = ((TelephonyManager) AppContext2.getContext().getSystemService("phone")).getSimOperatorName();
		}
		catch (Exception e) {

			LogFacade.warn("Failed to get home network name - " + e.getMessage());

			homeNetworkName = null;
		}

		return homeNetworkName;
	}

	@Override
	public int getCellSignalStrength() {
		return CellSignalListener.getInstance().getSignalStrength();
	}

	@Override
	public boolean isDataConnected() {

        // Starts true, so an exception thrown before the active network is checked reports the
        // device as connected.
        boolean connected = true;
		
		try {
			
			ConnectivityManager manager = (ConnectivityManager) AppContext2.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
			
			if (activeNetworkInfo != null) {
				
				// A network that is still connecting counts as connected.
				connected = activeNetworkInfo.isConnectedOrConnecting();

                if (!connected) {

                    LogFacade.warn("Active data network is not connected");

                    if (DebugSettings.isDebugEnabled()) {
	    		        StringBuilder sb = new StringBuilder();
	    		        sb.append("Active connection info:\n");
	    		        appendNetworkInfo(activeNetworkInfo, sb);

	    		        LogFacade.debug(sb.toString());
                    }
                }
			}
			else {

				connected = false;

				LogFacade.warn("No active data network");
			}

			// When debug is enabled, any disconnected result also logs every known network,
			// numbered from 1.
			if (!connected && DebugSettings.isDebugEnabled()) {

				StringBuilder sb = new StringBuilder();

                NetworkInfo[] networkInfos = manager.getAllNetworkInfo();

                if (networkInfos != null) {

	                sb.append("All network connections:\n");

	                int index = 1;

	                for (NetworkInfo network : networkInfos) {

		                sb.append(index++).append(":\n");

		                appendNetworkInfo(network, sb);
	                }
                }

				LogFacade.debug(sb.toString());
			}
		}
        catch (Exception e) {

            LogFacade.error("Failed to determine data connectivity status - " + e.getMessage());
        }

		return connected;
	}

	@Override
	public boolean isRoaming() {

		try {

            ConnectivityManager connMgr = (ConnectivityManager) AppContext2.getContext().getSystemService("connectivity");

            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

            // No active network, or any exception, counts as not roaming.
            return activeNetwork != null && activeNetwork.isRoaming();
        }
        catch (Exception e) {

            LogFacade.warn("Failed to determine whether we're roaming - " + e.getMessage());
        }

		return false;

    }

    @Override
    public String getLanguage() {

		String language = null;

		Locale locale = Locale.getDefault();

		if (locale != null)
			language = locale.getLanguage();

		// Covers both a null default locale and an empty language code by falling back to "en".
		if (StringUtils.isEmpty(language))
			language = "en";

    	return language;
    }

	@Override
	public String getMacAddress2() {

		String macAddress;

		try {

            // Returns the Wi-Fi interface MAC as reported by the platform; any exception yields
            // null.
            macAddress = ((WifiManager) AppContext2.getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		}
        catch (Exception e) {

            LogFacade.warn("Failed to get device MAC address - " + e.getMessage());

			macAddress = null;
		}

		return macAddress;
	}

	@Override
	public boolean isGpsEnabled() {
		
		return LocationStatusListener.getInstance().isGpsEnabled();		
	}

	@Override
	public boolean isNetworkLocationEnabled() {
		
		return LocationStatusListener.getInstance().isNetworkEnabled();		
	}

	@Override
	public String getPackageName2() {

		String appId;

		try {

			appId = AppContext2.getContext().getPackageName();
		}
		catch (Exception e) {

			LogFacade.error("Error getting application ID - " + e.getMessage());

			appId = null;
		}

		return appId;
	}

	@Override
	public String getAppVersion() {

		String appVersion;

		try {

			Context context = AppContext2.getContext();

			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			// Formats the version as versionName followed by versionCode in parentheses, for
			// example "1.2 (12)".
			appVersion = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
		}
		catch (Exception e) {

			LogFacade.error("Error getting application version - " + e.getMessage());

			appVersion = null;
		}

		return appVersion;
	}

	@Override
	public String getAppName() {

		String appName;

		try {

			Context context = AppContext2.getContext();

			PackageManager pm = context.getPackageManager();

			String packageName = context.getPackageName();

			StringBuilder sb = new StringBuilder();

			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);

			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			// Lists every launcher activity on the device, sorted by display label, then keeps
			// only those from this package and joins their labels with commas. Two entries
			// labelled "Alpha" and "Beta" give "Alpha,Beta", and no entries give "".
			final List activities = pm.queryIntentActivities(mainIntent, 0);

			Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));

			for (Iterator i = activities.iterator(); i.hasNext();) {

				ResolveInfo activity = (ResolveInfo) i.next();

				if (activity.activityInfo != null) {

					if (activity.activityInfo.packageName.equals(packageName)) {
						String label = activity.activityInfo.loadLabel(pm).toString();

						if (label != null) {
							if (sb.length() > 0) {
								sb.append(',');
							}
							sb.append(label);
						}
					}
				}
			}

			appName = sb.toString();
		}
		catch (Exception e) {

			LogFacade.error("Error getting application name - " + e.getMessage());

			appName = null;
		}

		return appName;
	}
}
