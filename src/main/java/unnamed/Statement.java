/*
 * Compiled SQL statement contract. Bind parameters by position, then call execute or
 * executeInsert, and close when finished. clearBindings resets the parameters so the statement can
 * be reused.
 */
package unnamed;

public interface Statement {
	public void clearBindings();
	public void bindNull(int i);
	public void bindInt(int i, int val);
	public void bindLong(int i, long val);
	public void bindString(int index, String val);
	public void bindBlob(int index, byte[] val);
	public void execute();
	public long executeInsert();
	public void close();
}
