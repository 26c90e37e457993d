/*
 * Wraps an Android SQLiteStatement behind Statement, turning int binds into long binds and null
 * strings or blobs into SQL NULL.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public class SqliteStatement implements Statement {
	private SQLiteStatement statement;
	
	public SqliteStatement(SQLiteStatement statement) {
		this.statement = statement;
	}

	@Override
	public void clearBindings() {
		this.statement.clearBindings();
	}

	@Override
	public void bindNull(int i) {
		this.statement.bindNull(i);
	}

	/**
	 * SQLiteStatement binds integers only as long, so the int is widened. Parameter indexes start
	 * at 1, as in SQLite.
	 */
	@Override
	public void bindInt(int i, int val) {
		this.statement.bindLong(i, ((long)val));
	}

	@Override
	public void bindLong(int i, long val) {
		this.statement.bindLong(i, val);
	}

	/**
	 * SQLiteStatement rejects a null string or blob value, so null is bound as SQL NULL instead of
	 * throwing.
	 */
	@Override
	public void bindString(int index, String val) {
		if(val != null) {
			this.statement.bindString(index, val);
		}
		else {
			this.statement.bindNull(index);
		}
	}

	@Override
	public void bindBlob(int index, byte[] val) {
		if(val != null) {
			this.statement.bindBlob(index, val);
		}
		else {
			this.statement.bindNull(index);
		}
	}

	@Override
	public void execute() {
		this.statement.execute();
	}

	@Override
	public long executeInsert() {
		return this.statement.executeInsert();
	}

	@Override
	public void close() {
		this.statement.close();
	}
}
