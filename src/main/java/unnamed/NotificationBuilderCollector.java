/*
 * Gathers candidate notification builders for one communication. Callers add futures, and build
 * waits on them in the order they were added. It pairs the communication with the first non-null
 * builder, or with null if every future yields null or none were added.
 */
package unnamed;

import android.app.Notification;

import com.gimbal.internal.communication.InternalCommunication;

import java.util.ArrayList;
import java.util.Collection;

public final class NotificationBuilderCollector {
    private Collection<ResultFuture<Notification.Builder>> futures = new ArrayList<ResultFuture<Notification.Builder>>();
    private InternalCommunication communication;

    public NotificationBuilderCollector(InternalCommunication communication) {
        this.communication = communication;
    }

    public ResultFuture<Notification.Builder> addBuilderFuture() {
        ResultFuture<Notification.Builder> future = new ResultFuture<Notification.Builder>();
        futures.add(future);
        return future;
    }

    public CommunicationEntry build() throws InterruptedException {
        Notification.Builder builder = null;

        for (ResultFuture<Notification.Builder> f : futures) {
            // The get has no timeout and blocks until each future completes; once a builder is
            // found, later futures are not waited on.
            builder = f.get();
            if (builder != null) break;
        }
        return new CommunicationEntry(communication, builder);
    }
}
