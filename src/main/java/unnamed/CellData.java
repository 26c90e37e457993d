package unnamed;

/**
 * The serving cell as CellInfoProvider reports it; -1 where a value is unknown.
 */
public class CellData {
	private int cellId;
	private int mnc;
	private int lac;
	private int mcc;
	private int signalStrength;
	private int networkType;

	public CellData(int cellId, int mnc, int lac, int mcc, int signalStrength, int networkType) {
		this.cellId = cellId;
		this.mnc = mnc;
		this.lac = lac;
		this.mcc = mcc;
		this.signalStrength = signalStrength;
		this.networkType = networkType;
	}

	public int getCellId() {
		return cellId;
	}

	public int getMnc() {
		return mnc;
	}

	public int getLac() {
		return lac;
	}

	public int getMcc() {
		return mcc;
	}

	public int getSignalStrength() {
		return signalStrength;
	}

	public int getNetworkType() {
		return networkType;
	}
}
