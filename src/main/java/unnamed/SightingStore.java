/*
 * Stores sightings and uploads them, reporting the time of the last upload.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;

public interface SightingStore {
	long getLastUploadTime();

	void upload(ResponseCallback<Void> callback);

	void store(Sighting sighting);
}
