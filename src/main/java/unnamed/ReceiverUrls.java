/*
 * Builds receiver-specific REST URLs from base URLs in the configuration and a receiver UUID it
 * caches. It observes the Registration_Properties property so the UUID follows registration
 * changes.
 */
package unnamed;

import com.gimbal.internal.protocol.RegistrationProperties;

public class ReceiverUrls implements ComponentModule {
    private final Logger log = ProximityUtils.createComponentLogger(ReceiverUrls.class.getSimpleName());
    private ProximityStateEvent config;
    private String receiverUuid;

    public ReceiverUrls(ProximityStateEvent config) {
        this.config = config;
        // Null registration properties leave receiverUuid null. String.format then writes the text
        // null into the URLs until onPropertyChanged supplies a value.
        if (config.getRegistrationProperties() != null) {
            this.receiverUuid = config.getRegistrationProperties().getReceiverUUID();
        }

        this.config.addObserver(this, "Registration_Properties");
    }

    private String buildUrl(String path) {
        // No separator is added, so the base URL must end in a slash. With base B and path p, the
        // result is Bv10/p.
        return String.format("%s%s%s", this.config.getServiceBaseUrl(), "v10/", path);
    }

    public final String getSightingsUrl() {
        String path = String.format("%s%s%s", "receivers/", this.receiverUuid, "/sightings");
        String url = String.format("%s%s%s", this.config.getApiBaseUrl(), "api/mbr/v1/", path);
        return url;
    }

    /**
     * The payload is inserted as given, without URL encoding. For payload P and UUID U, the URL is
     * the service base followed by v10/beacon?payload=P&receiverUUID=U.
     */
    public final String getBeaconUrl(String b64Payload) {
        String path = String.format("%s%s%s%s", "beacon?payload=", b64Payload, "&receiverUUID=", this.receiverUuid);
        String url = this.buildUrl(path);
        return url;
    }

    @Override
    public final void onPropertyChanged(String propertyName, Object newValue) {
        if ("Registration_Properties".equals(propertyName)) {
            if (newValue == null) {
                this.receiverUuid = null;
            } else {
                RegistrationProperties props = (RegistrationProperties) newValue;
                this.receiverUuid = props.getReceiverUUID();
            }
        }

    }

    public final String getLookaheadUrl(String payload) {
        String path = String.format("%s%s%s%s", "beacon/lookahead?payload=", payload, "&receiverUUID=", this.receiverUuid);
        String url = this.buildUrl(path);
        return url;
    }
}
