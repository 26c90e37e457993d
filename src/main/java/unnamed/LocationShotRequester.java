package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Takes the agent's own location shots and sends each result to the server. A request while a
 * shot is running tightens the running one; a fix from the last shot younger than the maximum
 * age is sent at once.
 */
public class LocationShotRequester implements LocationShotListener {
	private LocationShotWaitForAccuracy shot = null;
	private Set scanTypes = null;
	private LocationData lastLocation = null;

	/**
	 * -1 selects the configured accuracy (m) and timeout (s); maxAge is in seconds.
	 */
	public synchronized void requestLocationShot(int accuracy, int maxAge, int timeout, Set scanTypes) {
		ConfigurationManager config = ZdaAgent.getInstance().getConfig();
		if (accuracy == -1) {
			accuracy = config.getIntSetting(1002);
		}
		if (timeout == -1) {
			timeout = config.getIntSetting(1003);
		}
		if (shot != null) {
			shot.setAccuracy(accuracy);
			shot.setTimeoutSeconds(timeout);
			return;
		}
		LocationFix last = lastLocation != null ? lastLocation.getGpsLocation() : null;
		if (maxAge > 0 && last != null && last.getAccuracy() <= accuracy
				&& System.currentTimeMillis() - last.getTimestamp() <= maxAge * 1000L) {
			ZdaAgent.getInstance().getLocationStore().sendLocation(null, 1, false, scanTypes, lastLocation);
			return;
		}
		this.scanTypes = scanTypes;
		shot = new LocationShotWaitForAccuracy(accuracy, timeout, new HashSet());
		shot.setListener(this);
		shot.start2();
	}

	@Override
	public synchronized void onTimeout() {
		shot = null;
	}

	@Override
	public synchronized void onError(int errorCode, String errorMessage) {
		LogFacade.warn("LocationShotRequester: location shot failed - " + errorMessage);
		shot = null;
	}

	@Override
	public void onLocation(LocationData location) {
		Set groups;
		synchronized (this) {
			shot = null;
			groups = scanTypes;
			lastLocation = location;
		}
		ZdaAgent.getInstance().getLocationStore().sendLocation(null, 1, false, groups, location);
	}
}
