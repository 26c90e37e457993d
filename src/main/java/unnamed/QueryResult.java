/*
 * Forward-only row iterator: read columns by index, advance with moveNext, and stop when hasRows
 * is false.
 */
package unnamed;

public interface QueryResult {
	public void moveNext();
	public void close();
	public int getInt(int i);
	public long getLong(int i);
	public String getString(int i);
	public boolean hasRows();
}
