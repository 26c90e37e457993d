/*
 * Passes each resolved sighting to the event sink and then to every registered listener, while
 * start and stop just drive the SightingPipeline.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;
import com.gimbal.proximity.impl.TransmitterInternal;

import java.util.Iterator;

public final class SightingDispatcher extends ListenerCollection<SightingListener> {
   private SightingPipeline processor;
   private ProximityEventSink sink;

   public SightingDispatcher(SightingPipeline processor, ProximityEventSink sink) {
      this.processor = processor;
      this.sink = sink;
   }

   protected final void notifySighting(final Sighting sighting, final TransmitterInternal transmitter) {
      // The sink hears first; an exception from the sink itself is not caught and keeps the
      // listeners from being called.
      this.sink.notifySighting(sighting, transmitter);
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         SightingListener listener = (SightingListener)iterator.next();

         try {
            listener.onSighting(sighting, transmitter);
         } catch (Exception e) {
            // a failing listener must not keep the others from being notified
         }
      }

   }

   @Override
   public final void start() {
      this.processor.start();
   }

   @Override
   public final void stop() {
      this.processor.stop();
   }
}
