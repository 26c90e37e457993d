/*
 * Turns Bluetooth LE scan callbacks into per-cycle device sets for location reports.
 * startListening starts the scanner with this object as the callback. onDevice adds each device to
 * pendingResults, and a fixed-rate ScanCycleTask calls onScanCycleComplete, which publishes that
 * set as results and opens a new one; populateLocation and hasFreshLocation read the published
 * set. When the scanner can't start, ScanRetryTask retries every 5 seconds and changes
 * pendingResults under the same lock object. The instance monitor guards start and stop state, and
 * lock guards the two result sets, which scanner and timer threads also reach.
 */
package unnamed;

import java.util.Timer;

public class BleLocationProvider implements BleScanCallback, LocationProvider {
    // onDevice and onScanCycleComplete calls are synchronized on lock.
    BleScanner scanner = null;
    /**
     * Devices seen in the current cycle; while it is null, onDevice drops every callback.
     */
    CachePolicySet pendingResults = null;
    /**
     * Devices of the last completed cycle; null from startListening until the first cycle ends.
     */
    private CachePolicySet results = null;
    Object lock = new Object();

    private boolean scanning = false;
    private boolean fallbackStarted = false; // has the scanner self started ble scanning

    private Timer retryTimer = null;
    private Timer scanTimer = null;

    /**
     * Remembers devices handed out with updateCache set, so hasFreshLocation can judge whether a
     * cycle holds anything new.
     */
    private RecentItemTracker cache = new RecentItemTracker();

    /**
     * Code passed to setBeaconStatus: 3 at first and after a start exception, 5 with no scanner, 2
     * when unavailable, 1 when scan mode is 0, 7 while starting, and 0 once a cycle has been
     * published.
     */
    private int status = 3;

    public BleLocationProvider() {
        this.scanner = PlatformHolder.getFactory().createBleScanner();
    }

    /**
     * Runs on the scan timer thread. Publishing only while scanning and with a pending set means
     * ticks after stopListening, or during a retry gap, leave results as they were. results is
     * replaced, not merged, so a published set holds exactly one cycle.
     */
    final void onScanCycleComplete() {
        synchronized (lock) {
            if (scanning && (pendingResults != null)) {
                results = pendingResults;
                pendingResults = new CachePolicySet(CachePolicy.KEEP_STRONGEST);
                status = 0;
                LogFacade.debug("BluetoothLeLocationProvider: Scan cycle complete, found " + results.size() + " devices");
            }
        }
    }

    /**
     * Each call starts a new Timer for a single run 5000 ms later; the field keeps the newest
     * timer for stopListening to cancel.
     */
    final void scheduleRetry() {
        LogFacade.debug("BluetoothLeLocationProvider: BT4 is off or scan failed, retrying in 5s");
        retryTimer = new Timer();
        retryTimer.schedule(new ScanRetryTask(this), 5000);
    }

    @Override
    public synchronized void startListening(int value) {
        if (scanner == null) {
            status = 5;
        } else if (isAvailable() == false) {
            status = 2;
        } else if (!scanning) {
            status = 7;
            // Mode from setting 1022: 0 leaves BLE scanning off, 2 lets this provider start the
            // scanner when it isn't already scanning, and any other value uses only a scan that is
            // already running.
            int beaconScan = ZdaAgent.getInstance().getConfig().getIntSetting(1022);
            if (beaconScan == 0) {
                status = 1;
            } else {
                // Set before starting so onScanCycleComplete publishes from the first tick. Old
                // results are cleared here rather than in stopListening, as the note there
                // explains.
                scanning = true;
                synchronized (lock) {
                    this.results = null;
                    this.pendingResults = new CachePolicySet(CachePolicy.KEEP_STRONGEST);
                }

                try {
                    boolean scannerIsAvailable = scanner.isScanning();
                    // Try self-starting if scanning isn't enabled and the
                    // beacon scan mode is 2.
                    if (scannerIsAvailable == false && beaconScan == 2) {
                        fallbackStarted = scanner.isAvailable();
                        scannerIsAvailable = fallbackStarted;
                    }
                    if (!scannerIsAvailable) {
                        status = 2;
                    }
                    // startScanning is tried only when the scanner is usable. On failure the
                    // pending set is dropped, so no devices pile up until ScanRetryTask makes a
                    // new one; execution still goes on to start the cycle timer.
                    if (!scannerIsAvailable || !scanner.startScanning(this)) {
                        synchronized (lock){
                            this.pendingResults = null;
                        }
                        scheduleRetry();
                    }
                    int scanDuration;
                    // Get ble aux param
                    try {
                        final int bleAuxParam = ZdaAgent.getInstance().getConfig().getAuxParam(0);
                        // Aux param 0 is clamped to 1..60 seconds: 0 or -5 gives 1, 90 gives 60,
                        // and 15 stays 15.
                        scanDuration = (bleAuxParam < 1) ? 1 : ((bleAuxParam > 60) ? 60 : bleAuxParam);
                    } catch (Exception exc) {
                        LogFacade.error("Exception getting BLE scan duration aux param - " + exc.getMessage());
                        // Default to 10s if exception
                        scanDuration = 10;
                    }

                    LogFacade.debug("BluetoothLeLocationProvider: Scan cycle duration = "
                            + scanDuration + "s");

                    if (scanDuration > 0) {
                        this.scanTimer = new Timer();
                        // The first tick comes one full cycle after start; with 10 s the ticks
                        // fall at 10 s, 20 s, 30 s and so on.
                        this.scanTimer.scheduleAtFixedRate(new ScanCycleTask(this),
                                scanDuration * 1000, scanDuration * 1000);
                    }

                } catch (Exception ex) {
                    LogFacade.error("Exception starting listening for bluetooth LE updates - " + ex.getMessage());
                    // scanning stays true here, so later startListening calls return early until
                    // stopListening resets it.
                    status = 3;
                }
            }
        }
    }

    @Override
    public void onDevice(BleDevice device) {
        synchronized (lock) {
            if (pendingResults != null && device != null) {
                pendingResults.addWithPolicy(device);
            }
        }
    }

    @Override
    public synchronized void populateLocation(LocationData data, boolean updateCache) {
        // Status is written on every call. Devices are set only while scanning, and before the
        // first cycle the null results are passed on.
        data.setBeaconStatus(status);
        if (scanning) {
            synchronized (lock) {
                data.setBleDevices(results);
                if (updateCache && results != null) {
                    cache.addAll(results.iterator());
                }
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return DeviceInfo.isGpsEnabled();
    }

    @Override
    public boolean hasFreshLocation(long minAge) {
        synchronized (lock) {
            // Not scanning, or no completed cycle yet, counts as nothing fresh.
            if (scanning && results != null) {
                return cache.hasNewItem(results.iterator(), minAge);
            } else {
                return false;
            }
        }
    }

    @Override
    public void setAccuracy(int accuracy) {
    }

    @Override
    public synchronized boolean isReady() {
        // Ready unless a scan is running with no completed cycle. Right after a successful start,
        // scanning is true, results is null and the scanner is scanning, so this gives false until
        // the first tick.
        return !scanning || results != null || scanner == null || !scanner.isScanning(); 
    }

    @Override
    public synchronized void stopListening() {
        scanning = false;

        if (retryTimer != null) {
            retryTimer.cancel();
        }

        if (scanTimer != null) {
            scanTimer.cancel();
        }

        synchronized (lock) {
            // Dropping the pending set sends late callbacks, from a scanner that hasn't stopped
            // yet, nowhere.
            pendingResults = null;
        }

        if (scanner != null) {
            scanner.setCallback(this);
            // The scanner is stopped only when this provider started it in mode 2, so a scan
            // started elsewhere keeps running.
            if (fallbackStarted) {
                scanner.stopScanning();
                fallbackStarted = false;
            }
        }

        // Can't clear results - we cannot guarantee that
        // the BLE scan will stop *immediately* so we could be stopped
        // and instantly have incoming scans which would be "added" to
        // the clears results array. SO we will instead CLEAR the results
        // before we start listening again in the startListening method.
    }

    @Override
    public double getAccuracy() {
        // Bluetooth doesn't really provide an accuracy so just return NaN
        return Double.NaN;
    }

    /**
     * @see LocationProvider#clearHistory()
     */
    @Override
    public void clearHistory() {
        this.cache.clear();
    }
}
