/*
 * Tracks name-based Bluetooth triggers, which fire when a scanned device whose name matches and
 * whose RSSI lies in range is seen. applyConfig synchronises TriggerBluetoothName with the config
 * by marking rows, inserting missing ones and deleting unmarked ones. onActiveGroupsChanged sets
 * active from TriggerGroups. markSensorData caches the active count that gates evaluate. evaluate
 * finds matches in Java, then rewrites every fired flag from that scan's matches, so a type-0
 * trigger fires once per run of consecutive matching scans.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class BluetoothNameTriggerHandler
	implements DatabaseListener, Trigger
{
	private Database database = null;
	
	/**
	 * Written only in markSensorData; evaluate does nothing while it is zero or negative.
	 */
	private int activeCount = 0;
	
	public BluetoothNameTriggerHandler(Database database)
	{
		this.database = database;
	}
	
	private void bindRow(Statement statement, NamedBeaconTrigger trigger, int groupID)
	{
		// Binds in the same order as the table column list. (Id and active not included.)
		statement.clearBindings();
		statement.bindInt(1, groupID);
		statement.bindString(2, trigger.name.getText(null));
		statement.bindInt(3, trigger.rssiHigh.getIntValue(Integer.MAX_VALUE));
		statement.bindInt(4, trigger.rssiLow.getIntValue(Integer.MIN_VALUE));
		statement.bindInt(5, ProtoUtils.getFlagBit4(trigger.eventMask.getValue()));
		statement.bindInt(6, ProtoUtils.getFirstEntryValue(trigger.actions.getValue()));
	}
	
	@Override
	public void onActiveGroupsChanged()
	{
		// Clearing all flags first leaves rows of inactive or unknown groups inactive.
		SqlHelper.execute(this.database, "UPDATE TriggerBluetoothName SET active=0 WHERE active != 0");
		SqlHelper.execute(this.database, "UPDATE TriggerBluetoothName SET active=1 WHERE groupid IN (SELECT id FROM TriggerGroups WHERE active=1)");
	}	
	
	@Override
	public void onCreate(Database database)
	{
		// fired records whether the row matched on the previous scan; dirty is used only by
		// applyConfig.
		final String stmt = "CREATE TABLE IF NOT EXISTS TriggerBluetoothName (id INTEGER PRIMARY KEY AUTOINCREMENT,groupid INTEGER,active INTEGER," +
							"name TEXT," +
							"rssiHigh INTEGER,rssiLow INTEGER," +
							"type INTEGER,action INTEGER," +
							"fired INTEGER,dirty INTEGER)";
							
		SqlHelper.execute(database, stmt);			
	}

	@Override
	public void onUpgrade(Database database, int oldVersion, int newVersion)
	{
		// Drops all rows and fired state regardless of versions; they return on the next
		// applyConfig.
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerBluetoothName");
		
		this.onCreate(database);
	}
	
	@Override
	public void markSensorData(SensorData sensorData)
	{
		// Cached for evaluate's early exit, and Bluetooth is requested only when some row is
		// active.
		this.activeCount = this.getCount();			

		if (this.activeCount > 0)
		{
			sensorData.setBluetoothEnabled(true);
		}
	}		
	
	@Override
	public void applyConfig(ClientMessage appMessage)
	{
		ModuleSettings module = (ModuleSettings)appMessage.response.getValue(); 
		// Without settings or a group list, the method returns and the table stays as it is.
		TriggerConditionListType triggerGroups = (module != null) ? module.triggerGroups.getValue() : null;
		if (triggerGroups == null)
		{
			return;
		}
		
		// Unmarks all rows, so those not re-marked in the loop are deleted by the final sweep,
		// including groups with no name list.
		SqlHelper.execute(this.database, "UPDATE TriggerBluetoothName SET dirty=0 WHERE dirty!=0");

		TriggerCondition group = null;
		
		for (triggerGroups.startIteration(); (group = (TriggerCondition) triggerGroups.nextItem()) != null; )
		{
			final int groupID = group.id.getIntValue(0);

			NamedBeaconTriggerList triggers = group.bluetooth3Name.getValue();
			if (triggers == null)
			{
				continue;
			}
			
			// IS treats NULL as equal to NULL, so unchanged triggers with missing fields still
			// find their row.
			Statement updateStatement = this.database.compileStatement(
				"UPDATE TriggerBluetoothName SET dirty=1 WHERE " + 
				"groupid IS ? AND " +
				"name IS ? AND " +
				"rssiHigh IS ? AND " +
				"rssiLow IS ? AND " + 
				"type IS ? AND " +
				"action IS ?");

			// New rows start inactive, unfired and marked; fired and active are filled by evaluate
			// and onActiveGroupsChanged.
			Statement insertStatement = this.database.compileStatement(
				"INSERT INTO TriggerBluetoothName " +
				"(groupid,active,name,rssiHigh,rssiLow,type,action,fired,dirty) " +
				"VALUES(?, 0, ?, ?, ?, ?, ?, 0, 1)");
			
			NamedBeaconTrigger trigger = null;
			
			for (triggers.rewind(); (trigger = (NamedBeaconTrigger) triggers.readItem()) != null; )
			{
				// Skipped triggers lose their rows in the sweep below.
				if (!ProtoUtils.hasFlagMask6(trigger.eventMask.getValue()))
				{
					continue;
				}
				
				this.bindRow(updateStatement, trigger, groupID);
				updateStatement.execute();
				// Reusing the existing row keeps its fired flag, so a repeated config does not
				// re-arm a one-shot trigger.
				if (SqlHelper.getChanges(this.database) == 0)
				{
					// No row was changed by the update, insert a new row for the trigger.
					this.bindRow(insertStatement, trigger, groupID);
					insertStatement.execute();
				}
			}
						
			updateStatement.close();
			insertStatement.close();
		}

		// Remove those not marked dirty.
		SqlHelper.execute(this.database, "DELETE FROM TriggerBluetoothName WHERE dirty=0"); 
	}
	
	@Override
	public boolean evaluate(SensorData sensorData, GroupMap groupMap)
	{
		boolean fired = false;
		
		// Relies on the count cached by the last markSensorData call.
		if (this.activeCount <= 0 || !sensorData.isBluetoothEnabled())
		{
			return false;
		}
		
		List<ScanResult2> results = sensorData.getBluetoothResults();
		if (results == null)
		{
			LogFacade.debug("BluetoothNameTriggerHandler: scan() - no data");
			return false;
		}	
		
		SqlHelper.beginTransaction(this.database);

		// Holds every active row that matched this scan, along with the action to report or -1 if
		// nothing should be reported.
		Vector<PendingFire> matchedTriggerIDs = new Vector<PendingFire>(); // [(matchId,action),...]
		
		QueryResult cursor = this.database.query(
			"SELECT id,name,rssiHigh,rssiLow,type,action,fired FROM TriggerBluetoothName WHERE active=1", null);
		if (cursor != null)
		{
			while (cursor.hasRows())			
			{
				String name = cursor.getString(1);
				int rssiHigh = cursor.getInt(2);
				int rssiLow = cursor.getInt(3);

				// Rows with a NULL name never match.
				if (name != null)
				{ 
					ScanResult2 result;
					// Stops at the first device in [rssiLow, rssiHigh] whose non-empty name
					// Platform2.matches accepts, so each row is added at most once per scan.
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
								// Add to update list
								
								// If it's a single trigger and has previously been fired, don't fire again.
								int hasFired = 1;
								final int type = cursor.getInt(4);
								if (type == 0)
								{
									hasFired = cursor.getInt(6);
								}
								// Type 0 reports only if it did not match on the previous scan;
								// any other type reports on every matching scan. Example: a type-0
								// row that matches on three scans in a row reports once, then
								// again after a scan without a match.
								int action = (type != 0 || hasFired == 0) ? cursor.getInt(5) : -1;

								matchedTriggerIDs.addElement(new PendingFire(cursor.getInt(0), action));
								break For;
							}
						}	
					}
				}
				cursor.moveNext();
			}
			
			// Clean-up after database query.
			cursor.close();	
		}	
		
		// Now mark and update the fired field in the table.
		{
			// Resetting all flags before marking this scan's matches re-arms every row that did
			// not match, including when the scan list was empty.
			SqlHelper.execute(this.database, "UPDATE TriggerBluetoothName SET fired=0 WHERE fired!=0");
		
			Statement updateStatement = this.database.compileStatement(
					"UPDATE TriggerBluetoothName SET fired=1 WHERE id=?");
		
			PendingFire fired2;
			for (Iterator<PendingFire> i = matchedTriggerIDs.iterator(); i.hasNext();)
			{
				fired2 = i.next();
		
				updateStatement.clearBindings();
				updateStatement.bindInt(1, fired2.getId());
				updateStatement.execute();
				
				if (fired2.getAction() != -1)
				{
					// Only rows with an action are reported, tagged 32; rows suppressed as -1
					// still had fired set above.
					groupMap.addPair(new FiredTrigger(fired2.getAction(), 32));
		
					fired = true;				
				}	
			}
			updateStatement.close();
		}
		
		SqlHelper.endTransaction(this.database);
		
		LogFacade.debug("BluetoothNameTriggerHandler: scan() - fired = "+fired);

		return fired;
	}

	@Override
	public int getCount()
	{
		// Returns 0 when the query yields nothing.
		return SqlHelper.queryInt(this.database, "SELECT COUNT(*) FROM TriggerBluetoothName WHERE active=1", null, 0);
	}
}
