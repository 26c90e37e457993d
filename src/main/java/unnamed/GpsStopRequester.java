package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * Posted to the agent's handler by GpsLocationSensor.reset: stops location and satellite status
 * updates to the sensor.
 */
class GpsStopRequester implements Runnable {
	private GpsLocationSensor sensor;

	GpsStopRequester(GpsLocationSensor sensor) {
		this.sensor = sensor;
	}

	@Override
	public void run() {
		try {
			LocationManager manager = (LocationManager) AppContext2.getContext().getSystemService(Context.LOCATION_SERVICE);
			manager.removeUpdates(sensor);
			manager.removeGpsStatusListener(sensor);
		} catch (Exception e) {
			LogFacade.error("GpsSensor: Exception stopping updates - " + e.getMessage());
		}
	}
}
