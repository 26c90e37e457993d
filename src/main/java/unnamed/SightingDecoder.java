/*
 * Turns a raw advertisement and its signal strength into a Sighting.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;

public interface SightingDecoder {
	Sighting decode(RawAdvertisement advertisement, int rssi);
}
