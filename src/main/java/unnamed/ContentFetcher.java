/*
 * Posts a place event to the content search endpoint and sends the response through
 * ContentFetchCallback. It also exposes the communication scheduler and the sync flag. The place
 * event is turned into an organization-scoped event using the organization id from config, then
 * sent as JSON, and the response is parsed as an array of content descriptors. Sync state lives in
 * the shared config object, which the central manager also reads before fetching.
 */
package unnamed;

import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.location.services.InternalPlaceEvent;
import com.qsl.faar.protocol.OrganizationPlaceEvent;
import com.qsl.faar.protocol.content.ContentDescriptor;

import java.util.List;

public class ContentFetcher {
    
    static final Logger logger = ProximityUtils.createComponentLogger(ContentFetcher.class.getName());
    
    private RequestExecutor requestSender;
    private ConfigStorage urlBuilder;
    private ProximityStateEvent config;
	/**
	 * Package-visible so ContentFetchCallback can cancel and reschedule through it directly.
	 */
	CommunicationScheduler deliverer;

    public ContentFetcher(ConfigStorage urlBuilder,
                          RequestExecutor requestSender,
                          ProximityStateEvent config,
                          CommunicationScheduler deliverer) {
        this.requestSender = requestSender;
        this.urlBuilder = urlBuilder;
        this.config = config;
        this.deliverer = deliverer;
    }

    public final CommunicationScheduler getDeliverer() {
        return this.deliverer;
    }
    
    public final void fetchForEvent(InternalPlaceEvent event, ResponseCallback<List<InternalCommunication>> callback) {
        TriggerType trigger = CommunicationConverter.toTrigger(event.getEventType());

        // Requires config to hold an organization, whose id scopes the event sent to the server.
        OrganizationPlaceEvent cloPlaceEvent = ProximityUtils.toOrganizationPlaceEvent(event, this.config.getOrganization().getOrganizationId());

        JsonRequest req = new JsonRequest(this.requestSender);
        boolean filter = false;
        req.post(
                this.urlBuilder.buildUrl(ConfigKeys.BASE_URL_KEY, new String[] { "content", "search?filter=" + filter }),
                cloPlaceEvent,
                ContentDescriptor[].class,
                new ContentFetchCallback(this, trigger, event, callback));
    }

	public final void deliver(List<InternalCommunication> commsList) {
        // Only delivery dates are updated here; no network request is made.
        this.deliverer.updateDeliveryDates(commsList);	
	}
    
    /**
     * Synchronized so that enable and disable calls do not interleave, while reads through
     * isSyncEnabled take no lock.
     */
    public final synchronized void enableSync() {
        this.config.setSyncEnabled(true);
    }
    
    public final synchronized void disableSync() {
        this.config.setSyncEnabled(false);
    }
    
    public final boolean isSyncEnabled() {
        return this.config.isSyncEnabled();
    }

}
