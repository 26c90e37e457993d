/*
 * Pairs an internal communication with the notification builder a listener supplied for it. The
 * builder may be null, and CommunicationNotifier uses its default layout for a null builder.
 */
package unnamed;

import android.app.Notification;

import com.gimbal.internal.communication.InternalCommunication;

/**
 * Container class to hold an InternalCommunication and its notification Builder.
 */
public final class CommunicationEntry {

    private InternalCommunication communication;
    private Notification.Builder builder;

    public CommunicationEntry(InternalCommunication communication, Notification.Builder builder) {
        this.communication = communication;
        this.builder = builder;
    }

    public final InternalCommunication getCommunication() {
        return this.communication;
    }

    public final Notification.Builder getBuilder() {
        return this.builder;
    }
}
