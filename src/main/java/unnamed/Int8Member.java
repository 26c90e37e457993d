package unnamed;

/**
 * An Int8Value used as a member of a tagged record
 * 
 */
public class Int8Member extends Int8Value {
    /**
     * TaggedEntry.setInt8 and getInt8 cast to this class, so a plain Int8Value fails there.
     */
    public Int8Member(byte typeCode) {
        super(typeCode);
    }

    public Int8Member(byte type, int value) {
        super(type, value);
    }
}
