/*
 * Receives a sighting together with the transmitter a resolver matched it to.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;
import com.gimbal.proximity.impl.TransmitterInternal;

public interface ResolvedSightingHandler {
   void handle(Sighting sighting, TransmitterInternal transmitter);
}
