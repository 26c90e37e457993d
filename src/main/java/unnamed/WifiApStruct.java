/*
 * Record for a Wi-Fi access point: RSSI, MAC, SSID, Rates, Channel, Security and Mode entries
 * tagged 0 to 6 in that order.
 */
package unnamed;

public class WifiApStruct extends TaggedRecord {
    private byte nextIndex = 0;
    public TaggedEntry rssi;
    public TaggedEntry mac;
    public TaggedEntry ssid;
    public TaggedEntry rates;
    public TaggedEntry channel;
    public TaggedEntry security;
    public TaggedEntry mode;

    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public WifiApStruct(byte type) {
        super(type);
        // The entries are built in the constructor body rather than in initializers. nextIndex is
        // already 0 here because field initializers run right after super, so RSSI gets tag 0 and
        // Mode gets tag 6.
        rssi = new TaggedEntry(this, new Int16Value(nextIndex++), "RSSI",
                false);
        mac = new TaggedEntry(this, new MacAddress(nextIndex++), "MAC", false);
        ssid = new TaggedEntry(this, new StringValue(nextIndex++), "SSID",
                false);
        rates = new TaggedEntry(this, new StringValue(nextIndex++), "Rates",
                false);
        channel = new TaggedEntry(this, new Int8Value(nextIndex++), "Channel",
                false);
        security = new TaggedEntry(this, new StringValue(nextIndex++),
                "Security", false);
        mode = new TaggedEntry(this, new IntervalValue(nextIndex++), "Mode",
                false);
        this.addEntry(rssi);
        this.addEntry(mac);
        this.addEntry(ssid);
        this.addEntry(rates);
        this.addEntry(channel);
        this.addEntry(security);
        this.addEntry(mode);
    }
}
