/*
 * Adapts an Android Cursor to RecordCursor. The cursor must already be positioned, as
 * SqliteObjectDatabase does by calling moveToFirst before wrapping it.
 */
package unnamed;

import android.database.Cursor;

public class CursorRecordCursor implements RecordCursor {
    private Cursor cursor = null;
    
    public CursorRecordCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public boolean hasMore() {
        return !cursor.isAfterLast();
    }

    @Override
    public int getId() {
        // Column 0 is _id, because every query in SqliteObjectDatabase lists it first.
        return cursor.getInt(0);
    }

    @Override
    public void moveNext() {
        cursor.moveToNext();
    }
    
    @Override
    public void closeCursor() {
        cursor.close();
    }
}
