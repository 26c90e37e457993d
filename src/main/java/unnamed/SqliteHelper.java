/*
 * Creates and versions the single SQLite table mainTable. Each row holds an autoincrement _id and
 * a data blob that cannot be null.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SqliteHelper extends SQLiteOpenHelper {
	/**
	 * Must match the blob column name in the create statement below.
	 */
	static final String DATA_COLUMN = "data";

	/**
	 * Create a new Sqlite helper.  Only called from within this package.
	 */
	public SqliteHelper(Context context, String databaseName) {
		super(context, databaseName, null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Create a table.
		db.execSQL
		("create table mainTable "+
	     "("+
		 "_id integer primary key autoincrement, "+
	     "data blob not null"+
		 ");"
		);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and creates it again, which loses every stored row.
		db.execSQL("DROP TABLE IF EXISTS mainTable");
		onCreate(db);
	}
}
