/*
 * Implements Database on an Android SQLite file through SqliteOpenHelper. open fetches a readable
 * or writable handle, which may first run the listener's create or upgrade callbacks. query and
 * compileStatement then use that handle, and close drops it. The handle field doubles as the open
 * flag, and failures are logged and reported as null or false rather than thrown.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class SqliteDatabase implements Database {
	private String name;
	private SqliteOpenHelper helper;
	private SQLiteDatabase sqliteDb;
	/**
	 * Package-visible so SqliteOpenHelper can forward lifecycle callbacks to it. When it is null,
	 * those callbacks do nothing.
	 */
	DatabaseListener listener;

	public SqliteDatabase(String name, int version, DatabaseListener listener) {
		this.helper = null;
		this.sqliteDb = null;
		this.name = name;
		this.listener = listener;
		this.helper = new SqliteOpenHelper(this, name, version);
	}

	@Override
	public QueryResult query(String query, String[] args) {
		CursorQueryResult result = null;
		if(this.isOpen()) {
			try {
				Cursor cursor = this.sqliteDb.rawQuery(query, args);
				result = new CursorQueryResult(cursor);
			} catch(Exception e) {
				LogFacade.error("Exception executing query on SQLite Database \'" + this.name + "\' - " + e.getMessage());
			}

		}

		return ((QueryResult) result);
	}

	@Override
	public synchronized Statement compileStatement(String stmt) {
		SqliteStatement result = null;
		// During onCreate/onUpgrade the helper exposes the database before it is opened here
		if((this.isOpen()) || (this.helper.database != null)) {
			try {
				SQLiteStatement statement;
				if(this.sqliteDb != null) {
					statement = this.sqliteDb.compileStatement(stmt);
				} else {
					statement = this.helper.database.compileStatement(stmt);
				}

				result = new SqliteStatement(statement);
			} catch(Exception e) {
				LogFacade.error("Exception compiling statement on SQLite Database \'" + this.name + "\' - " + e.getMessage());
			}

		}

		return result;
	}

	@Override
	public synchronized boolean isOpen() {
		return this.sqliteDb != null;
	}

	@Override
	public synchronized boolean open(boolean readonly) {
		boolean opened = false;
		if(this.sqliteDb != null) {
			LogFacade.warn("SQLite Database \'" + this.name + "\' is already open");
		} else {
			try {
				if(readonly) {
					this.sqliteDb = this.helper.getReadableDatabase();
				} else {
					this.sqliteDb = this.helper.getWritableDatabase();
				}

				opened = this.sqliteDb != null ? true : false;
			} catch(Exception e) {
				LogFacade.error("Exception opening SQLite Database \'" + this.name + "\' - " + e.getMessage());

				opened = false;
			}
		}
		return opened;
	}

	@Override
	public synchronized boolean close() {
		boolean closed = false;
		if(this.sqliteDb == null) {
			LogFacade.warn("SQLite Database \'" + this.name + "\' is already closed");
		} else {
			try {
				this.sqliteDb.close();
				this.sqliteDb = null;
				closed = true;
			} catch(Exception e) {
				LogFacade.error("Exception closing SQLite Database \'" + this.name + "\' - " + e.getMessage());
			}
		}

		return closed;
	}
}
