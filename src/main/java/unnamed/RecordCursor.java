/*
 * Iterates over database record IDs in one direction and is released with closeCursor.
 */
package unnamed;

public interface RecordCursor {
    public int getCount();
    public boolean hasMore();
    public int getId();
    public void moveNext();
    public void closeCursor();
}
