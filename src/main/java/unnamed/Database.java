/*
 * Abstract database handle. Open and close report success as booleans, queries yield a
 * QueryResult, and statements compile to a Statement.
 */
package unnamed;

public interface Database {
	public QueryResult query(String query, String[] args);
	public Statement compileStatement(String stmt);
	public boolean isOpen();
	public boolean open(boolean readonly);
	public boolean close();
}
