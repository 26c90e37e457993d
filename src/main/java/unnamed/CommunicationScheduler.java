/*
 * Decides when place-event communications reach the user. A communication with a nonzero delay is
 * saved as a scheduled entry whose time counts from the event's arrival or departure, and the
 * component manager is then asked to reschedule. Communications without a delay are delivered at
 * once. Both the immediate ones and those later passed to processScheduled must pass a
 * frequency-limit check against their stored delivery date. They are then stamped delivered,
 * turned into entries by the notification factory and shown by the notifier. Scheduled entry ids
 * begin with the place UUID, so that an opposite event at the same place can cancel them.
 */
package unnamed;

import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.communication.services.ScheduledCommunication;
import com.gimbal.internal.location.services.InternalPlaceEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * This class manages scheduled communications
 */
public class CommunicationScheduler {

    private static final Logger logger = ProximityUtils.createComponentLogger(CommunicationScheduler.class.getName());
    private static final ErrorLogger classLogger = ProximityUtils.createClassLogger(CommunicationScheduler.class.getName());

    private DelayedCommunicationJob dispatcher;
    /**
     * Must be set through setNotificationFactory before any notification is sent, because
     * sendNotifications calls it without a null check.
     */
    private CentralCommunicationManager notificationFactory;

    private ExpiredCommunicationPurger communicationStore;
    private ScheduledCommunicationStore scheduledStore;
    private ComponentManager componentManager;
    private final CommunicationNotifier notificationSender;

    public CommunicationScheduler(ExpiredCommunicationPurger communicationStore, ScheduledCommunicationStore scheduledStore,
                                  ComponentManager componentManager, CommunicationNotifier notificationSender) {
        this.communicationStore = communicationStore;
        this.scheduledStore = scheduledStore;
        this.componentManager = componentManager;
        this.notificationSender = notificationSender;
    }

    /**
     * True when the communication may be delivered again. The stored copy's delivery date is read,
     * so the communication must already be in the store.
     */
    private boolean isFrequencyLimitExpired(InternalCommunication communication) {
        boolean isExpired = false;

        InternalCommunication existingCommunication = (InternalCommunication) communicationStore.find(communication.getIdentifier());
        // Integer division truncates the elapsed time to whole seconds.
        long timeDeliveredInSeconds = (System.currentTimeMillis() - existingCommunication.getDeliveryDate()) / 1000;
        long limitInSeconds = communication.getFrequencyLimitInHours() * 3600;

        // A limit of zero hours means no limit. Example: a 2-hour limit is 7200 seconds, so a
        // delivery 7300 s ago gives true and one 3600 s ago gives false.
        if (limitInSeconds == 0 || timeDeliveredInSeconds > limitInSeconds) {
            isExpired = true;
        }

        return isExpired;
    }

    /**
     * Stamps the stored copy, not the object passed in, with the current time, so later frequency
     * checks measure from this delivery.
     */
    private void markDelivered(InternalCommunication communication) throws IOException {
        InternalCommunication existingCommunication = (InternalCommunication) communicationStore.find(communication.getIdentifier());
        existingCommunication.setDeliveryDate(System.currentTimeMillis());
        communicationStore.save(existingCommunication);
    }

    /**
     * Keeps only the communications whose limit has passed and stamps each kept one as delivered
     * before anything is sent. If the save fails, the failure is logged and the communication is
     * still sent.
     */
    private void limitCommunications(List<InternalCommunication> communications, InternalPlaceEvent placeEvent) {
        List<InternalCommunication> inLimitCommunications = new ArrayList<InternalCommunication>();
        for (InternalCommunication communication : communications) {
            if (isFrequencyLimitExpired(communication)) {
            	inLimitCommunications.add(communication);
                try {
                	markDelivered(communication);
                } catch (IOException e) {
                    classLogger.error("Unable to limit communication {}", communication.getIdentifier());
                }
            }
        }

        sendNotifications(inLimitCommunications, placeEvent);
    }

    private void sendNotifications(List<InternalCommunication> communications, InternalPlaceEvent placeEvent) {
        // A fresh random code is generated for each batch, and the same code is passed to both the
        // factory and the notifier.
        int requestCode = new Random().nextInt();
        List<CommunicationEntry> entries = notificationFactory.deliverPlaceEvent(communications, placeEvent, requestCode);
        // If the factory returns null entries, nothing is shown.
        if(entries != null) {
            notificationSender.show(entries, requestCode);
        }
    }

    public final void setDispatcher(DelayedCommunicationJob dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void setNotificationFactory(CentralCommunicationManager notificationFactory) {
        this.notificationFactory = notificationFactory;
    }

    /**
     * This determines all the scheduled communications to cancel and cancels them
     */
    public final void cancelScheduledCommunications(String placeUuid, InternalPlaceEvent.InternalPlaceEventType eventType) {
        // A null event type cancels nothing. Otherwise an entry is removed when its id starts with
        // the place UUID and its stored event is the opposite type: an arrival cancels pending
        // departure entries, and a departure cancels pending arrival entries. Any other event type
        // maps to null.
        if (eventType != null) {
            // Clear the old scheduled communications
            try {
                Iterator<ScheduledCommunication> iter = scheduledStore.iterator();
                while (iter.hasNext()) {
                    ScheduledCommunication scheduledCommunication = iter.next();
                    String id = scheduledCommunication.getId();
                    // The prefix match works because scheduleCommunications builds ids as the
                    // place UUID, an underscore and a random UUID.
                    if (id.startsWith(placeUuid) &&
                            scheduledCommunication.getPlaceEvent().getEventType() ==
                                    (eventType == InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT ? InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT :
                                            eventType == InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT ? InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT : null)) {
                        try {
                            scheduledStore.remove(scheduledCommunication.getId());
                        } catch (IOException e) {
                            classLogger.error("Unable to limit communication {}", scheduledCommunication.getCommunicationId());
                        }
                    }
                }
            } catch (IOException e) {
                classLogger.error("Unable to cancel potential scheduled communications {}");
            }
        }
    }

    /**
     * @param communications the communications whose delivery dates should be updated
     */
    public final void updateDeliveryDates(List<InternalCommunication> communications) {
        // Saves every given communication in one transaction. Any stored copy's delivery date is
        // carried over first, so replacing a communication keeps its frequency-limit timing; new
        // communications are saved as given. The transaction is closed in finally even when a save
        // fails, and an IOException is logged, not rethrown.
        try {
            DatabaseTransaction transaction = communicationStore.beginTransaction();

            try {
                for (InternalCommunication communication : communications) {
                    InternalCommunication internalCommunication = (InternalCommunication) communicationStore.find(communication.getIdentifier());
                    if (internalCommunication == null) {
                        communicationStore.saveInTransaction(transaction, communication);
                    }
                    else {
                        communication.setDeliveryDate(internalCommunication.getDeliveryDate());
                        communicationStore.saveInTransaction(transaction, communication);
                    }
                }
            } finally {
                transaction.close();
            }
        } catch (IOException ex) {
            classLogger.error("Unable to update communication delivery dates");
        }
    }

    /**
     * Schedules the communications that have a delay; the others are delivered right away,
     * within their frequency limits.
     */
    public final void scheduleCommunications(List<InternalCommunication> communications, InternalPlaceEvent placeEvent) {
        // Schedule new communications
        List<InternalCommunication> unscheduledCommunications = new ArrayList<InternalCommunication>();
        for (InternalCommunication communication : communications) {
            // A delay of zero seconds means immediate delivery. A null entry is also treated as
            // not scheduled.
            boolean isScheduled = communication != null && communication.getDelayInSeconds() != 0;

            if (isScheduled) {
                // Without a place event, the id is a bare random UUID with no place prefix.
                ScheduledCommunication scheduledCommunication = new ScheduledCommunication(placeEvent != null ? placeEvent.getPlaceUuid() + "_" + UUID.randomUUID().toString() : UUID.randomUUID().toString());
                scheduledCommunication.setCommunicationId(communication.getIdentifier());
                scheduledCommunication.setPlaceEvent(placeEvent);

                long scheduledTime;
                // Example: a 300-second delay on an arrival at time T gives a scheduled time of T
                // + 300000 ms.
                long delayInMillis = communication.getDelayInSeconds() * 1000;
                if (placeEvent == null) {
                    scheduledTime = System.currentTimeMillis() + delayInMillis;
                }
                else if (placeEvent.getEventType() == InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT) {
                    // An arrival counts its delay from the arrival time rather than from now, so
                    // handling the event late does not shift the scheduled time.
                    scheduledTime = placeEvent.getArrivalTimeMillis() + delayInMillis;
                }
                else if (placeEvent.getEventType() == InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT) {
                    scheduledTime = placeEvent.getDepartureTimeMillis() + delayInMillis;
                }
                else {
                    // Unknown event type: the delay counts from now
                    scheduledTime = System.currentTimeMillis() + delayInMillis;
                }
                scheduledCommunication.setScheduledTime(scheduledTime);
                try {
                    scheduledStore.save(scheduledCommunication);
                    // The reschedule runs only after a successful save, because a failed save
                    // jumps straight to the catch block.
                    componentManager.reschedule();
                } catch (IOException e) {
                    classLogger.error("Unable to schedule communication {}", communication.getIdentifier());
                }
            }
            else {
            	unscheduledCommunications.add(communication);
            }
        }
        
        // Frequency limiting and sending happen only when there is at least one immediate
        // communication, so no empty batch is sent from here.
        if (!unscheduledCommunications.isEmpty()) {
        	limitCommunications(unscheduledCommunications, placeEvent);        	
        }
    }

    /**
     * Each entry's communication is looked up by id. It is skipped if it is missing or still
     * within its frequency limit; otherwise it is stamped delivered and collected. All collected
     * communications go out in one batch using the place event of the last entry in the list. An
     * empty input sends an empty batch with a null event.
     */
    public final void processScheduled(List<ScheduledCommunication> remainingScheduledCommunications) {
        List<InternalCommunication> communications = new ArrayList<InternalCommunication>();
        InternalPlaceEvent placeEvent = null;
        for (ScheduledCommunication scheduledCommunication : remainingScheduledCommunications) {
            String communicationId = scheduledCommunication.getCommunicationId();
            placeEvent = scheduledCommunication.getPlaceEvent();
            InternalCommunication communication = (InternalCommunication) communicationStore.find(communicationId);

            if (communication != null && isFrequencyLimitExpired(communication)) {
            	communications.add(communication);
                try {
                    markDelivered(communication);
                } catch (IOException e) {
                    classLogger.error("Unable to limit communication {}", communication.getIdentifier());
                }
            }
        }
        
        sendNotifications(communications, placeEvent);
    }
}
