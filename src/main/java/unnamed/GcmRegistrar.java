/*
 * Wraps GoogleCloudMessaging registration and a Google Play Services availability check for a
 * Context. Library failures become an IOException or a false result.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmRegistrar {
    private static final ErrorLogger LOG = ProximityUtils.createClassLogger(GcmRegistrar.class.getName());
    private final Context context;

    public GcmRegistrar(Context context) {
        this.context = context;
    }

    public final String register(String senderId) throws IOException {
        try {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this.context);
            // Returns the registration id. Any Exception from getting the instance or registering
            // is logged and rethrown as an IOException with the same message.
            return gcm.register(senderId);
        } catch (Exception e) {
            LOG.error("GCM instance failed - " + e.getMessage());
            throw new IOException("GCM instance failed - " + e.getMessage());
        }
    }

    public final boolean isPlayServicesAvailable() {
        boolean isAvailable = false;

        try {
            // A status of 0 is the library's success result, and any other status counts as
            // unavailable. A Throwable, such as a class missing at runtime, also yields false.
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context);
            if (status != 0) {
                LOG.error("Google Play Services not available to Gimbal");
            } else {
                isAvailable = true;
            }
        } catch (Throwable e) {
            LOG.error("Google Play Services library missing: {} - {}", e.getClass().getSimpleName(), e.getMessage());
        }

        return isAvailable;
    }
}
