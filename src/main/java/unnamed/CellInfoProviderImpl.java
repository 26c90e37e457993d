/*
 * Reads the serving cell's identity, signal strength and network type from TelephonyManager and
 * packs them into a CellData. A "CellSupported" flag, persisted in the "ZDASettings" shared
 * preferences, records that the device has shown telephony, either through the platform feature
 * check in the constructor or through a cell ID seen later. When no cell can be read, that flag
 * decides what getCellInfo returns: an all -1 CellData if the device is known to support cells,
 * and null otherwise. Airplane mode always yields null. Signal strength comes from DeviceInfo,
 * which reads the CellSignalListener singleton.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class CellInfoProviderImpl implements CellInfoProvider {

	/**
	 * Once true it stays true, since no code here sets it back to false.
	 */
	private boolean cellSupported = false;

    /**
     * Loads the stored flag first, so a true value recorded earlier survives even if the feature
     * check fails. The preference is written only when the flag changes from false to true.
     */
    public CellInfoProviderImpl() {
    	
    	try {

            loadCellSupported();

            if (!cellSupported && AppContext2.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            	cellSupported = true;
 
                saveCellSupported();
            }
    	}
        catch (Exception e) {
            LogFacade.error("Exception updating cell tower supported state - " + e.getMessage());
        }
        
    }
	
	/**
	 * Translates a TelephonyManager network type constant into this code's own numbering, for
	 * example NETWORK_TYPE_LTE to 14 and NETWORK_TYPE_GPRS to 8. Any type not listed, including
	 * unknown, maps to 0.
	 */
	private int mapNetworkType(int cellNetworkType) {
		int mappedNetworkType = 0;

		switch (cellNetworkType) {

			case TelephonyManager.NETWORK_TYPE_1xRTT: {
				mappedNetworkType = 1;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_CDMA: {
				mappedNetworkType = 2;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_EDGE: {
				mappedNetworkType = 3;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_EVDO_0: {
				mappedNetworkType = 5;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_EVDO_A: {
				mappedNetworkType = 6;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_GPRS: {
				mappedNetworkType = 8;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_HSDPA: {
				mappedNetworkType = 9;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_HSPA: {
				mappedNetworkType = 10;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_HSUPA: {
				mappedNetworkType = 12;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_UMTS: {
				mappedNetworkType = 15;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_EHRPD: {
				mappedNetworkType = 4;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_EVDO_B: {
				mappedNetworkType = 7;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_HSPAP: {
				mappedNetworkType = 11;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_IDEN: {
				mappedNetworkType = 13;
				break;
			}

			case TelephonyManager.NETWORK_TYPE_LTE: {
				mappedNetworkType = 14;
				break;
			}
		}

		return mappedNetworkType;
    }
	
	private void loadCellSupported() {

        try {

            SharedPreferences settings = AppContext2.getContext().getSharedPreferences("ZDASettings", 0);

            // Defaults to false when the key has never been written. On an exception the field
            // keeps its current value.
            cellSupported = settings.getBoolean("CellSupported", false);
        }
        catch (Exception e) {

            LogFacade.error("Exception reading cell tower supported state - " + e.getMessage());
        }

    }
	
	private void saveCellSupported() {

        try {

            SharedPreferences settings = AppContext2.getContext().getSharedPreferences("ZDASettings", 0);

            SharedPreferences.Editor editor = settings.edit();

            editor.putBoolean("CellSupported", cellSupported);
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit();
        }
        catch (Exception e) {

            LogFacade.error("Exception writing cell tower supported state - " + e.getMessage());
        }
    }
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isAirplaneModeOn() {
        Context context = AppContext2.getContext();

        boolean mode;

        // Airplane mode moved to Settings.Global at API 17, while older releases keep it in
        // Settings.System. In both cases a missing setting reads as 0, which means off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            mode = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        else
            mode = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;

        return mode;
    }
	
	public CellData getCellInfo() {
		CellData cellData = null;

        if (isAirplaneModeOn()) {
            // No cell info is reported while in airplane mode
            cellData = null;
        }
        else {
        	
        	// -1 marks a field not yet read. If cellId is still -1 after the try block, the
        	// fallback path below is taken.
        	int cellId = -1;
        	int mnc = -1;
        	int lac = -1;
        	int mcc = -1;
        	int networkType = -1;
        	int signalStrength = -1;

            try {

                TelephonyManager telephonyManager = (TelephonyManager) AppContext2.getContext().getSystemService(Context.TELEPHONY_SERVICE);

                CellLocation cellLocation = telephonyManager.getCellLocation();
                
                if (cellLocation != null) {
                	if (cellLocation instanceof GsmCellLocation) {

                		GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;

                		String networkOperator = telephonyManager.getNetworkOperator();

                		// The operator string is MCC followed by MNC, so "310260" gives mcc 310
                		// and mnc 260. An empty string leaves every field at -1.
                		if (!StringUtils.isEmpty(networkOperator)) {
                			cellId = gsmCellLocation.getCid();
                			lac = gsmCellLocation.getLac();
                			try {
                				mcc = Integer.valueOf(networkOperator.substring(0, 3));
                				mnc = Integer.valueOf(networkOperator.substring(3));
                				signalStrength = DeviceInfo.getCellSignalStrength();
                				networkType = telephonyManager.getNetworkType();
                				// Returning here skips the supported-flag update at the end of the
                				// method. That code runs only when no cell was read, or when a
                				// later step threw after cellId was assigned.
                				return new CellData(cellId, mnc, lac, mcc, signalStrength, mapNetworkType(networkType));
                			} catch (Exception e) {
                				LogFacade.error("Failed to refresh cellular info - " + e.getMessage());
                			}
                		} else {
                			LogFacade.warn("Failed to get cellId info");
                		}
			}
                	else if (cellLocation instanceof CdmaCellLocation) {

			    // CDMA has no MCC, so mcc is set to 0, the system ID fills mnc and the network ID
			    // fills lac.
			    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                		try {
			    cellId = cdmaCellLocation.getBaseStationId();
			    lac = cdmaCellLocation.getNetworkId(); // networkID
			    mcc = 0;
			    mnc = cdmaCellLocation.getSystemId(); // systemID
			    signalStrength = DeviceInfo.getCellSignalStrength();
			    networkType = telephonyManager.getNetworkType();
			    return new CellData(cellId, mnc, lac, mcc, signalStrength, mapNetworkType(networkType));
			} catch (Exception e) {
			    LogFacade.error("Failed to refresh cellular info - " + e.getMessage());
			}
                	} else {
                		LogFacade.warn("Unknown telephony type : " + cellLocation.getClass().getName());
                	}
                }
            }
            catch (Exception e) {
                LogFacade.error("Failed to refresh cellular info - " + e.getMessage());
            }

	        // A partly filled cell is still reported and marks the device as cell-capable. For
	        // example, a bad operator string leaves mcc at -1 while cellId and lac are already
	        // set.
	        if (cellId != -1) {
                if (!cellSupported) {

                    cellSupported = true;

                    saveCellSupported();
                }

                cellData = new CellData(cellId, mnc, lac, mcc, signalStrength, mapNetworkType(networkType));
            }
            else if (cellSupported)
                cellData = new CellData(-1, -1, -1, -1, -1, -1);
        }

        return cellData;       
	}
}
