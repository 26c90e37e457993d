/*
 * Turns a content search response into internal communications for one place event and forwards
 * them to the caller's callback. Before forwarding, it cancels the communications already
 * scheduled for that place and event type, then updates the delivery dates for the new list. A
 * repeated event therefore replaces its pending deliveries rather than adding to them. Failures
 * pass through unchanged.
 */
package unnamed;

import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.location.services.InternalPlaceEvent;
import com.qsl.faar.protocol.content.ContentDescriptor;

import java.util.List;

final class ContentFetchCallback implements ResponseCallback<ContentDescriptor[]> {

    private ContentFetcher fetcher;
    private TriggerType trigger;
    private InternalPlaceEvent event;
    private ResponseCallback callback;

    ContentFetchCallback(ContentFetcher fetcher, TriggerType trigger, InternalPlaceEvent event, ResponseCallback callback) {
        this.fetcher = fetcher;
        this.trigger = trigger;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int responseCode, String reason) {
        this.callback.onFailure(responseCode, reason);
    }

    @Override
    public final void onSuccess(ContentDescriptor[] content) {
        List<InternalCommunication> newContent = CommunicationConverter.fromDescriptors(content, this.trigger);

        this.fetcher.deliverer.cancelScheduledCommunications(this.event.getPlaceUuid(), this.event.getEventType());
        this.fetcher.deliverer.updateDeliveryDates(newContent);

        this.callback.onSuccess(newContent);
    }
}
