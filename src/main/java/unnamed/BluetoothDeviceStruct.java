/*
 * Record for a Bluetooth device: an Int16Value RSSI, a MAC address, a Name string and an
 * Int32Value Class, tagged 0 to 3 and added in that order.
 */
package unnamed;

public class BluetoothDeviceStruct  extends TaggedRecord {

    /**
     * Must precede the entries, since each initializer below takes nextIndex++ in declaration
     * order.
     */
    private byte nextIndex = 0;
    public TaggedEntry rssi = new TaggedEntry(this, new Int16Value(nextIndex++), "RSSI", false);
    public TaggedEntry mac = new TaggedEntry(this, new MacAddress(nextIndex++), "MAC", false);
    public TaggedEntry name = new TaggedEntry(this, new StringValue(nextIndex++), "Name", false);
    public TaggedEntry deviceClass = new TaggedEntry(this, new Int32Value(nextIndex++), "Class", false);

    /**
     * Constructor.
     *
     * @param type
     *            Structure type tag.
     */
    public BluetoothDeviceStruct(byte type) {
        super(type);
        this.addEntry(rssi);
        this.addEntry(mac);
        this.addEntry(name);
        this.addEntry(deviceClass);
    }
}
