/*
 * Implements PushRegistrationApi around a ProximityStateEvent fixed at construction, and declares
 * no methods beyond its constructor.
 */
package unnamed;

public class PushRegistrationStore implements PushRegistrationApi {
    private static final Logger LOG = ProximityUtils.createComponentLogger(PushRegistrationStore.class.getName());
    private final ProximityStateEvent config;

    public PushRegistrationStore(ProximityStateEvent config) {
        this.config = config;
    }
}
