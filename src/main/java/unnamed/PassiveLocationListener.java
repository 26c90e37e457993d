/*
 * Feeds passive location updates from Android into the tracker. startPassiveUpdates registers only
 * when a location manager exists and location permission is granted. Each update is converted to a
 * Fix and passed to addFix, and a non-null manager marks the listener as active.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;

public final class PassiveLocationListener implements LocationListener {
    private LocationService service;
    private LocationManager locationManager;

    public PassiveLocationListener(LocationService service) {
        this.service = service;
    }

    public final void startPassiveUpdates() {
        if (locationManager == null) {
            locationManager = service.locationManagerProvider.getLocationManager();
        }

        if (locationManager == null || (! service.permissionChecker.hasLocationPermission())) {
            locationManager = null;
        }
        else {
            // Zero minimum time and distance deliver every passive fix on the main thread; addFix
            // does its own filtering.
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this, Looper.getMainLooper());
        }
    }

    public final void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    public final boolean isUpdating() {
        return locationManager != null;
    }

    public final void onStatusChanged(String s, int i, Bundle bundle) {
    }

    public final void onProviderEnabled(String s) {
    }

    public final void onProviderDisabled(String s) {
    }

    public final void onLocationChanged(android.location.Location location) {
        try {
            LocationTracker tracker = service.locationTracker;
            // Updates arriving before the tracker exists are ignored.
            if (tracker != null) {
                tracker.addFix(LocationService.toFix(location));
            }
        }
        catch (IOException ioe) {
            // the fix is dropped
        }
    }
}
