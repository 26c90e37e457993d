/*
 * Persists scheduled communications in shared preferences through the base preference store, keyed
 * by each entry's id.
 */
package unnamed;

import android.content.SharedPreferences;

import com.gimbal.internal.communication.services.ScheduledCommunication;

public final class ScheduledCommunicationStore extends PreferenceStore {

    public ScheduledCommunicationStore(SharedPreferences prefs) {
        super(prefs, ScheduledCommunication.class);
    }

    @Override
    protected Object extractKey(Object object) {
        return ((ScheduledCommunication)object).getId();
    }
}
