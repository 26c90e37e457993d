package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SightingDeduplicator {
   private static final Logger logger = ProximityUtils.createComponentLogger(SightingDeduplicator.class.getName());
   /**
    * Holds the last accepted sighting per payload. Entries are never evicted.
    */
   private Map<String, Sighting> sightingsByPayload = new ConcurrentHashMap<>();

   // Returns null for a sighting that comes within ten seconds of the cached one for the same payload.
   public final Sighting deduplicate(Sighting sighting) {
      String payload = sighting.getPayload();
      Sighting cached = this.sightingsByPayload.get(payload);
      if(cached != null) {
         // A cached sighting with no date lets any dated sighting through. Example: cached at 1000 ms gives a threshold of
         // 11000. after() is strict, so a sighting at 11000 is dropped and one at 11001 is kept.
         long threshold = cached.giveDate() == null ? Long.MIN_VALUE : cached.giveDate().getTime() + 10000L;
         Date earliestUpdate = new Date(threshold);
         Date seenAt = sighting.giveDate();
         boolean newer;
         if(seenAt != null) {
            newer = seenAt.after(earliestUpdate);
         } else {
            // When a sighting for the payload is already cached, one with no date is dropped.
            newer = false;
         }

         if(newer) {
            this.sightingsByPayload.put(sighting.getPayload(), sighting);
         } else {
            sighting = null;
         }
      } else {
         this.sightingsByPayload.put(payload, sighting);
      }

      return sighting;
   }
}
