/*
 * Narrows one place event's communications to those that every filter kept, then hands them to the
 * scheduler. Callers take one future per filter from addFuture and complete each one. They then
 * call applyFiltersAndSchedule, which waits on each future in turn and removes from the list any
 * communication missing from that filter's result. The remaining communications are passed,
 * together with the place event, to the scheduler.
 */
package unnamed;

import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.location.services.InternalPlaceEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

public final class CommunicationFilterTask {
    /**
     * Holds one future per filter, in the order the futures were added.
     */
    private Collection<ResultFuture<Collection<InternalCommunication>>> futures = new ArrayList<ResultFuture<Collection<InternalCommunication>>>();
    private CommunicationScheduler scheduler;
    private List<InternalCommunication> communications;
    private InternalPlaceEvent placeEvent;

    public CommunicationFilterTask(CommunicationScheduler scheduler, List<InternalCommunication> communications, InternalPlaceEvent placeEvent) {
        this.scheduler = scheduler;
        this.communications = communications;
        this.placeEvent = placeEvent;
    }

    public ResultFuture<Collection<InternalCommunication>> addFuture() {
        ResultFuture<Collection<InternalCommunication>> future = new ResultFuture<Collection<InternalCommunication>>();
        futures.add(future);
        return future;
    }

    public void applyFiltersAndSchedule() {
        for (ResultFuture<Collection<InternalCommunication>> f : futures) {
            // Each wait is bounded at 15 seconds. A null result leaves the list unchanged, so that
            // filter excludes nothing.
            Collection<InternalCommunication> filteredCommunications = f.get(15000, TimeUnit.MILLISECONDS);
            if (filteredCommunications != null) {
                // The list is modified in place through its iterator, so it must be mutable.
                // Example: starting from [A, B, C], a filter returning {A, C} and then one
                // returning {C} leave [C].
                for (ListIterator<InternalCommunication> iter = communications.listIterator(); iter.hasNext();) {
                    InternalCommunication communication = iter.next();
                    if (!filteredCommunications.contains(communication)) {
                        iter.remove();
                    }
                }
            }
        }

        // Finally we have a list of communications that have passed through all the filters, we can now
        // schedule and process them
        scheduler.scheduleCommunications(communications, placeEvent);
    }
}
