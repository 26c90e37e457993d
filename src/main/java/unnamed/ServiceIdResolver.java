/*
 * Claims only sightings whose service id matches the formatting-stripped STANDALONE id, ignoring
 * case, and returns false for the rest. A match gets a fresh TransmitterInternal carrying the raw
 * payload as identifier plus the sighting's battery and temperature, sent straight to the handler
 * with no registry or server lookup.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;
import com.gimbal.proximity.impl.TransmitterInternal;

public class ServiceIdResolver implements SightingResolver {
   private static final Logger logger = ProximityUtils.createComponentLogger(ServiceIdResolver.class.getSimpleName());
   private ResolvedSightingHandler handler;

   public ServiceIdResolver(ResolvedSightingHandler handler) {
      this.handler = handler;
   }

   @Override
   public final boolean resolve(Sighting sighting, String receiverUuid) {
      boolean resolved;
      if(ProximityUtils.stripFormatting(ServiceIds.STANDALONE).equalsIgnoreCase(sighting.getServiceId())) {
         TransmitterInternal transmitter = new TransmitterInternal();
         transmitter.setBattery(sighting.getBatteryLevel());
         transmitter.setIdentifier(sighting.getPayload());
         transmitter.setTemperature(sighting.getTemperature());
         this.handler.handle(sighting, transmitter);
         resolved = true;
      } else {
         resolved = false;
      }

      return resolved;
   }
}
