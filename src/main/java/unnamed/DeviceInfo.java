/*
 * Static facade over a DeviceInfoSource, giving the rest of the program one entry point for
 * device, SIM, connectivity, location and app details. The source is taken from PlatformHolder's
 * factory once, when the class is first loaded. Whatever getFactory returns at that moment is used
 * for the life of the class. Every method simply forwards to it, with getMacAddress and
 * getPackageName mapped to the source's getMacAddress2 and getPackageName2.
 */
package unnamed;

public class DeviceInfo {
			
	private static DeviceInfoSource provider;

	static {
		provider = PlatformHolder.getFactory().getDeviceInfoSource();
	}

	public static String getModel() {
		return provider.getModel();
	}

	/**
	 * The source writes its answer into retryCount.value rather than returning it.
	 */
	public static void configureDevice(RetryCountValue retryCount) {
		provider.configureDevice(retryCount);
	}

    public static String getManufacturer() {
        return provider.getManufacturer();
    }
	
	public static String getOsVersion() {
		return provider.getOsVersion();
	}

	public static String getFirmwareVersion() {
		return provider.getFirmwareVersion();
	}

    public static String getAndroidId() {
    	return provider.getAndroidId();
    }

    public static String getDeviceId() {
    	return provider.getDeviceId();
    }

    public static String getSubscriberId() {
    	return provider.getSubscriberId();
    }

    public static int getCarrierId() {
    	return provider.getCarrierId();
    }

	public static String getHomeCountryCode() {
		return provider.getHomeCountryCode();
	}

	public static String getNetworkCountryCode() {
		return provider.getNetworkCountryCode();
	}

	public static String getHomeNetworkName() {
		return provider.getHomeNetworkName();
	}

	public static int getCellSignalStrength() {
	    return provider.getCellSignalStrength();
    }

	public static boolean isDataConnected() {
	    return provider.isDataConnected();
    }

    public static boolean isRoaming() {
	    return provider.isRoaming();
    }

    public static String getLanguage() {
    	return provider.getLanguage();
    }

    public static String getMacAddress() {

	    return provider.getMacAddress2();
    }

    public static boolean isGpsEnabled() {
    	return provider.isGpsEnabled();
    }

    public static boolean isNetworkLocationEnabled() {
    	return provider.isNetworkLocationEnabled();
    }

	public static String getPackageName() {
		return provider.getPackageName2();
	}

	public static String getAppVersion() {
		return provider.getAppVersion();
	}

	public static String getAppName() {
		return provider.getAppName();
	}
}
