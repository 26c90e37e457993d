/*
 * Tries a fixed list of resolvers in turn and stops at the first that returns true, logging an
 * error and returning false when none does. The constructor builds them in order,
 * StoredSightingResolver, ServiceIdResolver, KnownTransmitterResolver and ServerResolver, each
 * given whichever of the chain's handler, registry, store and map it takes. That order lets a
 * payload already in the store, a standalone sighting or a registered transmitter be resolved
 * locally before ServerResolver sends a request.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SightingResolverChain implements SightingResolver {
    private static final ErrorLogger logger = ProximityUtils.createClassLogger(SightingResolverChain.class.getSimpleName());
    private Map<String, String> payloadsByIdentifier;
    private TransmitterStore store;
    private TransmitterRegistry registry;
    private List<SightingResolver> resolvers;

    public SightingResolverChain(ResolvedSightingHandler handler, TransmitterRegistry reg, TransmitterStore store, Map<String, String> map) {
        this.store = store;
        this.registry = reg;
        this.payloadsByIdentifier = map;
        this.resolvers = new ArrayList<>();
        StoredSightingResolver resolver = new StoredSightingResolver(this.store);
        this.resolvers.add(resolver);
        this.resolvers.add(new ServiceIdResolver(handler));
        KnownTransmitterResolver transReslver = new KnownTransmitterResolver(handler, this.registry, this.payloadsByIdentifier);
        this.resolvers.add(transReslver);
        // ServerResolver's client, place repository and event sink are fetched from the
        // BeaconBootstrap and ProximityContext singletons once, at construction.
        ServerResolver serverResolver = new ServerResolver(handler, this.registry, this.store, BeaconBootstrap.getInstance().getProtocolClient(), ProximityContext.getInstance().getPlaceRepository(), BeaconBootstrap.getInstance().getEventSink());
        this.resolvers.add(serverResolver);
    }

    @Override
    public final boolean resolve(Sighting sighting, String receiverUuid) {
        if (this.resolvers != null && !this.resolvers.isEmpty()) {
            Iterator iterator = this.resolvers.iterator();

            SightingResolver current;
            // The do-while calls resolve on each resolver until one returns true; running out of
            // resolvers logs and returns false.
            do {
                if (!iterator.hasNext()) {
                    logger.error("No resolver strategy resolved sighting [{}] with uuid [{}]", sighting, receiverUuid);
                    return false;
                }

                current = (SightingResolver)iterator.next();
            } while(!current.resolve(sighting, receiverUuid));

            return true;
        } else {
            logger.error("No resolver strategy resolved sighting [{}] with uuid [{}]", sighting, receiverUuid);
            return false;
        }
    }
}
