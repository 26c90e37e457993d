/*
 * One named slot of a TaggedRecord: value is the field object that is read and written in place,
 * and present says whether the slot carries data. Every setter casts value to its expected field
 * type, stores the new data and marks the entry present. Every getter returns its default while
 * the entry is absent and casts value otherwise. Using an accessor that does not match the real
 * field type throws ClassCastException.
 */
package unnamed;

/**
 * An entry in a tagged record
 * 
 */
public class TaggedEntry {
    final TaggedRecord owner;
    public WireField value;
    public String name;
    /**
     * TaggedRecord writes, prints and sizes only entries with this flag set, and sets the flag
     * when the entry's type is read.
     */
    public boolean present;

    public TaggedEntry(TaggedRecord owner, WireField value, String name,
            boolean present) {
        this.owner = owner;
        this.value = value;
        this.name = name;
        this.present = present;
    }

    /**
     * Get the value field, and set the present state to on
     * 
     * @return the contents of the entry, as the type the caller expects
     */
    @SuppressWarnings("unchecked")
    public <T extends WireField> T getValue() {
        // Marks the entry present even when the caller only reads, so any change made through the
        // returned field gets written by TaggedRecord.
        present = true;
        // The unchecked cast is checked at the caller's assignment, where a wrong type throws
        // ClassCastException.
        return (T) value;
    }

    public void setText(String newValue) {
        ((StringValue) value).text = newValue;
        present = true;
    }

    public void setLong(long newValue) {
        ((Int64Value) value).value = newValue;
        present = true;
    }

    public void setInt64(long newValue) {
        ((Int64Value) value).value = newValue;
        present = true;
    }

    public void setInt8(int newValue) {
        ((Int8Member) value).value = newValue;
        present = true;
    }

    public void setIntValue(int newValue) {
        ((IntValue) value).value = newValue;
        present = true;
    }

    public void setDouble(double newValue) {
        ((DoubleValue) value).value = newValue;
        present = true;
    }

    public void setString(String newValue) {
        ((MacAddress) value).parseText(newValue);
        present = true;
    }

    public void setBoolean(boolean newValue) {
        ((BooleanValue) value).value = newValue;
        present = true;
    }

    public void setBytes(byte[] newValue) {
        ((BytesValue) value).bytes = newValue;
        present = true;
    }

    public boolean matches(TaggedEntry other) {
        // Absent entries match whatever their values hold; present ones must also satisfy
        // isEqualTo.
        return ((name == other.name) && (present == other.present) && ((present == false) || ((present == true) && (value
                .isEqualTo(other.value)))));
    }

    public double getDouble(double defaultValue) {
        double result = defaultValue;
        if (present) {
            result = ((DoubleValue) value).value;
        }
        return result;
    }

    public void clearPresent() {
        present = false;
    }

    public String getText(String defaultValue) {
        String result = defaultValue;
        if (present) {
            result = ((StringValue) value).text;
        }
        return result;
    }

    public boolean getBoolean(boolean defaultValue) {
        boolean result = defaultValue;
        if (present) {
            result = ((BooleanValue) value).value;
        }
        return result;
    }

    public byte[] getBytes(byte[] defaultValue) {
        byte[] result = defaultValue;
        if (present) {
            result = ((BytesValue) value).bytes;
        }
        return result;
    }

    public int getInt8(int defaultValue) {
        int result = defaultValue;
        if (present) {
            result = ((Int8Member) value).value;
        }
        return result;
    }

    public long getInt64(long defaultValue) {
        long result = defaultValue;
        if (present) {
            result = ((Int64Value) value).value;
        }
        return result;
    }

    public WireField getValueIfPresent() {
        WireField result = null;
        if (present) {
            result = value;
        }
        return result;
    }

    public int getIntValue(int defaultValue) {
        int result = defaultValue;
        // Defaults apply only to absent entries; a present entry returns its stored value even if
        // that value was never set explicitly.
        if (present) {
            result = ((IntValue) value).value;
        }
        return result;
    }

    public long getAddressValue(long defaultValue) {
        long result = defaultValue;
        if (present) {
            // Returns the address as held, including the bits below the prefix.
            result = ((MaskedAddress) value).getAddress();
        }
        return result;
    }

    public long getMaskValue(long defaultValue) {
        long result = defaultValue;
        if (present) {
            // The mask comes from the prefix length, for example 0xFFFFF0000000 for a prefix of
            // 20.
            result = ((MaskedAddress) value).getMask();
        }
        return result;
    }

    public long getLong(long defaultValue) {
        long result = defaultValue;
        if (present) {
            result = ((Int64Value) value).value;
        }
        return result;
    }

}
