package unnamed;

import java.util.Set;

/**
 * One location shot: GPS runs until a fix reaches the wanted accuracy (m) or the timeout (s)
 * passes. The listener then gets the best fix with the Wi-Fi networks and serving cell seen, or,
 * when the error codes include 4, a timeout if the accuracy was not reached.
 */
public class LocationShotWaitForAccuracy implements LocationSensorListener {
	private int accuracy;
	private int timeoutSeconds;
	private Set errors;
	private LocationShotListener listener = null;
	private LocationFix bestFix = null;
	private boolean running = false;

	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};

	public LocationShotWaitForAccuracy(int accuracy, int timeoutSeconds, Set errors) {
		this.accuracy = accuracy;
		this.timeoutSeconds = timeoutSeconds;
		this.errors = errors;
	}

	public synchronized void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * While running, the timeout counts again from now.
	 */
	public synchronized void setTimeoutSeconds(int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
		if (running) {
			AppContext2.getHandler().removeCallbacks(timeoutTask);
			AppContext2.getHandler().postDelayed(timeoutTask, timeoutSeconds * 1000L);
		}
	}

	public synchronized void setListener(LocationShotListener listener) {
		this.listener = listener;
	}

	public synchronized void start2() {
		running = true;
		new ZdaEventLogger(ZdaEventType.LOCATION_SHOT).logBegin(accuracy + "," + timeoutSeconds);
		LocationSensor2 gps = PlatformHolder.getFactory().getGpsLocationSensor();
		gps.addListener(this);
		gps.setEnabled(true);
		AppContext2.getHandler().postDelayed(timeoutTask, timeoutSeconds * 1000L);
	}

	@Override
	public void onLocation(LocationFix locationFix) {
		boolean done;
		synchronized (this) {
			if (!running) {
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
		LocationFix fix;
		LocationShotListener target;
		boolean timedOut;
		synchronized (this) {
			if (!running) {
				return;
			}
			running = false;
			LocationSensor2 gps = PlatformHolder.getFactory().getGpsLocationSensor();
			gps.removeListener(this);
			gps.setEnabled(false);
			fix = bestFix;
			target = listener;
			timedOut = fix == null || fix.getAccuracy() > accuracy;
		}
		new ZdaEventLogger(ZdaEventType.LOCATION_SHOT).logEnd(fix != null ? Double.toString(fix.getAccuracy()) : null);
		if (target == null) {
			return;
		}
		if (timedOut && errors != null && errors.contains(4)) {
			target.onTimeout();
			return;
		}
		LocationData data = new LocationData();
		data.setGpsLocation(fix);
		data.setGpsStatus(fix != null ? 0 : 7);
		PlatformFactory factory = PlatformHolder.getFactory();
		ScanController wifi = factory.getWifiSensor();
		data.setWifiStatus(wifi.isEnabled() ? 0 : 2);
		data.setWifiAccessPoints(wifi.getResults());
		try {
			data.setCellTower(factory.createCellInfoProvider().getCellInfo());
		} catch (Exception e) {
			LogFacade.error("LocationShotWaitForAccuracy: exception reading cell info - " + e.getMessage());
		}
		target.onLocation(data);
	}
}
