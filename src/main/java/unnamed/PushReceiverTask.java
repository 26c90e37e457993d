/*
 * Runnable that hands one InternalCommunication to the PushReceiver instance obtained for the
 * stored receiver. Any Exception is swallowed after PushReceiver.logFailure is called, so run
 * doesn't throw it to the executing thread.
 */
package unnamed;

import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.push.PushReceiver;

public final class PushReceiverTask implements Runnable {
    private PushReceiver receiver;
    private InternalCommunication communication;

    public PushReceiverTask(PushReceiver receiver, InternalCommunication com) {
        this.receiver = receiver;
        this.communication = com;
    }

    @Override
    public final void run() {
        try {
            PushReceiver.getInstance(this.receiver).process(this.communication);
        } catch (Exception e) {
            PushReceiver.logFailure();
        }

    }
}
