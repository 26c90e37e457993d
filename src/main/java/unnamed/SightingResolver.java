/*
 * One step in resolving a sighting; returns true when this step handled it.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;

public interface SightingResolver {
	boolean resolve(Sighting sighting, String receiverUuid);
}
