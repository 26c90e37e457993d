/*
 * Value object for one Wi-Fi scan entry holding SSID, BSSID, frequency, signal strength and
 * timestamp; the five-argument constructor sets them and no method changes them afterwards.
 */
package unnamed;

public final class WifiHotspot {
    private String ssid;
    private String bssid;
    private int frequency;
    private int signalStrength;
    private long timestamp;

    /**
     * Leaves the strings null and the numbers 0.
     */
    public WifiHotspot() {
    }

    public WifiHotspot(String ssid, String bssid, int frequency, int signalStrength, long timestamp) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.frequency = frequency;
        this.signalStrength = signalStrength;
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getBssid() {
        return this.bssid;
    }

    public final int getSignalStrength() {
        return this.signalStrength;
    }

    @Override
    public final String toString() {
        // "connected" is always printed as false.
        return "WifiHotspot [BSSID: " + this.bssid + ", SSID: " + this.ssid + ", connected: false, frequency: " + this.frequency + ", signalStrength: " + this.signalStrength + ", timestamp: " + this.timestamp + "]";
    }
}
