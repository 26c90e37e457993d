/*
 * Timer task for one BLE start retry: it opens a fresh pending set and tries to start scanning. On
 * failure it drops the set and schedules the next retry 5 seconds later.
 */
package unnamed;

import java.util.TimerTask;

class ScanRetryTask extends TimerTask {
    final BleLocationProvider owner;

    ScanRetryTask(BleLocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            // The set exists before startScanning, so devices reported during the start are kept.
            owner.pendingResults = new CachePolicySet(CachePolicy.KEEP_STRONGEST);
        }
        if (owner.scanner == null || !owner.scanner.isScanning() || !owner.scanner.startScanning(owner)) {
            synchronized (owner.lock) {
                owner.pendingResults = null;
            }
            owner.scheduleRetry();
        }
    }
}
