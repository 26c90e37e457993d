package unnamed;

import com.garsazo.platform.device.BatteryListener;
import com.garsazo.platform.device.BluetoothSensorImpl;
import com.garsazo.platform.device.LocationStatusListener;
import com.garsazo.platform.device.WifiSensorImpl;

import java.util.Vector;

/**
 * The agent: one instance per process holding its stores, server link, trigger engine and
 * scheduler. AgentInitializer calls initialize once; the service calls uninitialize when it ends.
 */
public class ZdaAgent {
	private static ZdaAgent instance = null;

	static {
		if (PlatformHolder.getFactory() == null) {
			PlatformHolder.setFactory(new DefaultPlatformFactory());
		}
	}

	private AgentState state = AgentState.STOPPED;
	private Vector stateListeners = new Vector();
	private boolean initialized = false;

	private PropertiesStore prefs = null;
	private ConfigurationManager config = null;
	private Credentials deviceState = new Credentials();
	private GuidProvider guidProvider = new GuidProvider();
	private TriggerManager triggerManager = new TriggerManager();
	private ServerLink serverLink = new ServerLink();
	private LocationShotRequester deviceStatus = new LocationShotRequester();
	private CacheManager2 locationCache = new CacheManager2("ZdaLocationCache");
	private ConfigurationSink scheduler = null;

	public static synchronized ZdaAgent getInstance() {
		if (instance == null) {
			instance = new ZdaAgent();
		}
		return instance;
	}

	public synchronized PropertiesStore getPrefs() {
		if (prefs == null) {
			prefs = new PropertiesStore();
			prefs.load();
		}
		return prefs;
	}

	public synchronized ConfigurationManager getConfig() {
		if (config == null) {
			config = new ConfigurationManager(new ConfigDatabase());
			config.open();
		}
		return config;
	}

	public Credentials getDeviceState() {
		return deviceState;
	}

	public GuidProvider getTimerStore() {
		return guidProvider;
	}

	public TriggerManager getRetryBlock() {
		return triggerManager;
	}

	public ServerLink getLocationStore() {
		return serverLink;
	}

	/**
	 * The server link also receives message counts while it is enabled.
	 */
	public ServerLink getNetworkReceiver() {
		return serverLink;
	}

	public LocationShotRequester getDeviceStatus() {
		return deviceStatus;
	}

	public CacheManager2 getLocationCache() {
		return locationCache;
	}

	public synchronized ConfigurationSink getScheduler() {
		if (scheduler == null) {
			scheduler = PlatformHolder.getFactory().createScheduler();
		}
		return scheduler;
	}

	public synchronized AgentState getState() {
		return state;
	}

	public void addStateListener(AgentStateListener listener) {
		if (!stateListeners.contains(listener)) {
			stateListeners.addElement(listener);
		}
	}

	public void removeStateListener(AgentStateListener listener) {
		stateListeners.removeElement(listener);
	}

	/**
	 * Opens the stores, loads the credentials and starts the sensors, the trigger engine and the
	 * scheduler. Later calls do nothing until uninitialize.
	 */
	public synchronized void initialize() {
		if (initialized) {
			return;
		}
		// The stores and the credentials are read afresh for this start, in the service's context.
		prefs = null;
		config = null;
		deviceState = new Credentials();
		guidProvider = new GuidProvider();
		LogFacade.getWriter().open("ZDA");
		getPrefs();
		getConfig();
		LogFacade.getWriter().configure(config.getIntSetting(1013), config.getIntSetting(1014));
		locationCache.initialize2(true);
		triggerManager.openDatabase();
		serverLink.start();
		getScheduler().start();

		BatteryListener.getInstance().startListening();
		CellSignalListener.getInstance().startListening();
		BluetoothSensorImpl.getInstance().startListening();
		WifiSensorImpl.getInstance().startListening();
		LocationStatusListener.getInstance().startListening();

		initialized = true;
		deviceState.loadCredentials();
		applyConfig();
	}

	public void uninitialize() {
		synchronized (this) {
			if (!initialized) {
				return;
			}
			initialized = false;
			getScheduler().stop();
			serverLink.stop();
			triggerManager.closeDatabase();
			locationCache.uninitialize2();
			config.close();
			config = null;
		}
		// The sensors started by initialize stop outside this object's lock, as their receivers call
		// into the agent while holding their own.
		LocationStatusListener.getInstance().stopListening();
		WifiSensorImpl.getInstance().stopListening();
		BluetoothSensorImpl.getInstance().stopListening();
		CellSignalListener.getInstance().stopListening();
		BatteryListener.getInstance().stopListening();
		// Like applyConfig, the state is updated outside this object's lock (Credentials locks first).
		updateState();
		// The agent ends with its service; a new start builds a new one from the stores.
		synchronized (ZdaAgent.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	/**
	 * STOPPED before initialize, UNREGISTERED without credentials, INACTIVE while location is off.
	 */
	public void updateState() {
		AgentState newState;
		// Credentials calls into the agent while holding its own lock, so it is asked before this
		// object's lock is taken.
		boolean registered = deviceState != null && deviceState.hasCredentials();
		synchronized (this) {
			if (!initialized) {
				newState = AgentState.STOPPED;
			} else if (!registered) {
				newState = AgentState.UNREGISTERED;
			} else if (!isLocationEnabled()) {
				newState = AgentState.INACTIVE;
			} else {
				newState = AgentState.ACTIVE;
			}
			if (newState == state) {
				return;
			}
			state = newState;
		}
		LogFacade.debug("ZdaAgent: state " + newState);
		Vector listeners = (Vector) stateListeners.clone();
		for (int i = 0; i < listeners.size(); i++) {
			((AgentStateListener) listeners.elementAt(i)).onStateChanged(newState);
		}
	}

	public boolean isLocationEnabled() {
		return getPrefs().getBoolean("locationEnabled", false);
	}

	public void setLocationEnabled(boolean enabled) {
		getPrefs().putString("locationEnabled", Boolean.toString(enabled));
		updateState();
		applyConfig();
	}

	/**
	 * Arms the scheduler from the settings of the config in use. Location updates and trigger
	 * scans run only while registered with location enabled.
	 */
	public void applyConfig() {
		boolean registered = deviceState != null && deviceState.hasCredentials();
		synchronized (this) {
		if (!initialized) {
			return;
		}
		ConfigurationSink events = getScheduler();
		LogFacade.getWriter().configure(config.getIntSetting(1013), config.getIntSetting(1014));
		// A limit of 0 in the configuration means none, which the cache takes as -1.
		int maxItems = config.getIntSetting(1004);
		int maxAge = config.getIntSetting(1005);
		locationCache.setMaxItems(maxItems > 0 ? maxItems : -1);
		locationCache.setMaxAge(maxAge > 0 ? maxAge : -1);

		if (!registered) {
			events.flush();
		} else {
			int pollPeriod = config.getIntSetting(1006) * 60;
			long lastPoll = getPrefs().getLong("lastConfigPollTimestamp", 0L);
			long sinceLast = (System.currentTimeMillis() - lastPoll) / 1000;
			events.setValue(pollPeriod, (int) Math.max(0, Math.min(pollPeriod, pollPeriod - sinceLast)));
		}

		boolean active = registered && isLocationEnabled();
		int locationPeriod = config.getIntSetting(1001);
		if (active && locationPeriod > 0) {
			events.setSchedule(locationPeriod, locationPeriod, config.getLocationSchedule());
		} else {
			events.reset();
		}
		if (active && triggerManager.countStandardTriggers() > 0) {
			int scanPeriod = config.getIntSetting(1016);
			events.setPriority(scanPeriod, scanPeriod);
		} else {
			events.pause();
		}
		if (active && triggerManager.countLocationTriggers() > 0) {
			int blePeriod = config.getIntSetting(1018);
			events.setThreshold(blePeriod, blePeriod);
		} else {
			events.resume();
		}
		}
	}

	/**
	 * Forgets the registration, settings, triggers and cached data; the GUID stays. The callback
	 * hears the result once the reset is complete.
	 */
	public boolean reset(TaskCallback callback) {
		new ZdaEventLogger(ZdaEventType.RESET_STATE).logStart(null);
		try {
			deviceState.clearCredentials();
			synchronized (this) {
				getPrefs().putString("serverUrl", null);
				getPrefs().putString("inboxUrl", null);
				getPrefs().putLong("lastConfigPollTimestamp", 0L);
				locationCache.clearCache2();
				if (initialized) {
					ClientMessage empty = new ClientMessage();
					ModuleSettings settings = (ModuleSettings) empty.response.getValue();
					settings.triggerGroups.getValue();
					settings.triggerActions.getValue();
					settings.wifiBlacklist.getValue();
					triggerManager.setupTriggers(empty);
					ConfigurationManager cm = getConfig();
					for (Integer type : cm.getConfigTypes()) {
						cm.removeConfig(type);
					}
					DeviceInfoTask.clearCachedDeviceInfo();
				}
			}
			applyConfig();
		} catch (Exception e) {
			LogFacade.error("ZdaAgent: exception resetting state - " + e.getMessage());
			return false;
		}
		if (callback != null) {
			callback.onTaskResult(true, 0, null);
		}
		return true;
	}

	public void onLowMemory() {
		LogFacade.warn("ZdaAgent: low memory");
		logMemoryInfo();
		locationCache.pruneCache2();
	}

	public void logMemoryInfo() {
		new ZdaEventLogger(ZdaEventType.MEMORY_INFO).logStart(Platform2.getFreeMemory() + "," + Platform2.getMaxMemory());
	}
}
