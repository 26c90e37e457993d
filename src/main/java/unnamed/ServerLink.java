package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * The agent's session with its ZDA server: registration, configuration requests, location
 * updates, log and push registration. Tasks run one at a time on the link's worker thread, in the
 * order they were queued.
 */
public class ServerLink implements Runnable {
	private final Vector queue = new Vector();
	private Thread thread = null;
	private volatile boolean running = false;
	private boolean enabled = false;
	private boolean pushRegistered = false;

	/**
	 * Commands from the server are property settings, "name=value", applied without the
	 * client checks.
	 */
	private final CommandHandler commandHandler = new CommandHandler() {
		@Override
		public void processCommand(String command) {
			int pos = command.indexOf('=');
			if (pos > 0) {
				new ConfigCommands().setProperty(null, command.substring(0, pos), command.substring(pos + 1), true);
			} else {
				LogFacade.warn("ServerLink: ignoring command - " + command);
			}
		}
	};

	public synchronized void start() {
		if (!running || thread == null || !thread.isAlive()) {
			running = true;
			thread = new Thread(this, "ZdaServerLink");
			thread.start();
		}
	}

	public void stop() {
		running = false;
		synchronized (queue) {
			queue.removeAllElements();
			queue.notify();
		}
	}

	public void queue(NetworkTask task, TaskCallback listener) {
		task.setListener(listener);
		synchronized (queue) {
			queue.addElement(task);
			queue.notify();
		}
	}

	@Override
	public void run() {
		while (running) {
			NetworkTask task = null;
			try {
				synchronized (queue) {
					while (running && queue.isEmpty()) {
						queue.wait();
					}
					if (!running) {
						break;
					}
					task = (NetworkTask) queue.firstElement();
					queue.removeElementAt(0);
				}
				task.run();
			} catch (InterruptedException e) {
				LogFacade.error("ServerLink: InterruptedException - " + e.getMessage());
			} catch (Exception e) {
				LogFacade.error("ServerLink: exception running task - " + e.getMessage());
			}
		}
	}

	public synchronized boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enabling also sends the device info, and the push registration until the server has it.
	 */
	public void setEnabled(boolean enabled) {
		boolean wasEnabled;
		synchronized (this) {
			wasEnabled = this.enabled;
			this.enabled = enabled;
		}
		if (enabled && !wasEnabled) {
			queue(new DeviceInfoTask(false), null);
		}
		if (enabled && !isPushRegistered()) {
			ZdaAgent.getInstance().getScheduler().clearType(0);
		}
	}

	public void register(String apiKey, String password, ZdaCallback callback) {
		queue(new RegisterTask(apiKey, password, callback), null);
	}

	public void requestConfiguration(boolean forceRefresh) {
		requestConfiguration(forceRefresh, null);
	}

	public void requestConfiguration(boolean forceRefresh, TaskCallback callback) {
		queue(new GetConfigurationTask(commandHandler, forceRefresh), callback);
	}

	/**
	 * Applies a configuration message read from a stream, as if the server had sent it.
	 */
	public void applyConfiguration(final InputStream stream, TaskCallback callback) {
		queue(new GetConfigurationTask(null, false) {
			@Override
			public void execute2() {
				boolean success = false;
				try {
					success = parseConfigResponse(stream);
					stream.close();
				} catch (Exception e) {
					LogFacade.error("ServerLink: exception applying configuration - " + e.getMessage());
				}
				notifyListener(success, null);
			}
		}, callback);
	}

	public void sendLog() {
		queue(new SendLogTask(), null);
	}

	public synchronized void setPushRegistered(boolean registered) {
		pushRegistered = registered;
	}

	public synchronized boolean isPushRegistered() {
		return pushRegistered;
	}

	/**
	 * Sends the push registration id to the server; without one the device registers with the
	 * push service first.
	 */
	public void registerForPush(boolean register) {
		String id = PlatformHolder.getFactory().getPushService().getRegistrationId();
		if (register && id == null) {
			ZdaAgent.getInstance().getScheduler().removeType(0);
		} else {
			queue(new PushRegistrationTask(register ? id : null), null);
		}
	}

	public void sendLocation(ZdaCallback callback, int updateType, boolean responseRequired, Set triggerGroups, LocationData data) {
		queue(new SendLocationTask(callback, updateType, responseRequired, triggerGroups, data), null);
	}

	/**
	 * Number of cached location updates waiting for upload, up to one flush batch.
	 */
	public int getPendingCount() {
		int max = Math.max(1, ZdaAgent.getInstance().getConfig().getIntSetting(1017));
		return ZdaAgent.getInstance().getLocationCache().getItems2(new int[max], new byte[max][], false);
	}

	public void triggerRetry(TaskCallback callback) {
		queue(new FlushLocationCacheTask(), callback);
	}

	private static ModuleSettings decodeSettings(byte[] response) throws Exception {
		ClientMessage ml = MlCodec.decode(response);
		return ml != null ? (ModuleSettings) ml.getEntryValue(ml.response) : null;
	}

	/**
	 * Registers the API key and password; the server's client identity completes the stored
	 * credentials and the configuration is requested.
	 */
	static class RegisterTask extends NetworkTask {
		private final String apiKey;
		private final String password;
		private final ZdaCallback callback;

		RegisterTask(String apiKey, String password, ZdaCallback callback) {
			super(3);
			this.apiKey = apiKey;
			this.password = password;
			this.callback = callback;
		}

		@Override
		public void execute2() {
			int error = 2;
			try {
				loadServerConfig();
				if (httpEnabled) {
					ClientMessage ml = createRequest();
					Configuration2 request = (Configuration2) ml.request.getValue();
					CredentialsStruct credentials = (CredentialsStruct) request.credentials.getValue();
					credentials.api.setText(apiKey);
					credentials.password.setText(password);
					byte[] response = sendBytes(MlCodec.encode(ml));
					if (response != null) {
						error = 7;
						ModuleSettings settings = decodeSettings(response);
						ClientIdentity identity = settings != null ? (ClientIdentity) settings.getEntryValue(settings.identity) : null;
						if (identity != null) {
							error = 1;
							if (identity.valid.getBoolean(false)) {
								Credentials ds = ZdaAgent.getInstance().getDeviceState();
								ds.setCredentials(apiKey, password, identity.clientId.getText(null),
										identity.security.getInt8(0), identity.friendlyName.getText(null));
								LogFacade.debug("ServerLink: registered");
								if (callback != null) {
									callback.onAuthenticationComplete(ds.getToken());
								}
								ZdaAgent.getInstance().getLocationStore().requestConfiguration(false);
								notifyListener(true, null);
								return;
							}
						}
					}
				}
			} catch (Exception e) {
				LogFacade.error("ServerLink: exception registering - " + e.getMessage());
			}
			ClientUtil.sendError(callback, error);
			notifyListener(false, null);
		}
	}

	/**
	 * Sends one location update; when the server can't be reached the update is cached and a
	 * flush is scheduled.
	 */
	static class SendLocationTask extends NetworkTask {
		private final ZdaCallback callback;
		private final int updateType;
		private final boolean responseRequired;
		private final Set triggerGroups;
		private final LocationData data;

		SendLocationTask(ZdaCallback callback, int updateType, boolean responseRequired, Set triggerGroups, LocationData data) {
			super(4);
			this.callback = callback;
			this.updateType = updateType;
			this.responseRequired = responseRequired;
			this.triggerGroups = triggerGroups;
			this.data = data;
		}

		/**
		 * The fired trigger groups travel as events of the update, one per group id.
		 */
		private void fill(LocationUpdate update) {
			long now = System.currentTimeMillis() / 1000;
			update.time.setInt64(now);
			update.responseRequired.setBoolean(responseRequired);
			if (triggerGroups != null) {
				EventField events = (EventField) update.events.getValue();
				Iterator iterator = triggerGroups.iterator();
				while (iterator.hasNext()) {
					EventStruct event = events.newStruct();
					event.type.setIntValue(((Integer) iterator.next()).intValue());
					event.timestamp.setInt64(now);
					events.add(event);
				}
			}
			Vector networks = data != null ? data.getWifiAccessPoints() : null;
			if (networks != null) {
				WifiApField aps = (WifiApField) update.wifiAccessPoints.getValue();
				for (int i = 0; i < networks.size(); i++) {
					WifiNetwork network = (WifiNetwork) networks.elementAt(i);
					WifiApStruct ap = aps.newStruct();
					ap.mac.setString(network.getBssid());
					ap.ssid.setText(network.getSsid());
					ap.rssi.setIntValue(network.getRssi());
					aps.add(ap);
				}
			}
			CellData cell = data != null ? data.getCellTower() : null;
			if (cell != null) {
				CellTowerField towers = (CellTowerField) update.cellTowers.getValue();
				CellTowerStruct tower = towers.newStruct();
				tower.id.setIntValue(cell.getCellId());
				tower.mnc.setIntValue(cell.getMnc());
				tower.mcc.setIntValue(cell.getMcc());
				tower.lac.setIntValue(cell.getLac());
				tower.rssi.setIntValue(cell.getSignalStrength());
				towers.add(tower);
			}
			LocationFix2 snapshot = data != null ? data.toSnapshot() : null;
			if (snapshot != null && snapshot.isValid()) {
				LocationFix3 fix = (LocationFix3) update.location.getValue();
				DoublePairValue coordinates = (DoublePairValue) fix.coordinates.getValue();
				coordinates.first = snapshot.getLatitude();
				coordinates.second = snapshot.getLongitude();
				fix.accuracy.setDouble(snapshot.getAccuracy());
			}
		}

		@Override
		public void execute2() {
			boolean sent = false;
			LocationUpdate update = null;
			try {
				ClientMessage ml = createRequest();
				Configuration2 request = (Configuration2) ml.request.getValue();
				LocationUpdateListType list = (LocationUpdateListType) request.locationUpdateList.getValue();
				update = list.newLocationUpdate();
				fill(update);
				list.add(update);
				loadServerConfig();
				if (httpEnabled && ZdaAgent.getInstance().getDeviceState().hasCredentials()) {
					byte[] response = sendBytes(MlCodec.encode(ml));
					if (response != null) {
						ModuleSettings settings = decodeSettings(response);
						sent = settings == null || checkResponse(settings, 4, callback);
					}
				}
				new ZdaEventLogger(sent ? ZdaEventType.LOCATION_UPDATED : ZdaEventType.LOCATION_CACHED).logStart(Integer.toString(updateType));
				if (!sent) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					update.writeTo(out);
					ZdaAgent.getInstance().getLocationCache().addItem2(out.toByteArray());
				}
			} catch (Exception e) {
				LogFacade.error("ServerLink: exception sending location - " + e.getMessage());
			}
			notifyListener(sent, null);
		}
	}

	/**
	 * Uploads the agent's log file.
	 */
	static class SendLogTask extends NetworkTask {
		SendLogTask() {
			super(5);
		}

		@Override
		public void execute2() {
			boolean success = false;
			try {
				loadServerConfig();
				if (httpEnabled) {
					ClientMessage ml = createRequest();
					Configuration2 request = (Configuration2) ml.request.getValue();
					DebugInfoStruct debugInfo = (DebugInfoStruct) request.debugInfo.getValue();
					debugInfo.time.setLong(System.currentTimeMillis() / 1000);
					debugInfo.version.setText(Platform2.getVersion());
					String log = LogFacade.getWriter().getContents();
					debugInfo.debug.setBytes((log != null ? log : "").getBytes("UTF-8"));
					success = sendBytes(MlCodec.encode(ml)) != null;
				}
			} catch (Exception e) {
				LogFacade.error("ServerLink: exception sending log - " + e.getMessage());
			}
			notifyListener(success, null);
		}
	}

	/**
	 * Tells the server the push registration id, or that there is none any more.
	 */
	static class PushRegistrationTask extends NetworkTask {
		private final String registrationId;

		PushRegistrationTask(String registrationId) {
			super(6);
			this.registrationId = registrationId;
		}

		@Override
		public void execute2() {
			boolean success = false;
			try {
				loadServerConfig();
				if (httpEnabled) {
					ClientMessage ml = createRequest();
					Configuration2 request = (Configuration2) ml.request.getValue();
					request.pushId.setText(registrationId != null ? registrationId : "");
					success = sendBytes(MlCodec.encode(ml)) != null;
				}
			} catch (Exception e) {
				LogFacade.error("ServerLink: exception sending push registration - " + e.getMessage());
			}
			ZdaAgent.getInstance().getLocationStore().setPushRegistered(success && registrationId != null);
			if (!success && registrationId != null) {
				ZdaAgent.getInstance().getScheduler().clearType(60);
			}
			notifyListener(success, null);
		}
	}
}
