/*
 * A periodic job that hands scheduled communications to the scheduler once they are due. Its first
 * run has no delay; after that, the next run time is the earliest scheduled time in the store.
 * Each run collects every entry whose time is at or before now, removes it from the store and
 * passes the whole batch to processScheduled in one call.
 */
package unnamed;

import com.gimbal.internal.communication.services.ScheduledCommunication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DelayedCommunicationJob extends BaseJob {

    private static final Logger logger = ProximityUtils.createComponentLogger(DelayedCommunicationJob.class.getName());
    private ScheduledCommunicationStore scheduledStore;
    private CommunicationScheduler deliverer;

    public DelayedCommunicationJob(JobScheduler scheduler, Clock clock, ScheduledCommunicationStore scheduledStore, CommunicationScheduler deliverer) {
        super(scheduler, clock, "DELAYED_COMMUNICATION_JOB", 5 * 1000);
        this.scheduledStore = scheduledStore;
        this.deliverer = deliverer;
    }

    @Override
    protected final long getInitialDelay() {
        return 0;
    }

    @Override
    protected final long getNextRunTime() {
        // An empty store leaves this far-future value as the next run time.
        long lowestTime = Long.MAX_VALUE / 2;
        Iterator<ScheduledCommunication> tasks = this.scheduledStore.iterator();

        while (tasks.hasNext()) {
            ScheduledCommunication schedEntry = tasks.next();
            lowestTime = Math.min(lowestTime, schedEntry.getScheduledTime());
        }

        return lowestTime;
    }

    @Override
    public final void execute() {
        List<ScheduledCommunication> toDeliver = new ArrayList<ScheduledCommunication>();
        Iterator<ScheduledCommunication> tasks = this.scheduledStore.iterator();

        while (tasks.hasNext()) {
            ScheduledCommunication schedEntry = tasks.next();

            // Entries due exactly at the current time are included.
            if (schedEntry.getScheduledTime() <= now()) {
                toDeliver.add(schedEntry);
                // Each entry is removed from the store before processScheduled runs, so an
                // exception there does not cause a second delivery on the next run.
                this.scheduledStore.remove(schedEntry.getId());
            }
        }

        if (toDeliver.size() > 0) {
            this.deliverer.processScheduled(toDeliver);
        }
    }
}
