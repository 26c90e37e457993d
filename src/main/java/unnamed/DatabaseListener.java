/*
 * Callbacks run when a database is first created or when its schema version changes.
 */
package unnamed;

public interface DatabaseListener {
	public void onCreate(Database database);	
	public void onUpgrade(Database database, int oldVersion, int newVersion);
}
