/*
 * Called by SightingDispatcher for each sighting with its resolved transmitter.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;
import com.gimbal.proximity.impl.TransmitterInternal;

public interface SightingListener {
   void onSighting(Sighting sighting, TransmitterInternal transmitter);
}
