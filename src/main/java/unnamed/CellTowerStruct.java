/*
 * Record for a cell tower with ID, MNC, MCC, LAC and RSSI as Int32Value entries at tags 0 to 4,
 * and a Type entry holding a TimeoutValue at tag 5, registered in tag order.
 */
package unnamed;

public class CellTowerStruct extends TaggedRecord {
    private byte nextIndex = 0;
    public TaggedEntry id = new TaggedEntry(this, new Int32Value(nextIndex++), "ID", false);
    public TaggedEntry mnc = new TaggedEntry(this, new Int32Value(nextIndex++), "MNC", false);
    public TaggedEntry mcc = new TaggedEntry(this, new Int32Value(nextIndex++), "MCC", false);
    public TaggedEntry lac = new TaggedEntry(this, new Int32Value(nextIndex++), "LAC", false);
    public TaggedEntry rssi = new TaggedEntry(this, new Int32Value(nextIndex++), "RSSI", false);
    public TaggedEntry type = new TaggedEntry(this, new TimeoutValue(nextIndex++), "Type", false);

    /**
     * Constructor.
     *
     * @param type  Structure type tag.
     */
    public CellTowerStruct(byte type) {
        super(type);
        this.addEntry(id);
        this.addEntry(mnc);
        this.addEntry(mcc);
        this.addEntry(lac);
        this.addEntry(rssi);
        // The qualifier is needed because the constructor's byte parameter type shadows the Type
        // entry field.
        this.addEntry(this.type);
    }
}
