package unnamed;

/**
 * One fix from GpsLocationSensor. time is the fix's wall-clock time, fixTime the same moment on
 * the elapsed-realtime clock; source is 1 for GPS, 2 for the network provider.
 */
public class LocationFix {
	private double latitude;
	private double longitude;
	private float accuracy;
	private float bearing;
	private double altitude;
	private float speed;
	private int satellites;
	private long time;
	private long fixTime;
	private int source;

	public LocationFix(double latitude, double longitude, float accuracy, float bearing, double altitude,
			float speed, int satellites, long time, long fixTime, int source) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.bearing = bearing;
		this.altitude = altitude;
		this.speed = speed;
		this.satellites = satellites;
		this.time = time;
		this.fixTime = fixTime;
		this.source = source;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public float getBearing() {
		return bearing;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatellites() {
		return satellites;
	}

	/**
	 * Wall-clock time of the fix, in milliseconds.
	 */
	public long getTimestamp() {
		return time;
	}

	public int getSource() {
		return source;
	}
}
