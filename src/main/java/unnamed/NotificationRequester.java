package unnamed;

import android.app.Notification;

import com.gimbal.internal.communication.InternalCommunication;

import java.util.Collection;
import java.util.List;

/**
 * Every method reports through a ResultFuture or returns nothing, so implementations may answer
 * asynchronously. CommunicationFilterTask waits at most 15 s per filter result and ignores null
 * ones. NotificationBuilderCollector uses the first non-null builder.
 */
public interface NotificationRequester {
	/**
	 * Requests the communications for the given visit.
	 */
	void requestCommunications(PlaceVisit placeVisit, ResultFuture<Collection<InternalCommunication>> communicationsFuture);

	/**
	 * Requests the communications of the given visit that should be delivered.
	 */
	void requestDeliveredCommunications(PlaceVisit placeVisit, ResultFuture<Collection<InternalCommunication>> communications);

	/**
	 * Filters the given communications.
	 */
	void filterCommunications(Collection<InternalCommunication> communications, ResultFuture<Collection<InternalCommunication>> filteredCommunications);

	/**
	 * Builds a notification for the given communication with the given request code.
	 */
	void buildNotification(InternalCommunication communication, int requestCode, ResultFuture<Notification.Builder> builder);

	/**
	 * Builds a notification for the given communication and visit with the given request code.
	 */
	void buildVisitNotification(InternalCommunication communication, PlaceVisit placeVisit, int requestCode, ResultFuture<Notification.Builder> builder);

	/**
	 * Saves the given communications.
	 */
	void saveCommunications(List<InternalCommunication> communications);
}
