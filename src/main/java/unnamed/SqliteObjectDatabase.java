package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Stores each object as one blob row in mainTable, with the row's _id as the record identifier.
 * Nothing works until open() succeeds. While closed, every method returns its failure value
 * instead of throwing.
 */
public class SqliteObjectDatabase implements ObjectDatabase {
	private String databaseName = null;
	private SqliteHelper helper = null;
	private SQLiteDatabase database = null;
	
	/**
	 * Create a new Sqlite database.  Since it isn't going to be opened until it's
	 * first used, go ahead and create the object.
	 */
	public SqliteObjectDatabase(String databaseName) {
		this.databaseName = databaseName;
		// Building the helper does not open or create the file; open() does.
		helper = new SqliteHelper(AppContext2.getContext(), databaseName);
	}

	/**
	 * Write the given structure to a new record and return the identifier of the
	 * record.  Return -1 if unsuccessful.
	 */
	@Override
	public int appendObject(StreamSerializable object) {
		// Returns -1 for a null object, a closed database, a serialization error or a failed
		// insert.
		int result = -1;
		if (object != null) {
			try {
				ByteArrayOutputStream arrayStream = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(arrayStream);
				object.writeFields(dataStream);
				// DataOutputStream writes straight through to the byte stream, so the array is
				// complete before close(). If writeFields throws, no row is inserted.
				result = insertBytes(arrayStream.toByteArray());
				dataStream.close();
			} catch (Exception ex) {
				LogFacade.error("addAndWriteObject() - " + ex.toString());
			}
		}
		return result;
	}

	/**
	 * Insert a row with the given array of bytes and return its ID.
	 */
	public int insertBytes(byte[] bytes) {
		int result = -1;
		
		if (isOpen()) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(SqliteHelper.DATA_COLUMN, bytes);
			// SQLiteDatabase.insert returns -1 on failure; the long row id is cast to int.
			result = (int)database.insert("mainTable", null, contentValues);
		}
		
		return result;
	}
	
	/**
	 * Query the database and return the list of IDs.
	 */
	@Override
	public RecordCursor queryRecords(boolean idsOnly, boolean newestFirst) {
		// Null when not open. The caller must call closeCursor() when done.
		RecordCursor result = null;
		
		if (isOpen()) {
			String[] columns = idsOnly
			? new String[] { BaseColumns._ID }
			: new String[] { BaseColumns._ID, SqliteHelper.DATA_COLUMN };
			String order = newestFirst
			? BaseColumns._ID+" DESC"
			: BaseColumns._ID;
			Cursor cursor = database.query
			("mainTable", columns, null, null, null, null, order);
			
			if (cursor != null) {
				// The cursor is positioned on the first row so hasMore() and getId() work at once.
				// On an empty result, hasMore() is false.
				cursor.moveToFirst();
				result = new CursorRecordCursor(cursor);
			}			
		}
		
		return result;
	}
	
	/**
	 * Returns true if the database is open or its file exists.
	 */
	@Override
	public boolean exists2() {
		boolean result = true;
		
		if (isOpen()) {
			result = true;
		} else {
			// While closed, the answer depends only on whether the database file exists.
			result = AppContext2.getContext().getDatabasePath(databaseName).exists();
		}
		
		return result;
	}

	/**
	 * Open the database, optionally erasing existing records.
	 */
	@Override
	public boolean open(boolean clearDatabase) {
		boolean result = true;
		
		// An already open database returns true without clearing, so clearDatabase takes effect
		// only on the call that opens it.
		if (!isOpen()) {
			try {
				database = helper.getWritableDatabase();
				if (clearDatabase) {
					clear();
				}
			} catch (Exception ex) {
				LogFacade.error("Exception opening database - " + ex.getMessage());
			}
			result = isOpen();
		}
		
		return result;
	}

	/**
	 * Read the bytes from the given record and return them.  If unsuccessful,
	 * return null.
	 */
	public byte[] readBytes(int recordId) {
		// Null when closed, when no row has that id, or on error. The cursor is closed in every
		// case.
		byte[] result = null;
		
		Cursor cursor = null;
		
		if (isOpen()) {
			try {
				// The id is an int, so concatenating it into the where clause needs no quoting.
				cursor = database.query(true, "mainTable",
						new String[] {BaseColumns._ID, SqliteHelper.DATA_COLUMN},
						BaseColumns._ID+"="+recordId, null, null, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int dataIndex =
								cursor.getColumnIndexOrThrow(SqliteHelper.DATA_COLUMN);
						result = cursor.getBlob(dataIndex);
					}
				}
			} catch (Exception ex) {
				LogFacade.error("Exception getting database row - " + ex.getMessage());
			} finally {				
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		
		return result;
	}
	
	public boolean isOpen() {
		return ((database != null) && database.isOpen());
	}

	/**
	 * Delete the record with the given identifier.  Return true if successful,
	 * false if not.
	 */
	@Override
	public boolean deleteRow(int recordId) {
		// True only when exactly one row was removed, so a missing id gives false.
		boolean result = true;
		
		if (isOpen()) {
			int deleteResult = database.delete
			("mainTable", BaseColumns._ID+"="+recordId, null);
			if (deleteResult != 1) {
				result = false;
			}
		} else {
			result = false;
		}
		
		return result;
	}

	/**
	 * Read the given record into the given structure.  Returns true if successful,
	 * false if not.
	 */
	@Override
	public boolean readObject(int recordId, StreamSerializable object) {
		// Fails when the record is missing or the object is null; the bytes are still read in the
		// null case.
		boolean result = false;
		try {
			byte[] bytes = readBytes(recordId);
			if (bytes != null) {
				ByteArrayInputStream arrayStream =
						new ByteArrayInputStream(bytes);
				DataInputStream dataStream = new DataInputStream(arrayStream);	
				if (object != null) {
					LogFacade.debug("Database.readObject() - Reading fields");
					object.readFields(dataStream);
					result = true;
				}
				dataStream.close();
			}
		} catch (Exception ex) {
			LogFacade.error
			("Database.readObject(" + recordId + ") - " + ex.toString());
		}
		return result;
	}

	/**
	 * Close the database and prevent further reads and writes.  Must call open()
	 * again to re-open the connection.  Return true if successful, false if not.
	 */
	@Override
	public boolean close() {
		// Always returns true. The field keeps the closed instance, so isOpen() reports false
		// until open() is called again.
		boolean result = true;
		if (database != null) {
			database.close();
		}
		return result;
	}

	/**
	 * Delete all of the records in the database without closing it.
	 */
	@Override
	public void clear() {
		if (isOpen()) {
			// Because the table uses AUTOINCREMENT, ids removed here are not handed out again.
			database.delete("mainTable", null, null);
		}
	}
	
	/**
	 * Close the database and delete the database file.
	 */
	@Override
	public void deleteDatabase2() {
		if (isOpen()) {
			close();
		}
		try {
			// Any exception while deleting the file is ignored.
			AppContext2.getContext().deleteDatabase(databaseName);
		} catch (Exception unused) {			
		}
	}

	/**
	 * Write the bytes to the given row.  Return true if successful, false if not.
	 * If the row doesn't exist, insert a new one with the given row ID.
	 */
	public boolean updateBytes(int recordId, byte[] bytes) {
		// Tries an update first, then inserts with the given id. The result is false when that
		// insert does not return the same id, including -1 on failure.
		boolean result = true;
		
		if (isOpen()) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(SqliteHelper.DATA_COLUMN, bytes);
			try {
				int affectedRows = database.update
				("mainTable", contentValues, BaseColumns._ID+"="+recordId, null);
				if (affectedRows <= 0) {
					contentValues.put(BaseColumns._ID, recordId);
					int id = (int)database.insert("mainTable", null, contentValues);
					if (id != recordId) {
						result = false;
					}
				}
			} catch (Exception ex) {
				LogFacade.error("Exception updating database row - " + ex.getMessage());
				result = false;
			}
			
		} else {
			result = false;
		}
		
		return result;
	}

	/**
	 * Write the contents of the given structure to the given record.  Returns true
	 * if successful, false if not.
	 */
	@Override
	public boolean writeObject(int recordId, StreamSerializable object) {
		boolean result = false;
		if (object != null) {
			try {
				ByteArrayOutputStream arrayStream = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(arrayStream);
				object.writeFields(dataStream);
				result = updateBytes(recordId, arrayStream.toByteArray());
				dataStream.close();
			} catch (Exception ex) {
				LogFacade.error
				("Database.writeObject(" + recordId + ") - " + ex.toString());				
			}
		}
		return result;
	}
}
