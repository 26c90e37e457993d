package unnamed;

import android.os.Handler;
import android.os.Looper;

class AdRequestTimeoutThread extends Thread {

    AdsController owner;
    AdRequestTimeoutThread(AdsController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Waits 5000 ms; an interrupt from LoadedListener ends the wait without reporting a
            // timeout.
            sleep(5000);
            Handler uiThread = new Handler(Looper.getMainLooper());
            // Posted so onAdRequestTimeout runs on the main thread.
            uiThread.post(new TimeoutRunnable(this));

        } catch (InterruptedException e) {
            Log2.info(AdsController.TAG, "InterruptedException " + e + "while waiting for IMA ads request response");
        }
    }
}
