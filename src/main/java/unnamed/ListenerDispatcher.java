/*
 * Sends communications and place events out to every registered NotificationRequester and records
 * each step in the owner's tracker. For display, each communication collects notification builders
 * from the listeners. Delivery and place events go through a CommunicationFilterTask, which
 * gathers one future per listener and then filters and schedules through the fetcher's scheduler.
 * Clicks are recorded and passed to listeners to save. Each listener call is wrapped, so an
 * exception from one listener is swallowed and the rest still run.
 */
package unnamed;

import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.location.services.InternalPlaceEvent;
import com.gimbal.internal.places.InternalPlace;

import java.util.ArrayList;
import java.util.List;

public final class ListenerDispatcher extends ListenerCollection<NotificationRequester> {

    private CentralCommunicationManager owner;

    protected ListenerDispatcher(CentralCommunicationManager owner) {
        this.owner = owner;
    }

    /**
     * Returns one entry per input communication, in input order. InterruptedException is not
     * caught here and propagates to the caller.
     */
    protected final List<CommunicationEntry> dispatchCommunications(List<InternalCommunication> communications, InternalPlaceEvent event, int priority) throws InterruptedException {
        List<CommunicationEntry> entries = new ArrayList<CommunicationEntry>();

        PlaceVisit visit = null;

        // Without an event no visit exists, and listeners get the plain buildNotification call
        // instead.
        if (event != null) {
            visit = this.owner.createVisit(communications, event);
        }

        for (InternalCommunication communication : communications) {
            // Displayed is recorded before any listener is asked, so it counts even when no
            // listener supplies a builder.
            this.owner.tracker.recordDisplayed(communication);

            // A new future is taken from the collector for each listener, so build combines every
            // listener's reply for this communication.
            NotificationBuilderCollector collector = new NotificationBuilderCollector(communication);

            for (NotificationRequester listener : this) {
                try {
                    if (visit != null) {
                        listener.buildVisitNotification(communication, visit, priority, collector.addBuilderFuture());
                    } else {
                        listener.buildNotification(communication, priority, collector.addBuilderFuture());
                    }
                } catch (Exception exc) {
                    // a failing listener must not stop the others
                }
            }
            
            entries.add(collector.build());
        }

        return entries;
    }

    protected final void notifyDelivered(List<InternalCommunication> communications) {
        for (InternalCommunication communication : communications) {
            this.owner.tracker.recordReceived(communication);
        }

        CommunicationFilterTask filterTask = new CommunicationFilterTask(this.owner.fetcher.getDeliverer(), communications, null);

        for (NotificationRequester listener : this) {
            try {
                listener.filterCommunications(communications, filterTask.addFuture());
            } catch (Exception exc) {
                // a failing listener must not stop the others
            }
        }
        // Runs only after each listener has been handed its future.
        filterTask.applyFiltersAndSchedule();
    }

    protected final void notifyPlaceEvent(List<InternalCommunication> communications, InternalPlaceEvent event) {
        // The place is looked up here for the tracker, and createVisit looks it up again for the
        // visit.
        InternalPlace place = (InternalPlace) this.owner.placeRepository.get(event.getPlaceId());

        PlaceVisit visit = this.owner.createVisit(communications, event);

        this.owner.tracker.recordPlaceEvent(communications, event, place);

        CommunicationFilterTask filterTask = new CommunicationFilterTask(this.owner.fetcher.getDeliverer(), communications, event);

        for (NotificationRequester listener : this) {
            try {
                // Arrivals ask for new communications and departures for already delivered ones.
                // Any other event type hands listeners no future, but filtering still runs
                // afterwards.
                if (event.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT)) {
                    listener.requestCommunications(visit, filterTask.addFuture());
                } else if (event.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT)) {
                    listener.requestDeliveredCommunications(visit, filterTask.addFuture());
                }
            } catch (Exception exc) {
                // a failing listener must not stop the others
            }
        }

        filterTask.applyFiltersAndSchedule();
    }

    protected final void notifyClicked(List<InternalCommunication> communications) {
        for (InternalCommunication communication : communications) {
            this.owner.tracker.recordClicked(communication);
        }

        for (NotificationRequester listener : this) {
            try {
                listener.saveCommunications(communications);
            } catch (Exception exc) {
                // a failing listener must not stop the others
            }
        }
    }
}
