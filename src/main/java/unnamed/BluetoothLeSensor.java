/*
 * Shares one Bluetooth LE scan among many BleScanCallback listeners and forwards each
 * advertisement to all of them as a BleDevice. The first listener passed to startScanning starts
 * the adapter scan, and later listeners just join the set. setCallback drops one listener and
 * stops the scan when none remain, while stopScanning drops all of them and also resets the
 * BluetoothSensorImpl singleton. The public scan-control methods are synchronized on the instance,
 * and the listener set is also guarded by lock because onLeScan reads it on the platform's
 * callback thread.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.garsazo.platform.device.BluetoothSensorImpl;

import java.util.HashSet;
import java.util.Iterator;

@TargetApi(18)
public class BluetoothLeSensor implements BluetoothAdapter.LeScanCallback, BleScanner {
	
	private static BluetoothLeSensor instance = null;

	/**
	 * Set of BleScanCallback listeners, so registering the same listener twice keeps one entry.
	 * Whether it is empty decides whether the adapter scan is started or stopped.
	 */
	private HashSet listeners;

	/**
	 * Guards listeners apart from the instance monitor, so onLeScan never needs the monitor that
	 * startScanning, setCallback and stopScanning hold during adapter calls.
	 */
	private Object lock = new Object();

	protected BluetoothLeSensor() {
		listeners = new HashSet();
	}

	private void addListener(BleScanCallback listener) {
		synchronized (lock) {
			listeners.add(listener);
		}
	}

	public static synchronized BluetoothLeSensor getInstance() {
		if (instance == null)
			instance = new BluetoothLeSensor();

		return instance;
	}

	private void removeListener(BleScanCallback listener) {
		synchronized (lock) {
			listeners.remove(listener);
		}
	}

	private boolean hasListeners() {
		synchronized (lock) {
			return !listeners.isEmpty();
		}
	}

	@Override
	public boolean isScanning() {
		// Reports BluetoothSensorImpl's supported state, not whether this object has an active
		// scan.
		return BluetoothSensorImpl.getInstance().isSupported();
	}

	@Override
	public synchronized boolean startScanning(BleScanCallback listener) {
		boolean success = false;

        if (listener != null) {

            if (!hasListeners()) {

                try {

                    BluetoothAdapter adapter = BluetoothSensorImpl.getAdapter2();

                    if (adapter != null) {

                        if (adapter.isEnabled()) {

                            LogFacade.debug("BluetoothLeSensorImpl: Starting scanning...");

                            if (adapter.startLeScan(this)) {

                                LogFacade.debug("BluetoothLeSensorImpl: Started scanning.");

                                addListener(listener);

                                success = true;
                            }
                            else
                                LogFacade.warn("BluetoothLeSensorImpl: Failed to start scanning.");
                        }
                        else
                            LogFacade.debug("BluetoothLeSensorImpl: Bluetooth is disabled.");
                    }
                }
                catch (Exception e) {

                    LogFacade.debug("BluetoothLeSensorImpl: Exception starting scanning - " + e.getMessage());
                }
            }
            else {

                LogFacade.debug("BluetoothLeSensorImpl: Already scanning.");

                addListener(listener);

                success = true;
            }
        }

		return success;
	}

	@Override
	public synchronized void setCallback(BleScanCallback listener) {

        if (listener != null) {

            if (hasListeners()) {

				removeListener(listener);

                if (!hasListeners()) {

                    try {

                        BluetoothAdapter adapter = BluetoothSensorImpl.getAdapter2();

                        if (adapter != null) {

                            LogFacade.debug("BluetoothLeSensorImpl: Stopping scanning...");

                            adapter.stopLeScan(this);

                            LogFacade.debug("BluetoothLeSensorImpl: Stopped scanning.");
                        }
                    }
                    catch (Exception e) {

                        LogFacade.debug("BluetoothLeSensorImpl: Exception stopping scanning - " + e.getMessage());
                    }
                }
			}
		}
	}

	@Override
	public boolean isAvailable() {
		return BluetoothSensorImpl.getInstance().isEnabled();
	}

	@Override
	public synchronized void stopScanning() {
		if (hasListeners()) {
			synchronized (lock) {
				listeners.clear();
			}
			try {
				BluetoothAdapter adapter = BluetoothSensorImpl.getAdapter2();
				if (adapter != null)
					adapter.stopLeScan(this);
			}
			catch (Exception e) {
				LogFacade.debug("BluetoothLeSensorImpl: Exception stopping scanning - " + e.getMessage());
			}
		}
		BluetoothSensorImpl.getInstance().reset();
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

		BleDevice bleDevice = new BleDevice(rssi, scanRecord);

        if (bleDevice != null) {

            LogFacade.debug("BluetoothLeSensorImpl: Device seen, passing to listeners.");

            synchronized (lock) {

                for (Iterator i = listeners.iterator(); i.hasNext(); ) {
                    BleScanCallback listener = (BleScanCallback) i.next();

                    listener.onDevice(bleDevice);
                }
            }
        }
	}
}
