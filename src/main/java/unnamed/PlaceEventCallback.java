/*
 * Receives the communications fetched for one place event and passes them, together with that
 * event, to the owner's dispatcher, which notifies listeners and runs filtering. A failed fetch is
 * ignored. Because the callback uses the raw type, the content is cast to a list of communications
 * without a check.
 */
package unnamed;

import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.location.services.InternalPlaceEvent;

import java.util.List;

final class PlaceEventCallback implements ResponseCallback {

    private CentralCommunicationManager owner;
    private InternalPlaceEvent event;

    PlaceEventCallback(CentralCommunicationManager owner, InternalPlaceEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void onFailure(int responseCode, String reason) {
        // nothing is dispatched when the fetch fails
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object content) {
    	List<InternalCommunication >comms = (List<InternalCommunication>) content;
    	
		this.owner.dispatcher.notifyPlaceEvent(comms, this.event);
    }
}
