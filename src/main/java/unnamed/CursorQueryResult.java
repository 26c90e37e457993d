/*
 * Adapts an Android Cursor to QueryResult. The constructor moves to the first row, callers read
 * columns and call moveNext until hasRows is false, then close. An empty cursor reports no rows at
 * once.
 */
package unnamed;

import android.database.Cursor;

public class CursorQueryResult implements QueryResult {
	private Cursor cursor;
	
	public CursorQueryResult(Cursor cursor) {
		this.cursor = cursor;
		this.cursor.moveToFirst();
	}
	
	@Override
	public int getInt(int i) {
		return this.cursor.getInt(i);
	}
	
	@Override
	public boolean hasRows() {
		return !this.cursor.isAfterLast();
	}
	
	@Override
	public long getLong(int i) {
		return this.cursor.getLong(i);
	}
	
	@Override
	public void moveNext() {
		this.cursor.moveToNext();
	}
	
	@Override
	public String getString(int i) {
		return this.cursor.getString(i);
	}
	
	@Override
	public void close() {
		this.cursor.close();
	}
}
