/*
 * Persists Location objects in SharedPreferences through the preference-backed base store, which
 * receives the cipher key, the preferences and the Location class. Each entry is keyed by the
 * location's id.
 */
package unnamed;

import android.content.SharedPreferences;

import com.gimbal.location.established.Location;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public final class LocationStore extends PreferenceBackedStore {

    public LocationStore(final String cipherKey, final SharedPreferences preferences)
        throws NoSuchAlgorithmException, InvalidKeySpecException {

        super(cipherKey, preferences, Location.class);
    }

    @Override
    protected final Object getKey(final Object obj) {
        return ((Location) obj).getId();
    }

}
