/*
 * Bridges the SQLiteOpenHelper lifecycle to the owning SqliteDatabase's listener. During creation
 * or upgrade it exposes the raw database through the public database field just long enough for
 * the listener to compile statements, then clears it again.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SqliteOpenHelper extends SQLiteOpenHelper {	
	final SqliteDatabase owner;
    
    public SQLiteDatabase database;

    public SqliteOpenHelper(SqliteDatabase owner, String name, int version) {
        // No cursor factory is supplied, so the default cursors are used.
        super(AppContext2.getContext(), name, null, version);
        this.database = null;        
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if(this.owner.listener != null) {
            this.database = db;
            this.owner.listener.onCreate(this.owner);
            this.database = null;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {    	
        if(this.owner.listener != null) {
            this.database = db;
            this.owner.listener.onUpgrade(this.owner, oldVersion, newVersion);
            this.database = null;
        }
    }
}
