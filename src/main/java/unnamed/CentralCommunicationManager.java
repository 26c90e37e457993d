/*
 * Routes place arrivals and departures into content fetches, and passes the results, single
 * deliveries and clicks on to registered notification listeners. The constructor registers the
 * instance with the place event registry, so arrive and depart callbacks can reach it once it
 * exists. On an arrive or depart event, if both sync and the app setting are enabled, the fetcher
 * posts the event. A PlaceEventCallback later hands the returned communications to the
 * dispatcher's place-event path. The dispatcher is built with this manager as its owner and reads
 * the tracker, place repository and fetcher fields directly, so those fields are state the two
 * classes share.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.location.services.InternalPlaceEvent;
import com.gimbal.internal.places.InternalPlace;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for delivering and displaying communications.
 */
public class CentralCommunicationManager implements PlaceEventListener2 {

    final static Logger logger = ProximityUtils.createComponentLogger(CentralCommunicationManager.class.getName());
       
    PlaceRepository placeRepository;
    CommunicationStatusTracker tracker;
    final ContentFetcher fetcher;
    final ListenerDispatcher dispatcher;
	
    private final ApplicationSettings state;
    private final ProximityStateEvent config;
	private PlaceEventRegistry registry;
	
    public CentralCommunicationManager(PlaceEventRegistry registry, ContentFetcher fetcher, PlaceRepository placeRepository, CommunicationStatusTracker tracker, ProximityStateEvent config, ApplicationSettings state) {
        this.registry = registry;
    	this.fetcher = fetcher;
        this.placeRepository = placeRepository;
        this.tracker = tracker;
        // The dispatcher keeps a back reference to this instance, and it must exist before
        // addListener or any event can reach it.
        this.dispatcher = new ListenerDispatcher(this);

        this.config = config;
        this.state = state;
        // Registration comes last, so an event can arrive only after every field above has been
        // set.
        this.registry.addListener(this);
    }

    /**
     * Builds the visit handed to listeners. The place is looked up by the event's place id, and
     * entry time always comes from the arrival time. Exit time is set only for a depart event, so
     * an arrival visit leaves it unset.
     */
    PlaceVisit createVisit(List<InternalCommunication> communications, InternalPlaceEvent event) {
        InternalPlace place = (InternalPlace) this.placeRepository.get(event.getPlaceId());

        PlaceVisit visit = new PlaceVisit();
        visit.setCommunications(communications);
        visit.setPlace(place);
        visit.setEntryTime(event.getArrivalTimeMillis());

        if (event.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT)) {
            visit.setExitTime(event.getDepartureTimeMillis());
        }
        return visit;
    }

    private boolean canProcess() {
        // Both the sync flag in config and the enabled flag in application settings must be true;
        // otherwise arrivals, departures and single deliveries are dropped.
        return this.config.isSyncEnabled() && this.state.isEnabled();
    }

    private void fetchCommunications(InternalPlaceEvent event) {
        // The fetch is asynchronous. Results come back through PlaceEventCallback, which calls the
        // dispatcher's notifyPlaceEvent with this same event.
        this.fetcher.fetchForEvent(event, new PlaceEventCallback(this, event));
    }

    /**
     * Returns one entry per communication, holding whatever builders the listeners supplied. If
     * the dispatch is interrupted, null is returned.
     */
    public final List<CommunicationEntry> deliverPlaceEvent(List<InternalCommunication> communications, InternalPlaceEvent event, int priority) {
    	try {
            return this.dispatcher.dispatchCommunications(communications, event, priority);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	
    	return null;
    }
    
    public final void addListener(NotificationRequester listener) {
        this.dispatcher.add(listener);
    }

    @Override
    public final void onPlaceEventNotice(PlaceEventNotice event) {
    }

	public final void deliverCommunication(InternalCommunication communication) {

		if(canProcess()) {
	        // The single communication is wrapped in a list so it takes the same delivery-date
	        // update and listener filtering path as a batch.
	        List<InternalCommunication> communications = new ArrayList<InternalCommunication>();
	        communications.add(communication);
	        this.fetcher.deliver(communications);

	        // Listeners are notified only after the fetcher has updated the delivery dates for
	        // this list.
	        this.dispatcher.notifyDelivered(communications);
		}
    }

    @Override
    public final void onArrive(InternalPlaceEvent event) {
        if(canProcess()) {
            fetchCommunications(event);
        }
    }

    public final void onCommunicationClicked(List<String> communicationIds) {
        List<InternalCommunication> communications = new ArrayList<InternalCommunication>();

        // Ids are resolved through the shared communication store only when at least one listener
        // is registered to receive them.
        if (this.dispatcher.size() > 0) {
            for (String id : communicationIds) {
                InternalCommunication communication = (InternalCommunication) ProximityContext.getInstance().getCommunicationStore().get(id);
                communications.add(communication);
            }

            this.dispatcher.notifyClicked(communications);
        } else {
        	
        	// no listener handles the click, so the app's launch activity is opened
        	AppContext app = AppContext.getInstance();
            Context context = app.getContext();

            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(launchIntent);
        }
    }

    public final void removeListener(NotificationRequester listener) {
        this.dispatcher.remove(listener);
    }
    
    @Override
    public final void onDepart(InternalPlaceEvent event) {
        if(canProcess()) {
            fetchCommunications(event);
        }
    }
}
