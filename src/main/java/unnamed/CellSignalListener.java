/*
 * Singleton PhoneStateListener that keeps the latest cell signal strength in dBm for DeviceInfo to
 * read. startListening registers it with TelephonyManager for signal-strength updates, and
 * stopListening unregisters it. Until the first update arrives, getSignalStrength returns -1.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CellSignalListener extends PhoneStateListener {
	
	private static CellSignalListener instance = null;

	/**
	 * -1 until the first callback; after that it holds a dBm value or 99.
	 */
	private int signalStrength = -1;

	private CellSignalListener() {
	}

	public static synchronized CellSignalListener getInstance() {

        if (instance == null)
			instance = new CellSignalListener();

		return instance;
	}

	public int getSignalStrength() {
		return signalStrength;
	}

	public void startListening() {

        try {

            TelephonyManager manager = (TelephonyManager) AppContext2.getContext().getSystemService(Context.TELEPHONY_SERVICE);

            manager.listen(CellSignalListener.this, PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
        }
        catch (Exception e) {
            LogFacade.error("Exception starting listening for cell signal strength updates - " + e.getMessage());
        }
    }

	public void stopListening() {

        try {

            TelephonyManager manager = (TelephonyManager) AppContext2.getContext().getSystemService(Context.TELEPHONY_SERVICE);

            manager.listen(CellSignalListener.this, PhoneStateListener.LISTEN_NONE);
        }
        catch (Exception e) {
            LogFacade.error("Exception starting listening for cell signal strength updates - " + e.getMessage());
        }
    }

	@Override
	public void onSignalStrengthChanged(int asu) {

        super.onSignalStrengthChanged(asu);

        if (asu <= 30 && asu >= 0)
            signalStrength = 2 * asu - 113;
		else if (asu == 31)
            signalStrength = -51;
        else
            signalStrength = 99;
    }
}
