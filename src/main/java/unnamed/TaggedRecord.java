/*
 * A record whose body is a 4-byte byte count followed by a run of entries, each starting with its
 * own header whose type code picks the matching TaggedEntry. Reading decodes each header into the
 * shared lengthCodec, fills known entries and marks them present, and skips unknown ones by their
 * length code. Writing emits the header, the summed size of present entries, then each present
 * entry in list order. beforeWrite clears every present flag, so after it only entries that are
 * set again get written.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Template for records that are composed of several fields, which are tagged
 * with a data type and a name
 * 
 */
public class TaggedRecord extends BasicWireField {
    /**
     * Reused for every entry header during readFrom; its type and length code are overwritten each
     * time.
     */
    private BasicWireField lengthCodec;
    /**
     * Holds TaggedEntry objects in the order in which they are written, printed and compared.
     */
    protected Vector entries;

    /**
     * Create a new tagged entry record
     * 
     * @param typeCode
     *            the type code of the record itself
     */
    public TaggedRecord(byte typeCode) {
        super(typeCode, (byte) 0);
        entries = new Vector();
        this.lengthCodec = new BasicWireField();
    }

    @Override
    public int readFrom(InputStream in) throws IOException, DecodeException {
        int length = StreamUtil.readInt(in, 4);
        // Stays -1 when the length prefix reads as -1, and no entries are read in that case.
        int result = -1;
        if (length != -1) {
            result = 4;
            while (true) {
                // Loops until the bytes consumed after the 4-byte prefix, as reported by
                // lengthCodec.readFrom and each value's readFrom, reach the declared length.
                if (result - 4 < length) {
                    result = result + lengthCodec.readFrom(in);
                    // Entries are looked up by the header's type code, so when two entries share a
                    // code only the first is ever filled.
                    TaggedEntry entry = findEntry(lengthCodec.getType());
                    if (entry != null) {
                        // A known type that arrives with a different length code is rejected,
                        // since the entry's readFrom would consume the wrong number of bytes.
                        if (lengthCodec.getLength() != entry.value.getLength()) {
                            throw new DecodeException(
                                    "DataLenType mismatch - expected:"
                                            + entry.value.getLength()
                                            + " got:" + lengthCodec.getLength());
                        }
                        result = result + entry.value.readFrom(in);
                        // Entries not seen in the stream keep whatever present flag they had
                        // before this read.
                        entry.present = true;
                    } else {
                        // unknown entry: skip its value according to its data length type
                        int skipLength;
                        // Each code's byte count matches the fields here: 0 is a 4-byte count then
                        // data, as StringValue and TaggedRecord write; 1 is Int8Value, 2
                        // Int16Value, 3 Int32Value, 4 MacAddress, 5 DoubleValue or Int64Value, 6
                        // DoublePairValue, 8 a one-byte count then data, and 9 the MaskedAddress
                        // layout.
                        switch (lengthCodec.getLength()) {
                        case 0:
                            skipLength = StreamUtil.readInt(in, 4);
                            result = result + 4;
                            // The result grows by what skip reports, which can be less than the
                            // amount asked for.
                            result = (int) (result + in.skip(skipLength));
                            break;
                        case 1:
                            result = (int) (result + in.skip(1));
                            break;
                        case 2:
                            result = (int) (result + in.skip(2));
                            break;
                        case 3:
                            result = (int) (result + in.skip(4));
                            break;
                        case 4:
                            result = (int) (result + in.skip(6));
                            break;
                        case 5:
                            result = (int) (result + in.skip(8));
                            break;
                        case 6:
                            result = (int) (result + in.skip(16));
                            break;
                        case 7:
                            throw new DecodeException(
                                    "Invalid datalentype - "
                                            + lengthCodec.getLength());
                        case 8:
                            skipLength = StreamUtil.readInt(in, 1);
                            result = result + 1;
                            result = (int) (result + in.skip(skipLength));
                            break;
                        case 9:
                            skipLength = StreamUtil.readInt(in, 1);
                            result = result + 1;
                            result = (int) (result + in
                                    .skip(((skipLength - 1) / 8) + 1));
                            break;
                        default:
                            throw new DecodeException(
                                    "Invalid datalentype - "
                                            + lengthCodec.getLength());
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        int result = 0;
        result = result + super.writeTo(out);
        // The count covers only the entries, not the record's own header or these 4 bytes.
        StreamUtil.writeInt(out, valueLength(), 4);
        result = result + 4;
        Enumeration e = entries.elements();
        while (e.hasMoreElements()) {
            TaggedEntry entry = (TaggedEntry) e.nextElement();
            if (entry.present) {
                // Each entry writes its own header before its data, and readFrom relies on that
                // header to identify it.
                result = result + entry.value.writeTo(out);
            }
        }
        return result;
    }

    protected TaggedEntry findEntry(byte type) {
        TaggedEntry entry = null;
        Enumeration e = entries.elements();
        while (e.hasMoreElements()) {
            TaggedEntry tmp = (TaggedEntry) e.nextElement();
            // Type codes identify entries, and the first match wins.
            if (tmp.value.getType() == type) {
                entry = tmp;
                break;
            }
        }
        return entry;
    }

    protected void addEntry(TaggedEntry tagged) {
        entries.addElement(tagged);
    }

    @Override
    public void appendTo(StringBuffer sink, int indentLevel) {
        Enumeration e = entries.elements();
        while (e.hasMoreElements()) {
            TaggedEntry entry = (TaggedEntry) e.nextElement();
            if (entry.present) {
                sink.append('\n');
                StreamUtil.appendIndent(sink, indentLevel);
                sink.append(entry.name);
                sink.append(" = ");
                entry.value.appendTo(sink, indentLevel + 2);
            }
        }
    }

    @Override
    public boolean isEqualTo(WireField other) {
        boolean result = false;
        if (other instanceof TaggedRecord) {
            TaggedRecord typed = (TaggedRecord) other;
            // The entry lists must be the same length and match pair by pair, in order.
            if (entries.size() == typed.entries.size()) {
                Enumeration e1 = entries.elements();
                Enumeration e2 = typed.entries.elements();
                result = true;
                while (e1.hasMoreElements() && e2.hasMoreElements()) {
                    TaggedEntry one = (TaggedEntry) e1.nextElement();
                    TaggedEntry two = (TaggedEntry) e2.nextElement();
                    if ((one == null) || (two == null)
                            || (one.matches(two) == false)) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Get the current value of the given tagged entry
     * 
     * @param entry
     *            the entry to return, must be a member of this record
     * @return the entry, or null if it is not present in this record
     */
    public Object getEntryValue(TaggedEntry entry) {
        Object result = null;
        // contains uses equals, which TaggedEntry does not override, so only this record's own
        // entry objects are found; an absent entry and an entry from another record both give
        // null.
        if (entries.contains(entry)) {
            if (entry.present) {
                result = entry.value;
            }
        }
        return result;
    }

    @Override
    public int getSize() {
        // Four length bytes plus one extra on top of the entries; present Int32Value (5) and
        // DoubleValue (9) entries give 14 + 5 = 19.
        return 5 + valueLength();
    }

    @Override
    public void beforeWrite() {
        super.beforeWrite();
        Enumeration e = entries.elements();
        while (e.hasMoreElements()) {
            TaggedEntry entry = (TaggedEntry) e.nextElement();
            // After this, only entries set again through TaggedEntry's setters or getValue are
            // written.
            entry.present = false;
        }
    }

    @Override
    public void afterRead() {
        super.afterRead();
        Enumeration e = entries.elements();
        while (e.hasMoreElements()) {
            TaggedEntry entry = (TaggedEntry) e.nextElement();
            // Recurses into every non-null value, whether or not the entry is present.
            if (entry.value != null) {
                entry.value.afterRead();
            }
        }
    }

    protected int valueLength() {
        Enumeration e = entries.elements();
        int result = 0;
        while (e.hasMoreElements()) {
            TaggedEntry entry = (TaggedEntry) e.nextElement();
            if (entry.present) {
                // Absent entries add nothing, and a StringValue with null text adds 0.
                result = result + entry.value.getSize();
            }
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
