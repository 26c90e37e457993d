package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * Posted to the agent's handler by GpsLocationSensor.setEnabled: with enabled set it asks the GPS
 * and network providers for updates (and satellite status), handing the sensor the last known
 * fixes first; otherwise it stops them like GpsStopRequester.
 */
class GpsUpdateRequester implements Runnable {
	private GpsLocationSensor sensor;
	private boolean enabled;

	GpsUpdateRequester(GpsLocationSensor sensor, boolean enabled) {
		this.sensor = sensor;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		if (!enabled) {
			new GpsStopRequester(sensor).run();
			return;
		}
		LocationManager manager = (LocationManager) AppContext2.getContext().getSystemService(Context.LOCATION_SERVICE);
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			try {
				if (manager.isProviderEnabled(provider)) {
					sensor.handleLastKnownLocation(manager.getLastKnownLocation(provider));
					manager.requestLocationUpdates(provider, 0, 0, sensor);
				}
			} catch (Exception e) {
				LogFacade.error("GpsSensor: Exception requesting " + provider + " updates - " + e.getMessage());
			}
		}
		try {
			manager.addGpsStatusListener(sensor);
		} catch (Exception e) {
			LogFacade.warn("GpsSensor: No GPS status - " + e.getMessage());
		}
	}
}
