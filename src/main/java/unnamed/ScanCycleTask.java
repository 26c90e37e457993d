/*
 * Timer task that ends one BLE scan cycle by calling onScanCycleComplete on its provider each time
 * the timer fires.
 */
package unnamed;

import java.util.TimerTask;

class ScanCycleTask extends TimerTask {
    final BleLocationProvider owner;

    ScanCycleTask(BleLocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onScanCycleComplete();
    }
}
