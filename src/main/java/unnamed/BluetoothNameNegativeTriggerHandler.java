/*
 * Tracks name-based negative Bluetooth triggers, which fire after a configured number of scans in
 * which no device with a matching name and RSSI is seen. applyConfig synchronises
 * TriggerNegativeBluetoothNameMatch with the config by marking, inserting and sweeping rows.
 * onActiveGroupsChanged sets each row's active flag from TriggerGroups. markSensorData caches the
 * active row count that evaluate needs. Unlike the MAC variant, evaluate matches names in Java: it
 * reads every active row, compares it with each scanned device, and writes back the ids of rows
 * left unmatched.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class BluetoothNameNegativeTriggerHandler
	implements DatabaseListener, Trigger
{
	private Database database = null;
	
	/**
	 * Set only by markSensorData; evaluate returns false early unless it is positive.
	 */
	private int activeCount = 0;
	
	public BluetoothNameNegativeTriggerHandler(Database database)
	{
		this.database = database;
	}
	
	/**
	 * Binds placeholders 1 to 7 as groupid, name, rssiHigh, rssiLow, count, type, action, matching
	 * both the marking UPDATE and the explicit INSERT column list. Missing RSSI bounds default to
	 * the full int range.
	 */
	private void bindRow(Statement statement, NamedBeaconTrigger trigger, int groupID)
	{
		statement.clearBindings();
		statement.bindInt(1, groupID);
		statement.bindString(2, trigger.name.getText(null));
		statement.bindInt(3, trigger.rssiHigh.getIntValue(Integer.MAX_VALUE));
		statement.bindInt(4, trigger.rssiLow.getIntValue(Integer.MIN_VALUE));
		statement.bindInt(5, trigger.count.getIntValue(1));
		statement.bindInt(6, ProtoUtils.getFlagBit1(trigger.eventMask.getValue()));
		statement.bindInt(7, ProtoUtils.getFirstEntryValue(trigger.actions.getValue()));	
	}
	
	@Override
	public void onActiveGroupsChanged()
	{
		// Clears every flag before setting it on rows of active groups, so rows of vanished groups
		// end up inactive.
		SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothNameMatch SET active=0 WHERE active != 0");
		SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothNameMatch SET active=1 WHERE groupid IN (SELECT id FROM TriggerGroups WHERE active=1)");
	}	
	
	@Override
	public void onCreate(Database database)
	{
		// The autoincrement id lets evaluate mark individual rows after its read pass.
		// currentCount counts consecutive unmatched scans.
		final String stmt = "CREATE TABLE IF NOT EXISTS TriggerNegativeBluetoothNameMatch (id INTEGER PRIMARY KEY AUTOINCREMENT,groupid INTEGER,active INTEGER," +
						    "name TEXT," +
						    "rssiHigh INTEGER,rssiLow INTEGER," +
							"count INTEGER,type INTEGER,action INTEGER," +
						    "currentCount INTEGER," +
							"dirty INTEGER)";
		
		SqlHelper.execute(database, stmt);
	}

	@Override
	public void onUpgrade(Database database, int oldVersion, int newVersion)
	{
		// Discards all rows and counters regardless of version numbers; applyConfig repopulates
		// the table.
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerNegativeBluetoothNameMatch");
		
		this.onCreate(database);
	}
	
	@Override
	public void markSensorData(SensorData sensorData)
	{
		// Cached so that evaluate can return at once when nothing is active.
		this.activeCount = this.getCount();			

		if (this.activeCount > 0)
		{
			sensorData.setBluetoothEnabled(true);
		}
	}		

	@Override
	public void applyConfig(ClientMessage appMessage)
	{
		// A null settings object or group list returns early without touching the table.
		ModuleSettings settings = (ModuleSettings)appMessage.response.getValue(); 
		TriggerConditionListType triggerGroups = (settings != null) ? settings.triggerGroups.getValue() : null;
		if (triggerGroups == null)
		{
			return;
		}
		
		// Starts the mark-and-sweep: rows not marked again below are deleted after the loop.
		SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothNameMatch SET dirty=0 WHERE dirty!=0");

		TriggerCondition group = null;
		
		for (triggerGroups.startIteration(); (group = (TriggerCondition) triggerGroups.nextItem()) != null;)
		{
			final int groupID = group.id.getIntValue(0);

			NamedBeaconTriggerList triggers = group.bluetooth3Name.getValue();
			if (triggers == null)
			{
				continue;
			}
			
			// IS lets NULL names and other NULL fields compare equal to a re-sent identical
			// trigger.
			Statement updateStatement = this.database.compileStatement(
				"UPDATE TriggerNegativeBluetoothNameMatch SET dirty=1 WHERE " + 
					"groupid IS ? AND " +
					"name IS ? AND " +
					"rssiHigh IS ? AND " +
					"rssiLow IS ? AND " + 
					"count IS ? AND " +
					"type IS ? AND " +
					"action IS ?");

			// New rows start inactive with currentCount 0 and are already marked, so the sweep
			// keeps them.
			Statement insertStatement = this.database.compileStatement(
				"INSERT INTO TriggerNegativeBluetoothNameMatch " +
				"(groupid,active,name,rssiHigh,rssiLow,count,type,action,currentCount,dirty) " +
				"VALUES(?, 0, ?, ?, ?, ?, ?, ?, 0, 1)");
			
			NamedBeaconTrigger trigger = null;
			
			for (triggers.rewind(); (trigger = (NamedBeaconTrigger) triggers.readItem()) != null;)
			{
				int count = trigger.count.getIntValue(1);
				
				// Skip negative triggers with count <= 0.
				if (count <= 0)
				{
					continue;
				}

				// Triggers without this flag are neither marked nor inserted, so their existing
				// rows get swept.
				if (!ProtoUtils.hasFlagMask9(trigger.eventMask.getValue()))
				{
					continue;
				}
				
				this.bindRow(updateStatement, trigger, groupID);
				updateStatement.execute();
				// When an existing row was marked, it is kept with its currentCount intact.
				if (SqlHelper.getChanges(this.database) == 0)
				{
					this.bindRow(insertStatement, trigger, groupID);
					insertStatement.execute();
				}
			}
						
			updateStatement.close();
			insertStatement.close();
		}

		// Remove those not marked dirty.
		SqlHelper.execute(this.database, "DELETE FROM TriggerNegativeBluetoothNameMatch WHERE dirty=0"); 
	}
	
	@Override
	public boolean evaluate(SensorData sensorData, GroupMap groupMap)
	{
		boolean fired = false;
		
		// Relies on the count cached by the latest markSensorData call.
		if (this.activeCount <= 0 || !sensorData.isBluetoothEnabled())
		{
			return false;
		}
		
		List<ScanResult2> results = sensorData.getBluetoothResults();
		if (results == null)
		{
			LogFacade.debug("BluetoothNameNegativeTriggerHandler: scan() - no data");
			return false;
		}	

		SqlHelper.beginTransaction(this.database);

		// With no devices nothing can match, so every active row is incremented directly without
		// using dirty.
		if (results.isEmpty()) // no match, increase count
		{
			SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothNameMatch SET currentCount=currentCount+1 WHERE active=1"); 
		}
		else
		{
			// Here dirty=1 means "no device matched this row", the opposite of the MAC handlers'
			// meaning.
			SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothNameMatch SET dirty=0 WHERE dirty!=0");
			
			Vector<Integer> matchedTriggerIDs = new Vector<Integer>();
			
			QueryResult cursor = this.database.query(
				"SELECT id,name,rssiHigh,rssiLow FROM TriggerNegativeBluetoothNameMatch WHERE active=1", null);
			if (cursor != null)
			{
				// Each active row is checked against all devices. The inner loop stops at the
				// first device within [rssiLow, rssiHigh] that has a non-empty name matched by
				// Platform2.matches.
				while (cursor.hasRows())			
				{
					String name = cursor.getString(1);
					int rssiHigh = cursor.getInt(2);
					int rssiLow = cursor.getInt(3);

					// By default all found.
					boolean allFound = true;
					
					// A row with a NULL name is treated as found, so it is never marked and its
					// currentCount is reset to 0 on every non-empty scan.
					if (name != null)
					{
						allFound = false; // Reset, may be set to true below.
						
						ScanResult2 result;
						For: for (Iterator<ScanResult2> i = results.iterator(); i.hasNext();)
						{
							result = i.next();
							
							if (result.getRssi() > rssiHigh || result.getRssi() < rssiLow)
							{
								continue;
							}
							
							String deviceName = result.getName();
							if (!StringUtils.isEmpty(deviceName))
							{
								if (Platform2.matches(deviceName, name, true))
								{
									allFound = true;
									break For;
								}
							}							
						}
					}
					// Ids are collected first and updated only after the cursor is closed, so no
					// row is written while the query is still being read.
					if (!allFound)
					{
						// Add to update list
						matchedTriggerIDs.addElement(cursor.getInt(0));
					}
					cursor.moveNext();
				}
				
				// Clean-up after database query.
				cursor.close();					
			}

			Statement updateStatement = this.database.compileStatement(
				"UPDATE TriggerNegativeBluetoothNameMatch SET dirty=1 WHERE id=?");

			for (Iterator<Integer> i = matchedTriggerIDs.iterator(); i.hasNext();)
			{
				// Update met triggers now.
				updateStatement.clearBindings();
				updateStatement.bindInt(1, i.next().intValue());
				updateStatement.execute();
			}
			updateStatement.close();

			// All not marked dirty must be cleared.
			SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothNameMatch SET currentCount= CASE WHEN dirty='1' THEN currentCount+1 ELSE '0' END");
		}
		
		QueryResult cursor = this.database.query(
			"SELECT action FROM TriggerNegativeBluetoothNameMatch" +
			" WHERE active=1 AND ((type=0 AND currentCount=count) OR (type=1 AND currentCount>=count))", null);
		if (cursor != null)
		{
			fired = cursor.hasRows();
			while (cursor.hasRows())
			{
				// Adds one entry per qualifying row, tagged 34.
				groupMap.addPair(new FiredTrigger(cursor.getInt(0), 34));
				
				cursor.moveNext();
			}
			
			// Clean-up
			cursor.close();	
		}
		
		SqlHelper.endTransaction(this.database);
		
		LogFacade.debug("BluetoothNameNegativeTriggerHandler: scan() - fired = "+fired);

		return fired;
	}

	@Override
	public int getCount()
	{
		// Gives 0 when the query produces no value.
		return SqlHelper.queryInt(this.database, "SELECT COUNT(*) FROM TriggerNegativeBluetoothNameMatch WHERE active=1", null, 0);
	}
}
