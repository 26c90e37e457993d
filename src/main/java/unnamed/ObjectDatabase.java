package unnamed;

public interface ObjectDatabase {
    /**
     * Returns the new record id, or -1 on failure.
     */
    public int appendObject(StreamSerializable obj);

    public RecordCursor queryRecords(boolean idsOnly, boolean newestFirst);
    
    /**
     * True when the store is open or its file exists.
     */
    public boolean exists2();

    /**
     * With true, records are cleared only when this call actually opens the connection; an already
     * open store is left as it is.
     */
    public boolean open(boolean clearRecordsIfNew);

    /**
     * Write the contents of the given obj to the given record.  Returns true
     * if successful, false if not.
     */
    public boolean writeObject(int recordId, StreamSerializable obj);

    /**
     * Delete the record with the given identifier.  Return true if successful,
     * false if not.
     */
    public boolean deleteRow(int recordId);

    /**
     * Read the given record into the given obj.  Returns true if successful,
     * false if not.
     */
    public boolean readObject(int recordId, StreamSerializable obj);

    /**
     * Close the database and prevent further reads and writes.  Must call open()
     * again to re-open the connection.  Return true if successful, false if not.
     */
    public boolean close();

    /**
     * Delete all of the records in the database without closing it.
     */
    public void clear();

    /**
     * Close the database and delete the database file.
     */
    public void deleteDatabase2();
}
