package unnamed;

/**
 * One access point from a Wi-Fi scan. getBssid is the MAC as text, getMac the same MAC as a
 * number (as NetworkUtils.parseMac gives it), getSsid the network name.
 */
public class WifiNetwork {
	private String bssid;
	private long mac;
	private String ssid;
	private String capabilities;
	private int rssi;
	private int channel;

	public WifiNetwork(String bssid, String ssid, String rates, String capabilities, int rssi, int channel) {
		this.bssid = bssid;
		this.mac = bssid != null ? NetworkUtils.parseMac(bssid) : -1;
		this.ssid = ssid;
		this.capabilities = capabilities;
		this.rssi = rssi;
		this.channel = channel;
	}

	public String getBssid() {
		return bssid;
	}

	public long getMac() {
		return mac;
	}

	public String getSsid() {
		return ssid;
	}

	public int getRssi() {
		return rssi;
	}

	public int getChannel() {
		return channel;
	}

	/**
	 * 2 for an ad-hoc (IBSS) network, else 1 (infrastructure), the mode a blacklist entry defaults to.
	 */
	public int getMode() {
		return capabilities != null && capabilities.indexOf("IBSS") >= 0 ? 2 : 1;
	}
}
