/*
 * Receives Android location updates and GPS status events and republishes each location to the
 * registered LocationSensorListeners as a LocationFix. Satellite-status events keep a count of the
 * satellites used in the fix. That count fills in the fix when the location itself carries no
 * "satellites" extra. Each fix carries a fixTime in the SystemClock.elapsedRealtime base, derived
 * from the location's own timestamp where the platform provides one. Starting and stopping updates
 * is handed to a GpsUpdateRequester or GpsStopRequester posted on the shared handler, and the
 * listener set is guarded by its own monitor.
 */
package unnamed;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Iterator;

public class GpsLocationSensor implements GpsStatus.Listener, LocationListener, LocationSensor2 {
	
	private static GpsLocationSensor instance = null;

	private HashSet listeners;

	/**
	 * Latest count from GPS status events. reset sets it to -1, and that value then passes
	 * straight into any fix that lacks its own count.
	 */
	private int satelliteCount = 0;

	protected GpsLocationSensor() {
		listeners = new HashSet();
	}
    
    /**
     * Republishes a cached location only if its age is non-negative, so a timestamp in the future
     * is dropped. On API 17+ the age comes from elapsed realtime; on older releases it comes from
     * wall-clock time.
     */
    void handleLastKnownLocation(Location location) {
    	
    	if (location != null) {

			long currentTime,locationTime;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				currentTime = SystemClock.elapsedRealtime();
				locationTime = location.getElapsedRealtimeNanos() / 1000000L;
			}
			else {
				currentTime = System.currentTimeMillis();
				locationTime = location.getTime();
			}

			long age = currentTime - locationTime;
			
    		if (age >= 0) {

				LogFacade.debug("GpsSensor: Last known location from " + location.getProvider() + " provider, age " + (age / 1000) + "s, accuracy " + location.getAccuracy());

				// Converts the age back to the elapsed-realtime base: a current time of 100000 ms
				// and an age of 5000 ms give a fixTime of 95000. This applies even when the age
				// was measured from wall-clock time.
				notifyListeners(location, SystemClock.elapsedRealtime() - age);
    		}
    	}
    }
    
    /**
     * Builds one LocationFix and hands it to every listener while holding the set's monitor.
     * Listeners therefore run on the caller's thread and block add and remove until they return.
     * Nothing is built when no listener is registered.
     */
    private void notifyListeners(Location location, long fixTime) {
    	
    	if (location != null) {

			synchronized (listeners) {
				
				if (!listeners.isEmpty()) {
					
					// 1 = GPS (also the default), 2 = network
					int locationSource = 1;
					
					// Any provider other than network and gps, such as fused or passive, keeps
					// source 1.
					if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER))
						locationSource = 2;					
					else if (location.getProvider().equals(LocationManager.GPS_PROVIDER))
						locationSource = 1;
				
					int satelliteCount = -1;
					
					Bundle extras = location.getExtras();
					
					if (extras != null) {

						satelliteCount = extras.getInt("satellites", -1);
					}
					
					LocationFix locationFix = new LocationFix(
						location.getLatitude(),
						location.getLongitude(),
						location.getAccuracy(),
						location.getBearing(),
						location.getAltitude(),
						location.getSpeed(),
						satelliteCount == -1 ? this.satelliteCount : satelliteCount,
						location.getTime(),
						fixTime,
						locationSource);
					
					for (Iterator i = listeners.iterator(); i.hasNext();) {
						LocationSensorListener listener = (LocationSensorListener) i.next();
						
						listener.onLocation(locationFix);
					}
				}
			}
    	}
    }
	
	public static synchronized GpsLocationSensor getInstance() {
		
		if (instance == null)
			instance = new GpsLocationSensor();
		
		return instance;
	}
	
	@Override
	public void reset() {

		// The stop runs later on the handler's thread, while the satellite count is cleared at
		// once.
		AppContext2.getHandler().post(new GpsStopRequester(this));
		
		satelliteCount = -1;
	}

	@Override
	public void addListener(LocationSensorListener listener) {

		synchronized (listeners) {
			
			listeners.add(listener);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {

		// The change is carried out by a GpsUpdateRequester run later on the handler's thread, so
		// this returns before updates actually start or stop.
		AppContext2.getHandler().post(new GpsUpdateRequester(this, enabled));
	}

	@Override
	public void removeListener(LocationSensorListener listener) {
		
		synchronized (listeners) {
			
			listeners.remove(listener);
		}
	}

	@Override
	public void onGpsStatusChanged(int event) {
		
		// Counts only the satellites flagged usedInFix, not every satellite in view. On an
		// exception the previous count stays.
		if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {

            try {

                LocationManager manager = (LocationManager) AppContext2.getContext().getSystemService(Context.LOCATION_SERVICE);

                GpsStatus gpsStatus = manager.getGpsStatus(null);

                int strength = 0;

                for (GpsSatellite satellite : gpsStatus.getSatellites()) {
                    if (satellite.usedInFix()) {
                        ++strength;
                    }
                }

                satelliteCount = strength;
            }
            catch (Exception e) {

                LogFacade.error("GpsSensor: Error getting number of satellites - " + e.getMessage());
            }
		}
		else if (event == GpsStatus.GPS_EVENT_FIRST_FIX) {

			LogFacade.debug("GpsSensor: Got GPS fix");
		}
	}

	@Override
	public void onLocationChanged(Location location) {

        try {

            LogFacade.debug("GpsSensor: Got location from " + location.getProvider() + " provider, accuracy " + location.getAccuracy());

            long currentTime = SystemClock.elapsedRealtime();
            long fixTime;

            // On API 17+ fixTime is the location's own elapsed-realtime timestamp in milliseconds;
            // older releases use the time the location arrived.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                fixTime = location.getElapsedRealtimeNanos() / 1000000L;
            else
                fixTime = currentTime;

            notifyListeners(location, fixTime);
        }
        catch (Exception e) {

            LogFacade.error("GpsSensor: Exception handling onLocationChanged " + e.getMessage());
        }
	}

	@Override
	public void onProviderDisabled(String provider) {
		// Do nothing
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Do nothing
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Do nothing
	}
}
