/*
 * Stores configuration settings in SQL tables, with every row keyed by an integer configType so
 * several configuration sets share the same tables. clear() opens the database on first use, and
 * the other storage methods use the database field without a null check, so clear() must come
 * before them and again after sync(), which closes the database and resets the field. Single
 * values are written with INSERT OR REPLACE, and list-valued settings are written by deleting that
 * configType's rows and then inserting the new ones. clearAll() and commit() wrap writes in a
 * transaction through SqlHelper. onCreate and onUpgrade are the listener callbacks that build the
 * schema and, on upgrade, rebuild it from scratch.
 */
package unnamed;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Purpose: Store the configuration settings in a database
 */
public class ConfigDatabase implements DatabaseListener, ZdaStorage {

	/**
	 * Tables that remove() clears and keys() scans for a given configType; AUXPARAMTABLE appears
	 * twice, so it is visited twice by both loops.
	 */
	private static final String[] tableNames = new String[] {
		"BOOLTABLE",
		"INTTABLE",
		"LONGINTTABLE",
		"STRINGTABLE",
		"AUXPARAMTABLE",
		"AUTOREGNUMTABLE",
		"SCHEDULETABLE",
		"TRIGGERGROUPTABLE",
		"HTTPBACKOFFTABLE",
		"AUXPARAMTABLE"
	};
	
	// The cached information
	private Database database = null;


	/**
	 * @see ZdaStorage
	 */
	@Override
	public String getString(int configType) {

		String contents;

		// Returns a plain status message instead of a dump when clear() has never run or sync()
		// has reset the field, so this method is usable at any time.
		if (database != null) {

			if (database.isOpen()) {

				StringBuffer sb = new StringBuffer();

				// The dump is built one table at a time, each query filtered by configType; every
				// cursor is closed before the variable is reused for the next query.
				sb.append("\nBoolean settings:\n");
				QueryResult cursor = database.query("SELECT id,value FROM BOOLTABLE WHERE configType=?", 
						new String[] {Integer.toString(configType)});
				while (cursor.hasRows()) {
					// Each setting id is turned into a readable name and the "id=name, " label is
					// padded to 35 characters so the values line up in a column.
					sb.append(StringUtils.padString("  id="
							+ ConfigurationManager.getSettingName(cursor.getInt(0)) + ", ", 35, ' ', false));
					// Booleans are stored as integers, so any non-zero value prints as true.
					sb.append("value="
							+ ((cursor.getInt(1) == 0) ? "false" : "true")
							+ "\n");
					cursor.moveNext();
				}
				cursor.close();

				
				sb.append("Integer settings:\n");
				cursor = database.query("SELECT id,value FROM INTTABLE WHERE configType=?", 
					new String[] {Integer.toString(configType)});
				while (cursor.hasRows()) {
					sb.append(StringUtils.padString("  id="
							+ ConfigurationManager.getSettingName(cursor.getInt(0)) + ", ", 35, ' ', false));
					sb.append("value=" + cursor.getInt(1) + "\n");
					cursor.moveNext();
				}
				cursor.close();

				
				sb.append("Long settings:\n");
				cursor = database.query("SELECT id,value FROM LONGINTTABLE WHERE configType=?", 
						new String[] {Integer.toString(configType)});
				while (cursor.hasRows()) {
					sb.append(StringUtils.padString("  id="
							+ ConfigurationManager.getSettingName(cursor.getInt(0)) + ", ", 35, ' ', false));
					sb.append("value=" + cursor.getLong(1) + "\n");
					cursor.moveNext();
				}
				cursor.close();

				
				sb.append("String settings:\n");
				cursor = database.query("SELECT id,value FROM STRINGTABLE WHERE configType=?", 
						new String[] {Integer.toString(configType)});
				while (cursor.hasRows()) {
					sb.append(StringUtils.padString("  id="
							+ ConfigurationManager.getSettingName(cursor.getInt(0)) + ", ", 35, ' ', false));
					sb.append("value=" + cursor.getString(1) + "\n");
					cursor.moveNext();
				}
				cursor.close();

				
				sb.append("Auto-reg:\n");
				cursor = database.query("SELECT country,number FROM AUTOREGNUMTABLE WHERE configType=?", 
						new String[] {Integer.toString(configType)});
				while (cursor.hasRows()) {
					sb.append("  country=" + cursor.getString(0)
							+ ", number=" + cursor.getString(1) + "\n");
					cursor.moveNext();
				}
				cursor.close();

				
				sb.append("Location update schedule:\n");
				cursor = database.query("SELECT day,onTime,offTime FROM SCHEDULETABLE WHERE configType=?", 
						new String[] {Integer.toString(configType)});
				while (cursor.hasRows()) {
					sb.append("  day=" + cursor.getInt(0) + ", onTime="
							+ cursor.getInt(1) + ", offTime="
							+ cursor.getInt(2) + "\n");
					cursor.moveNext();
				}
				cursor.close();

				
				// Trigger groups and back-off intervals print on one line; a comma is added only
				// after moveNext() finds another row, so ids 3 and 7 print as "3,7" with no
				// trailing comma.
				sb.append("Trigger groups: ");
				cursor = database.query("SELECT id FROM TRIGGERGROUPTABLE WHERE configType=?", 
						new String[] {Integer.toString(configType)});
				while (cursor.hasRows()) {
					sb.append(Integer.toString(cursor.getInt(0)));
					cursor.moveNext();
					if (cursor.hasRows()) {
						sb.append(',');
					}
				}
				cursor.close();

				
				sb.append("\n");

				// Home and roaming back-off intervals share HTTPBACKOFFTABLE and are told apart by
				// roaming=0 or roaming=1.
				sb.append("HTTP backoff home: ");
				cursor = database.query("SELECT interval FROM HTTPBACKOFFTABLE WHERE configType=? AND roaming=0", 
						new String[] {Integer.toString(configType)});
				while (cursor.hasRows()) {
					sb.append(Integer.toString(cursor.getInt(0)));
					cursor.moveNext();
					if (cursor.hasRows()) {
						sb.append(',');
					}
				}
				cursor.close();

				
				sb.append("\n");

				sb.append("HTTP backoff roam: ");
				cursor = database.query("SELECT interval FROM HTTPBACKOFFTABLE WHERE configType=? AND roaming=1", 
						new String[] {Integer.toString(configType)});
				while (cursor.hasRows()) {
					sb.append(Integer.toString(cursor.getInt(0)));
					cursor.moveNext();
					if (cursor.hasRows()) {
						sb.append(',');
					}
				}
				cursor.close();

				
				sb.append("\n");

				contents = sb.toString();

			} else {
				contents = "Config database not open";
			} // if (database.isOpen())

		} else {
			contents = "Config database not initialized";
		}

		return contents;
	}

	/**
	 * Returns the back-off intervals for one configType and roaming state, in the order the query
	 * yields them; an empty vector means none are stored.
	 */
	@Override
	public Vector getList(int configType, boolean isRoaming) {

		Vector ret = new Vector();

		QueryResult cursor = database.query("SELECT interval FROM HTTPBACKOFFTABLE WHERE configType=? AND roaming=?", 
				new String[] {Integer.toString(configType), isRoaming ? "1" : "0"});
		while (cursor.hasRows()) {
			ret.add(cursor.getInt(0));
			cursor.moveNext();
		}
		cursor.close();

		return ret;
	}

	/**
	 * Despite its name, this opens the configuration database once and leaves it open; the
	 * synchronized check keeps two threads from opening it twice. This object is passed as the
	 * listener, so it receives the onCreate and onUpgrade callbacks.
	 */
	@Override
	public synchronized void clear() {
		if (database == null) {
			database = PlatformHolder.getFactory().openDatabase("ZdaConfiguration", 6, this);
			database.open(false);
		}
	}

	/**
	 * Because INTTABLE's primary key is (configType, id), writing an existing setting replaces its
	 * row instead of adding a duplicate.
	 */
	@Override
	public void putInt(int configType, int id, int value) throws Exception {
		long insertId = 0;

		Statement statement = database.compileStatement("INSERT OR REPLACE" +
				" INTO INTTABLE (configType, id, value) VALUES (?, ?, ?)");
		statement.bindInt(1, configType);
		statement.bindInt(2, id);
		statement.bindInt(3, value);
		insertId = statement.executeInsert();
		statement.close();

		// An insert id of zero or less is treated as a failed write and reported with the setting
		// id.
		if (insertId <= 0) {
			throw new Exception("Failed to insert integer value for id " + id);
		}
	}

	@Override
	public void putLong(int configType, int id, long value) throws Exception {
		long insertId = 0;

		Statement statement = database.compileStatement("INSERT OR REPLACE" +
				" INTO LONGINTTABLE (configType, id, value) VALUES (?, ?, ?)");
		statement.bindInt(1, configType);
		statement.bindInt(2, id);
		statement.bindLong(3, value);
		insertId = statement.executeInsert();
		statement.close();

		if (insertId <= 0) {
			throw new Exception("Failed to insert long value for id " + id);
		}
	}

	@Override
	public void putString(int configType, int id, String value) throws Exception {
		long insertId = 0;

		Statement statement = database.compileStatement("INSERT OR REPLACE" +
				" INTO STRINGTABLE (configType, id, value) VALUES (?, ?, ?)");
		statement.bindInt(1, configType);
		statement.bindInt(2, id);
		statement.bindString(3, value);
		insertId = statement.executeInsert();
		statement.close();

		if (insertId <= 0) {
			throw new Exception("Failed to insert string value for id " + id);
		}
	}

	@Override
	public void putBoolean(int configType, int id, boolean value) throws Exception {
		long insertId = 0;

		Statement statement = database.compileStatement("INSERT OR REPLACE" +
				" INTO BOOLTABLE (configType, id, value) VALUES (?, ?, ?)");
		statement.bindInt(1, configType);
		statement.bindInt(2, id);
		statement.bindInt(3, value ? 1 : 0);
		insertId = statement.executeInsert();
		statement.close();

		if (insertId <= 0) {
			throw new Exception("Failed to insert boolean value for id " + id);
		}
	}

	/**
	 * Replaces every auto-registration number for this configType. The old rows must be deleted
	 * first because AUTOREGNUMTABLE has no primary key, so REPLACE alone would keep stale rows.
	 */
	@Override
	public void putRecord(int configType, AutoRegNumbers record) throws Exception {

		// Remove all records
		{
			Statement statement = database.compileStatement("DELETE FROM AUTOREGNUMTABLE WHERE configType=?");
			statement.bindInt(1, configType);
			statement.execute();
			statement.close();
		}

		// Insert new records
		{

			Statement statement = database.compileStatement("INSERT OR REPLACE" +
					" INTO AUTOREGNUMTABLE (configType, country, number) VALUES (?, ?, ?)");

			// The numbers of each country group are copied into a temporary vector before they are
			// enumerated, and each one becomes its own (configType, country, number) row.
			Enumeration countries = record.getGroups().elements();
			while (countries.hasMoreElements()) {
				CountryNumbers cn = (CountryNumbers)countries.nextElement();
				Vector tmp = new Vector();
				cn.copyNumbersTo(tmp);
				Enumeration numbers = tmp.elements();
				while (numbers.hasMoreElements()) {
					String number = (String)numbers.nextElement();

					// One compiled statement is reused for every row, so its bindings are cleared
					// before each insert.
					statement.clearBindings();
					statement.bindInt(1, configType);
					statement.bindString(2, cn.getCountryCode());
					statement.bindString(3, number);
					long insertId = statement.executeInsert();

					// A failed insert throws immediately, leaving the rows already inserted in
					// place; callers that need all-or-nothing writes wrap the call in clearAll()
					// and commit().
					if (insertId <= 0) {
						throw new Exception("Failed to insert auto-reg value");
					}
				}
			}

			statement.close();
		}
	}

	/**
	 * Replaces the schedule for this configType: the old periods are deleted, then each period is
	 * inserted as a (day, onTime, offTime) row. SCHEDULETABLE has no key, so the delete is what
	 * prevents duplicates.
	 */
	@Override
	public void putSchedule(int configType, Schedule2 schedule) throws Exception {

		// Remove all records
		{
			Statement statement = database.compileStatement("DELETE FROM SCHEDULETABLE WHERE configType=?");
			statement.bindInt(1, configType);
			statement.execute();
			statement.close();
		}

		// Insert new records
		{
			Statement statement = database.compileStatement("INSERT OR REPLACE"
					+ " INTO SCHEDULETABLE (configType, day, onTime, offTime)"
					+ " VALUES (?, ?, ?, ?)");

			Enumeration periods = schedule.getPeriods().elements();
			while (periods.hasMoreElements()) {
				ScheduledPeriod period = (ScheduledPeriod) periods
						.nextElement();

				statement.clearBindings();
				statement.bindInt(1, configType);
				statement.bindInt(2, period.getDayOfWeek());
				statement.bindInt(3, period.getStartTime());
				statement.bindInt(4, period.getEndTime());
				long insertId = statement.executeInsert();

				if (insertId <= 0) {
					throw new Exception("Failed to insert schedule value");
				}
			}

			statement.close();
		}
	}

	/**
	 * Replaces the trigger group ids for this configType. The vector must hold only Integer
	 * objects, because each element is cast to Integer.
	 */
	@Override
	public void putList(int configType, Vector groupIds) throws Exception {

		// Remove previous records
		{
			Statement statement = database.compileStatement("DELETE FROM TRIGGERGROUPTABLE WHERE configType=?");
			statement.bindInt(1, configType);
			statement.execute();
			statement.close();
		}

		// Insert new records
		{
			Statement statement = database.compileStatement("INSERT OR REPLACE" +
					" INTO TRIGGERGROUPTABLE (configType, id) VALUES (?, ?)");

			Enumeration ids = groupIds.elements();
			while (ids.hasMoreElements()) {
				Integer id = (Integer)ids.nextElement();

				statement.clearBindings();
				statement.bindInt(1, configType);
				statement.bindInt(2, id.intValue());
				long insertId = statement.executeInsert();

				if (insertId <= 0) {
					throw new Exception("Failed to insert group ID value");
				}
			}

			statement.close();
		}
	}

	/**
	 * Only the rows that match both configType and the roaming flag are deleted, so writing the
	 * roaming list leaves the home list intact, and the reverse.
	 */
	@Override
	public void putFilteredList(int configType, boolean isRoaming, Vector values) throws Exception {

		// Remove previous records
		{
			Statement statement = database.compileStatement("DELETE FROM HTTPBACKOFFTABLE WHERE configType=? AND roaming=?");
			statement.bindInt(1, configType);
			statement.bindInt(2, isRoaming ? 1 : 0);
			statement.execute();
			statement.close();
		}

		// Insert new records
		{
			Statement statement = database.compileStatement("INSERT OR REPLACE"
					+ " INTO HTTPBACKOFFTABLE (configType, roaming, interval)"
					+ " VALUES (?, ?, ?)");

			Enumeration ids = values.elements();
			while (ids.hasMoreElements()) {
				Integer id = (Integer)ids.nextElement();

				statement.clearBindings();
				statement.bindInt(1, configType);
				statement.bindInt(2, isRoaming ? 1 : 0);
				statement.bindInt(3, id.intValue());
				long insertId = statement.executeInsert();

				if (insertId <= 0) {
					throw new Exception("Failed to insert http back-off interval");
				}
			}

			statement.close();
		}
	}
	
	/**
	 * Builds every table if it is missing; "IF NOT EXISTS" lets the second AUXPARAMTABLE statement
	 * pass harmlessly. Single-value tables are keyed by (configType, id), while the list tables,
	 * apart from TRIGGERGROUPTABLE, have no key.
	 */
	@Override
	public void onCreate(Database db) {

		// Table for boolean config parameters
		SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS BOOLTABLE"
				+ "            (configType INTEGER, id INTEGER, value INTEGER, PRIMARY KEY(configType, id))");


		// Table for integer based config parameters
		SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS INTTABLE"
				+ "             (configType INTEGER, id INTEGER, value INTEGER, PRIMARY KEY(configType, id))");

		
		// Table for long based config parameters
		SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS LONGINTTABLE"
				+ "         (configType INTEGER, id INTEGER, value INTEGER, PRIMARY KEY(configType, id))");

		
		// Table for string based config parameters
		SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS STRINGTABLE"
				+ "          (configType INTEGER, id INTEGER, value TEXT, PRIMARY KEY(configType, id))");

		
		// Table for auxiliary config parameters
		SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS AUXPARAMTABLE"
				+ "        (configType INTEGER, id INTEGER, value INTEGER, PRIMARY KEY(configType, id))");

		
		// The table to save the auto-registration numbers
		SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS AUTOREGNUMTABLE"
				+ "      (configType INTEGER, country TEXT not null, number TEXT not null)");

		
		// Location update schedule table
		SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS SCHEDULETABLE"
				+ "        (configType INTEGER, day INTEGER, onTime INTEGER, offTime INTEGER)");

		
		// Table where the list of trigger group IDs is saved
		SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS TRIGGERGROUPTABLE"
				+ "    (configType INTEGER, id INTEGER, PRIMARY KEY(configType, id))");

		
		// HTTP back-off intervals
		SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS HTTPBACKOFFTABLE"
				+ "     (configType INTEGER, roaming INTEGER, interval INTEGER)");

		
		// Table for auxiliary config parameters
		SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS AUXPARAMTABLE"
				+ "        (configType INTEGER, id INTEGER, value INTEGER, PRIMARY KEY(configType, id))");
	}


	/**
	 * Any version change drops every table, so all stored settings are lost. The last config poll
	 * timestamp is then reset to 0 before the schema is rebuilt.
	 */
	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {

		// Delete all the old tables
		SqlHelper.execute(db, "DROP TABLE IF EXISTS BOOLTABLE");
		SqlHelper.execute(db, "DROP TABLE IF EXISTS INTTABLE");
		SqlHelper.execute(db, "DROP TABLE IF EXISTS LONGINTTABLE");
		SqlHelper.execute(db, "DROP TABLE IF EXISTS STRINGTABLE");
		SqlHelper.execute(db, "DROP TABLE IF EXISTS AUXPARAMTABLE");
		SqlHelper.execute(db, "DROP TABLE IF EXISTS AUTOREGNUMTABLE");
		SqlHelper.execute(db, "DROP TABLE IF EXISTS SCHEDULETABLE");
		SqlHelper.execute(db, "DROP TABLE IF EXISTS TRIGGERGROUPTABLE");
		SqlHelper.execute(db, "DROP TABLE IF EXISTS HTTPBACKOFFTABLE");
		SqlHelper.execute(db, "DROP TABLE IF EXISTS AUXPARAMTABLE");

		// Reset the last config poll timestamp
		ZdaAgent.getInstance().getPrefs().putLong("lastConfigPollTimestamp", 0L);

		// Rebuilds the empty schema using the same statements as first creation.
		onCreate(db);
	}
	
	/**
	 * Reads a boolean setting: the first argument is matched against configType and the second
	 * against the setting id. A missing row throws ZdaException instead of returning a default
	 * value.
	 */
	@Override
	public boolean hasValue(int id, int fallbackId) throws ZdaException {

		{
			QueryResult cursor = database.query("SELECT value FROM BOOLTABLE WHERE configType=? AND id=? LIMIT 1", 
					new String[] {Integer.toString(id), Integer.toString(fallbackId)});

			if (!cursor.hasRows()) {
				cursor.close();
				throw new ZdaException("Boolean "
						+ fallbackId + " not found");
			}

			// Any non-zero stored integer reads as true.
			boolean ret = (cursor.getInt(0) == 0) ? false : true;
			cursor.close();

			return ret;
		}
	}

	/**
	 * Same lookup pattern as hasValue, reading INTTABLE; LIMIT 1 stops after the single row the
	 * primary key allows.
	 */
	@Override
	public int getInt(int id, int fallbackId) throws ZdaException {

		QueryResult cursor = database.query("SELECT value FROM INTTABLE WHERE configType=? AND id=? LIMIT 1", 
						new String[] {Integer.toString(id), Integer.toString(fallbackId)});

		if (!cursor.hasRows()) {
			cursor.close();
			throw new ZdaException("Integer "
					+ fallbackId + " not found");
		}

		int ret = cursor.getInt(0);
		cursor.close();

		return ret;
	}

	/**
	 * Starts a transaction on the open database; writes made afterwards are ended by commit().
	 */
	@Override
	public void clearAll() {
		SqlHelper.beginTransaction(database);
	}

	/**
	 * Deletes this configType's rows from every table named in tableNames, including both back-off
	 * lists.
	 */
	@Override
	public void remove(int configType) {
		
		for (int i = 0; i < tableNames.length; i++) {
			Statement statement = database.compileStatement("DELETE FROM " + tableNames[i] + " WHERE configType=?");
			statement.bindInt(1, configType);
			statement.execute();
			statement.close();
		}
	}

	/**
	 * Writes into AUXPARAMTABLE, which getSecondaryString reads back and delete() clears.
	 */
	@Override
	public void putStringAt(int configType, int id, String value) throws Exception {
		long insertId = 0;

		Statement statement = database.compileStatement("INSERT OR REPLACE" +
				" INTO AUXPARAMTABLE (configType, id, value) VALUES (?, ?, ?)");
		statement.bindInt(1, configType);
		statement.bindInt(2, id);
		statement.bindString(3, value);
		insertId = statement.executeInsert();
		statement.close();

		if (insertId <= 0) {
			throw new Exception("Failed to insert aux param value for id " + id);
		}
	}

	/**
	 * Reads LONGINTTABLE, which shares the (configType, id) key of the other single-value tables.
	 */
	@Override
	public long getLong(int id, int fallbackId) throws ZdaException {

		QueryResult cursor = database.query("SELECT value FROM LONGINTTABLE WHERE configType=? AND id=? LIMIT 1", 
						new String[] {Integer.toString(id), Integer.toString(fallbackId)});

		if (!cursor.hasRows()) {
			cursor.close();
			throw new ZdaException("Long "
					+ fallbackId + " not found");
		}

		long ret = cursor.getLong(0);
		cursor.close();

		return ret;
	}

	/**
	 * Rebuilds a Schedule2 from the stored rows, adding the periods in the order the query returns
	 * them.
	 */
	@Override
	public Schedule2 getSchedule(int id) {

		Schedule2 schedule = new Schedule2();
		
		QueryResult cursor = database.query("SELECT day, onTime, offTime FROM SCHEDULETABLE WHERE configType=?", 
				new String[] {Integer.toString(id)});
		while (cursor.hasRows()) {

			schedule.addPeriod(cursor.getInt(0), cursor.getInt(1),
					cursor.getInt(2));

			cursor.moveNext();
		}
		cursor.close();

		// Returns null when no periods are stored, so an empty schedule and a missing one look the
		// same to callers.
		return (schedule.getPeriods().isEmpty()) ? null : schedule;
	}

	/**
	 * Ends the transaction started by clearAll().
	 */
	@Override
	public void commit() {
		SqlHelper.endTransaction(database);
	}

	/**
	 * Despite its name, this reads STRINGTABLE, which putString writes; AUXPARAMTABLE strings are
	 * read by getSecondaryString.
	 */
	@Override
	public String getStringAt(int id, int fallbackId) throws ZdaException {

		QueryResult cursor = database.query("SELECT value FROM STRINGTABLE WHERE configType=? AND id=? LIMIT 1", 
				new String[] {Integer.toString(id), Integer.toString(fallbackId)});

		if (!cursor.hasRows()) {
			cursor.close();
			throw new ZdaException("String "
					+ fallbackId + " not found");
		}

		String ret = cursor.getString(0);
		cursor.close();

		return ret;
	}

	/**
	 * Returns the trigger group ids stored by putList for this configType; the vector is empty if
	 * there are none.
	 */
	@Override
	public Vector getRecords(int configId) {
		Vector groupIds = new Vector();
		QueryResult cursor = database.query("SELECT id FROM TRIGGERGROUPTABLE WHERE configType=?", 
				new String[] {Integer.toString(configId)});
		while (cursor.hasRows()) {
			groupIds.add(cursor.getInt(0));
			cursor.moveNext();
		}
		cursor.close();
		
		return groupIds;
	}

	/**
	 * Closes the database and resets the field to null, so the next clear() opens it again. Other
	 * methods must not be called in between.
	 */
	@Override
	public synchronized void sync() {
		if (database != null) {
			database.close();
			database = null;		
		}		
	}

	/**
	 * Reads the value that putStringAt stored in AUXPARAMTABLE, and throws if no row exists.
	 */
	@Override
	public String getSecondaryString(int id, int fallbackId) throws ZdaException {
		QueryResult cursor = database.query("SELECT value FROM AUXPARAMTABLE WHERE configType=? AND id=? LIMIT 1", 
				new String[] {Integer.toString(id), Integer.toString(fallbackId)});
		if (!cursor.hasRows()) {
			cursor.close();
			throw new ZdaException("Aux param " + fallbackId + " not found");
		}

		String ret = cursor.getString(0);
		cursor.close();

		return ret;
	}

	/**
	 * Gathers every configType that has a row in any listed table; the set drops duplicates, such
	 * as those from AUXPARAMTABLE being scanned twice.
	 */
	@Override
	public Set keys() {
		Set ret = new HashSet();
		for (int i = 0; i < tableNames.length; i++) {
			// No filter is applied here, so null is passed for the query arguments.
			QueryResult cursor = database.query("SELECT DISTINCT configType FROM " + tableNames[i], null);
			
			while (cursor.hasRows()) {
				ret.add(cursor.getInt(0));
				cursor.moveNext();
			}
			cursor.close();
		}
							
		return ret;
	}

	/**
	 * Clears only the AUXPARAMTABLE rows for this configType; remove() clears every table.
	 */
	@Override
	public void delete(int id) {
		Statement statement = database.compileStatement("DELETE FROM AUXPARAMTABLE WHERE configType=?");
		statement.bindInt(1, id);
		statement.execute();
		statement.close();
	}
}
