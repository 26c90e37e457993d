package unnamed;

import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * The agent's settings, stored per config type in the ZdaStorage. Ids select the type: 1-1000
 * boolean, 1001-2000 int, 2001-3000 string, 3001-4000 long. A setting missing from the config in
 * use is read from config type 0, then from the defaults below.
 */
public class ConfigurationManager {
	private static final Hashtable names = new Hashtable();
	private static final Hashtable defaults = new Hashtable();

	static {
		define(1, "Registered", Boolean.FALSE);
		define(2, "Provide Device Info", Boolean.FALSE);
		define(3, "Provide Log", Boolean.FALSE);
		define(4, "GPS Movement Detection", Boolean.FALSE);
		define(1001, "Location Period", 0);
		define(1002, "Location Accuracy", 50);
		define(1003, "Location Timeout", 90);
		define(1004, "Cache Max Items", 0);
		define(1005, "Cache Max Age", 0);
		define(1006, "Expiry", 60);
		define(1007, "Location Shot Type", 0);
		define(1008, "GPS Provider", 1);
		define(1009, "Wifi Provider", 2);
		define(1010, "Cell Provider", 1);
		define(1011, "Bluetooth Provider", 0);
		define(1012, "Movement Radius", 0);
		define(1013, "Log Level", 0);
		define(1014, "Log Size", 1048576);
		define(1015, "HTTP Retry", 1);
		define(1016, "Trigger Scan Period", 60);
		define(1017, "Cache Max Batch Size", 10);
		define(1018, "BLE Trigger Scan Period", 60);
		define(1019, "Wifi Movement RSSI", 0);
		define(1022, "Beacon Scan", 1);
		define(2001, "Server URL", null);
		define(2002, "Inbox URL", null);
		define(2003, "Name", null);
		define(2004, "SMS Tag", null);
		define(2005, "Friend Finder URL", null);
		define(3001, "Timestamp", 0L);
	}

	private static void define(int id, String name, Object defaultValue) {
		names.put(id, name);
		if (defaultValue != null) {
			defaults.put(id, defaultValue);
		}
	}

	private ZdaStorage storage;
	private int configType = 0;

	public ConfigurationManager(ZdaStorage storage) {
		this.storage = storage;
	}

	public static String getSettingName(int id) {
		String name = (String) names.get(id);
		return name != null ? name : Integer.toString(id);
	}

	/**
	 * Opens the store and selects the config type saved by switchToConfig.
	 */
	public void open() {
		storage.clear();
		configType = ZdaAgent.getInstance().getPrefs().getInt("configType", 0);
	}

	public void close() {
		storage.sync();
	}

	public int getIntSetting(int id) {
		try {
			return storage.getInt(configType, id);
		} catch (Exception e) {
			try {
				return storage.getInt(0, id);
			} catch (Exception e2) {
				Integer value = (Integer) defaults.get(id);
				return value != null ? value.intValue() : 0;
			}
		}
	}

	public boolean getBooleanSetting(int id) {
		try {
			return storage.hasValue(configType, id);
		} catch (Exception e) {
			try {
				return storage.hasValue(0, id);
			} catch (Exception e2) {
				Boolean value = (Boolean) defaults.get(id);
				return value != null && value.booleanValue();
			}
		}
	}

	public long getLongSetting(int id) {
		return getLongSettingForConfig(configType, id);
	}

	public long getLongSettingForConfig(int type, int id) {
		try {
			return storage.getLong(type, id);
		} catch (Exception e) {
			Long value = (Long) defaults.get(id);
			return value != null ? value.longValue() : 0L;
		}
	}

	public String getStringSetting(int id) {
		try {
			return storage.getStringAt(configType, id);
		} catch (Exception e) {
			try {
				return storage.getStringAt(0, id);
			} catch (Exception e2) {
				return null;
			}
		}
	}

	public void setIntSetting(int id, int value) throws Exception {
		storage.putInt(configType, id, value);
	}

	public void setBooleanSetting(int id, boolean value) throws Exception {
		storage.putBoolean(configType, id, value);
	}

	public void setLongSetting(int id, long value) throws Exception {
		storage.putLong(configType, id, value);
	}

	public void setStringSetting(int id, String value) throws Exception {
		storage.putString(configType, id, value);
	}

	/**
	 * The numeric auxiliary parameter i of the config in use; throws when it is absent.
	 */
	public int getAuxParam(int i) throws Exception {
		return Integer.parseInt(storage.getSecondaryString(configType, i).trim());
	}

	/**
	 * Auxiliary parameter i as a period in seconds; 10 s when it is absent.
	 */
	public int getPvtId(int i) {
		try {
			return getAuxParam(i);
		} catch (Exception e) {
			return 10;
		}
	}

	public Set<Integer> getConfigTypes() {
		Set<Integer> types = storage.keys();
		types.add(0);
		return types;
	}

	public Vector getTriggerGroupIds() {
		return storage.getRecords(configType);
	}

	public Schedule2 getLocationSchedule() {
		return storage.getSchedule(configType);
	}

	public void removeConfig(int type) {
		storage.remove(type);
	}

	/**
	 * Selects another config type; the agent then reschedules from its settings.
	 */
	public void switchToConfig(int type) {
		configType = type;
		ZdaAgent.getInstance().getPrefs().putInt("configType", type);
		ZdaAgent.getInstance().applyConfig();
	}

	/**
	 * Stores the settings of every config type the response carries; settings it leaves out keep
	 * their stored values.
	 */
	public synchronized void applyConfigUpdate(ClientMessage ml) {
		ModuleSettings settings = (ModuleSettings) ml.getEntryValue(ml.response);
		ServiceConfigList configs = settings != null ? (ServiceConfigList) settings.getEntryValue(settings.config) : null;
		if (configs == null) {
			return;
		}
		storage.clearAll();
		try {
			configs.startIteration();
			ServiceConfig sc = (ServiceConfig) configs.nextItem();
			while (sc != null) {
				applyServiceConfig(sc);
				sc = (ServiceConfig) configs.nextItem();
			}
		} catch (Exception e) {
			LogFacade.error("ConfigurationManager: exception applying configuration - " + e.getMessage());
		} finally {
			storage.commit();
		}
	}

	private void putInt(int type, int id, TaggedEntry entry) throws Exception {
		if (entry.present) {
			storage.putInt(type, id, entry.getIntValue(0));
		}
	}

	private void putBoolean(int type, int id, TaggedEntry entry) throws Exception {
		if (entry.present) {
			storage.putBoolean(type, id, entry.getBoolean(false));
		}
	}

	private void putString(int type, int id, TaggedEntry entry) throws Exception {
		if (entry.present) {
			storage.putString(type, id, entry.getText(null));
		}
	}

	private void applyServiceConfig(ServiceConfig sc) throws Exception {
		int type = sc.type.getIntValue(0);

		putBoolean(type, 1, sc.registered);
		putBoolean(type, 2, sc.provideDeviceInfo);
		putInt(type, 1006, sc.expiry);
		putString(type, 2001, sc.serverUrl);
		putString(type, 2002, sc.inboxUrl);
		putString(type, 2003, sc.name);
		putString(type, 2004, sc.smsTag);
		putString(type, 2005, sc.friendFinderUrl);
		storage.putLong(type, 3001, sc.timestamp.getLong(0L));

		LogSettings log = (LogSettings) sc.getEntryValue(sc.debug);
		if (log != null) {
			putInt(type, 1013, log.logLevel);
			putInt(type, 1014, log.size);
			putBoolean(type, 3, log.provideLog);
		}
		LocationProviders2 providers = (LocationProviders2) sc.getEntryValue(sc.locationProviders);
		if (providers != null) {
			putInt(type, 1008, providers.gps);
			putInt(type, 1009, providers.wifi);
			putInt(type, 1010, providers.cell);
			putInt(type, 1011, providers.bluetooth);
		}
		LocationSettings2 location = (LocationSettings2) sc.getEntryValue(sc.locationSettings);
		if (location != null) {
			putInt(type, 1001, location.period);
			putInt(type, 1002, location.accuracy);
			putInt(type, 1003, location.timeout);
			putInt(type, 1007, location.locationShotType);
			CacheSettings cache = (CacheSettings) location.getEntryValue(location.cache);
			if (cache != null) {
				putInt(type, 1004, cache.maxItems);
				putInt(type, 1005, cache.maxAge);
				putInt(type, 1017, cache.maxBatchSize);
			}
		}
		MovementDetection movement = (MovementDetection) sc.getEntryValue(sc.movementDetection);
		if (movement != null) {
			GeofenceSettings gps = (GeofenceSettings) movement.getEntryValue(movement.gpsMovementDetection);
			if (gps != null) {
				putBoolean(type, 4, gps.enable);
				putInt(type, 1012, gps.radius);
			}
		}
		ScanPeriod triggers = (ScanPeriod) sc.getEntryValue(sc.triggers);
		if (triggers != null) {
			putInt(type, 1016, triggers.period);
			putInt(type, 1018, triggers.blePeriod);
			IntegerList groups = (IntegerList) triggers.getEntryValue(triggers.groups);
			if (groups != null) {
				Vector groupIds = new Vector();
				groups.startIteration();
				for (IntValue id = (IntValue) groups.nextItem(); id != null; id = (IntValue) groups.nextItem()) {
					groupIds.addElement(id.value);
				}
				storage.putList(type, groupIds);
			}
		}
		ParamListType aux = (ParamListType) sc.getEntryValue(sc.auxParam);
		if (aux != null) {
			aux.startIteration();
			IdValueSetting param = (IdValueSetting) aux.nextItem();
			while (param != null) {
				storage.putStringAt(type, param.id.getIntValue(0), param.value.getText(null));
				param = (IdValueSetting) aux.nextItem();
			}
		}
	}
}
