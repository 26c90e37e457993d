package unnamed;

import java.util.Set;

/**
 * Takes location shots for the agent: GPS runs until a fix reaches the wanted accuracy or the
 * timeout passes, then the best fix found, with the Wi-Fi networks and serving cell seen, goes to
 * the server. A request while a shot is running tightens the running one.
 */
public class LocationShotRequester implements LocationSensorListener {
	private boolean active = false;
	private int accuracy;
	private Set scanTypes;
	private LocationFix bestFix = null;
	private LocationFix lastFix = null;
	private long deadline;

	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};

	/**
	 * -1 selects the configured accuracy (m) and timeout (s); a cached fix younger than maxAge
	 * seconds is used at once.
	 */
	public void requestLocationShot(int accuracy, int maxAge, int timeout, Set scanTypes) {
		ConfigurationManager config = ZdaAgent.getInstance().getConfig();
		if (accuracy == -1) {
			accuracy = config.getIntSetting(1002);
		}
		if (timeout == -1) {
			timeout = config.getIntSetting(1003);
		}
		new ZdaEventLogger(ZdaEventType.LOCATION_SHOT).logBegin(accuracy + "," + maxAge + "," + timeout);
		synchronized (this) {
			long newDeadline = Platform2.getElapsedRealtime() + timeout * 1000L;
			if (active) {
				this.accuracy = Math.min(this.accuracy, accuracy);
				if (newDeadline >= deadline) {
					return;
				}
			} else {
				active = true;
				this.accuracy = accuracy;
				this.scanTypes = scanTypes;
				bestFix = null;
				if (maxAge > 0 && lastFix != null
						&& System.currentTimeMillis() - lastFix.getTimestamp() <= maxAge * 1000L
						&& lastFix.getAccuracy() <= accuracy) {
					bestFix = lastFix;
					AppContext2.getHandler().post(timeoutTask);
					return;
				}
				LocationSensor2 gps = PlatformHolder.getFactory().getSensorSupplier();
				gps.addListener(this);
				gps.setEnabled(true);
			}
			deadline = newDeadline;
			AppContext2.getHandler().removeCallbacks(timeoutTask);
			AppContext2.getHandler().postDelayed(timeoutTask, timeout * 1000L);
		}
	}

	@Override
	public void onLocation(LocationFix locationFix) {
		boolean done;
		synchronized (this) {
			lastFix = locationFix;
			if (!active) {
				return;
			}
			if (bestFix == null || locationFix.getAccuracy() <= bestFix.getAccuracy()) {
				bestFix = locationFix;
			}
			done = bestFix.getAccuracy() <= accuracy;
		}
		if (done) {
			AppContext2.getHandler().removeCallbacks(timeoutTask);
			AppContext2.getHandler().post(timeoutTask);
		}
	}

	private void finish() {
		LocationData data = new LocationData();
		Set groups;
		synchronized (this) {
			if (!active) {
				return;
			}
			active = false;
			groups = scanTypes;
			LocationSensor2 gps = PlatformHolder.getFactory().getSensorSupplier();
			gps.removeListener(this);
			gps.setEnabled(false);
			data.setGpsLocation(bestFix);
			data.setGpsStatus(bestFix != null ? 0 : 7);
		}
		PlatformFactory factory = PlatformHolder.getFactory();
		ScanController wifi = factory.getWifiSensor();
		data.setWifiStatus(wifi.isEnabled() ? 0 : 2);
		data.setWifiAccessPoints(wifi.getListeners());
		try {
			data.setCellTower(factory.createSensorSource().getCellInfo());
		} catch (Exception e) {
			LogFacade.error("LocationShotRequester: exception reading cell info - " + e.getMessage());
		}
		new ZdaEventLogger(ZdaEventType.LOCATION_SHOT).logEnd(bestFix != null ? Double.toString(bestFix.getAccuracy()) : null);
		ZdaAgent.getInstance().getLocationStore().sendLocation(null, 1, false, groups, data);
	}
}
