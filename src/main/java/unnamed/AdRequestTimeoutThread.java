/*
 * Waits five seconds on a background thread and, unless interrupted first, has the main thread
 * call the owner's ad-request timeout handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.ooyala.android.imasdk.OoyalaIMAManager;
import com.ooyala.android.util.DebugMode;

class AdRequestTimeoutThread extends Thread {

    OoyalaIMAManager owner;
    AdRequestTimeoutThread(OoyalaIMAManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            sleep(5000);
            Handler uiThread = new Handler(Looper.getMainLooper());
            uiThread.post(new TimeoutRunnable(this));

        } catch (InterruptedException e) {
            // An interrupt during the sleep, as sent when ads load, cancels the timeout, so
            // nothing is posted.
            DebugMode.logI(OoyalaIMAManager.TAG, "InterruptedException " + e + "while waiting for IMA ads request response");
        }
    }
}
