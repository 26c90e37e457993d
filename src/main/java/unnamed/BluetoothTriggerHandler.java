/*
 * Tracks MAC-based Bluetooth triggers, which fire when a scanned device's masked address and RSSI
 * fit a stored row. applyConfig synchronises TriggerBluetoothMacMatch with the config by marking
 * rows, inserting missing ones and deleting unmarked ones. onActiveGroupsChanged sets active from
 * TriggerGroups. markSensorData caches the active count that evaluate checks first. evaluate marks
 * matching rows with dirty, reports them, and then copies dirty into fired, so a type-0 trigger
 * fires only on a scan where it matches after a scan where it did not.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class BluetoothTriggerHandler
	implements DatabaseListener, Trigger
{
	private Database database = null;
	
	/**
	 * Updated only by markSensorData; evaluate returns false while it is not positive.
	 */
	private int activeCount = 0;
	
	public BluetoothTriggerHandler(Database database)
	{
		this.database = database;
	}
	
	/**
	 * Missing fields default to address 0, a 48-bit all-ones mask and an RSSI range covering every
	 * int.
	 */
	private void bindRow(Statement statement, MacBeaconTrigger trigger, int groupID)
	{
		// Binds in the same order as the table column list. (Active not included.)
		statement.clearBindings();
		statement.bindInt(1, groupID);
		statement.bindLong(2, trigger.mac.getAddressValue(0L));
		statement.bindLong(3, trigger.mac.getMaskValue((1l << 48) - 1)); // 0x0000FFFFFFFFFFFF
		statement.bindInt(4, trigger.rssiHigh.getIntValue(Integer.MAX_VALUE));
		statement.bindInt(5, trigger.rssiLow.getIntValue(Integer.MIN_VALUE));
		statement.bindInt(6, ProtoUtils.getFlagBit4(trigger.eventMask.getValue()));
		statement.bindInt(7, ProtoUtils.getFirstEntryValue(trigger.actions.getValue()));
	}
	
	@Override
	public void onActiveGroupsChanged()
	{
		// All flags are cleared first, so only rows of groups currently active in TriggerGroups
		// become active.
		SqlHelper.execute(this.database, "UPDATE TriggerBluetoothMacMatch SET active=0 WHERE active != 0");
		SqlHelper.execute(this.database, "UPDATE TriggerBluetoothMacMatch SET active=1 WHERE groupid IN (SELECT id FROM TriggerGroups WHERE active=1)");
	}	
	
	@Override
	public void onCreate(Database database)
	{
		// The composite primary key rejects a second row with identical trigger fields.
		// applyConfig therefore tries to update an existing row before it inserts.
		final String stmt = "CREATE TABLE IF NOT EXISTS TriggerBluetoothMacMatch (groupid INTEGER,active INTEGER," +
							"mac INTEGER,mask INTEGER," +
							"rssiHigh INTEGER,rssiLow INTEGER," +
							"type INTEGER,action INTEGER," +
							"fired INTEGER,dirty INTEGER," +
							"PRIMARY KEY (groupid, mac, mask, rssiHigh, rssiLow, type, action))";

		SqlHelper.execute(database, stmt);
	}

	@Override
	public void onUpgrade(Database database, int oldVersion, int newVersion)
	{
		// Removes every stored trigger and fired flag whatever the versions; applyConfig must run
		// again to refill it.
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerBluetoothMacMatch");
		
		this.onCreate(database);
	}
	
	@Override
	public void markSensorData(SensorData sensorData)
	{
		// Cached so that evaluate can skip all database work when nothing is active.
		this.activeCount = this.getCount();			

		if (this.activeCount > 0)
		{
			sensorData.setBluetoothEnabled(true);
		}
	}		
	
	@Override
	public void applyConfig(ClientMessage appMessage)
	{
		ModuleSettings settings = (ModuleSettings)appMessage.response.getValue(); 
		// Null settings or a null group list return early and leave the table unchanged.
		TriggerConditionListType triggerGroups = (settings != null) ? settings.triggerGroups.getValue() : null;
		if (triggerGroups == null)
		{
			return;
		}
		
		// Mark-and-sweep: rows not marked again in the loop, including those of groups without a
		// MAC list, are deleted afterwards.
		SqlHelper.execute(this.database, "UPDATE TriggerBluetoothMacMatch SET dirty=0 WHERE dirty!=0");

		TriggerCondition group = null;
		
		for (triggerGroups.startIteration(); (group = (TriggerCondition) triggerGroups.nextItem()) != null; )
		{
			final int groupID = group.id.getIntValue(0);

			MacBeaconTriggerList triggers = group.bluetooth3.getValue();
			if (triggers == null)
			{
				continue;
			}
			
			// IS treats NULLs as equal, so an unchanged trigger finds its own row.
			Statement updateStatement = this.database.compileStatement(
					"UPDATE TriggerBluetoothMacMatch SET dirty=1 WHERE " + 
					"groupid IS ? AND " +
					"mac IS ? AND " +
					"mask IS ? AND " +
					"rssiHigh IS ? AND " +
					"rssiLow IS ? AND " + 
					"type IS ? AND " +
					"action IS ?");
		
			// Positional insert of all 10 columns: active=0, fired=0, dirty=1. The row waits for
			// onActiveGroupsChanged to become active.
			Statement insertStatement = this.database.compileStatement(
					"INSERT INTO TriggerBluetoothMacMatch " +
					"VALUES(?, 0, ?, ?, ?, ?, ?, ?, 0, 1)");
			
			MacBeaconTrigger trigger;
			
			for (triggers.rewind(); (trigger = (MacBeaconTrigger) triggers.readItem()) != null; )
			{
				// Triggers without this flag get no row, and any old row for them is swept.
				if (!ProtoUtils.hasFlagMask6(trigger.eventMask.getValue()))
				{
					continue;
				}
			
				this.bindRow(updateStatement, trigger, groupID);
				updateStatement.execute();
				// An existing row keeps its fired flag, so re-sent config does not re-arm a
				// one-shot trigger.
				if (SqlHelper.getChanges(this.database) == 0)
				{
					// No row was changed by the update, insert a new row for the trigger.
					this.bindRow(insertStatement, trigger, groupID);
					insertStatement.execute();
				}
			}			
			
			// Clean-up
			updateStatement.close();
			insertStatement.close();				
		}

		// Remove those not marked dirty.
		SqlHelper.execute(this.database, "DELETE FROM TriggerBluetoothMacMatch WHERE dirty=0"); 
	}
	
	@Override
	public boolean evaluate(SensorData sensorData, GroupMap groupMap)
	{
		boolean fired = false;
		
		// Uses the count cached by the latest markSensorData call.
		if (this.activeCount <= 0 || !sensorData.isBluetoothEnabled())
		{
			return false;
		}
		
		List<ScanResult2> results = sensorData.getBluetoothResults();
		if (results == null)
		{
			LogFacade.debug("BluetoothTriggerHandler: scan() - no data");
			return false;
		}	
		
		SqlHelper.beginTransaction(this.database);
		
		// Inactive rows are never marked below, so after this reset only active rows can be
		// selected as matches.
		SqlHelper.execute(this.database, "UPDATE TriggerBluetoothMacMatch SET dirty=0 WHERE dirty!=0");

		// Now as we scan we hash over the devices, address & RSSI.

		Statement updateStatement = this.database.compileStatement(
			"UPDATE TriggerBluetoothMacMatch" +
			" SET dirty=1" +
			" WHERE active=1" +
			" AND (? & mask)==mac" +
			" AND (? is null" +
			" OR ((rssiHigh is null OR ? <= rssiHigh) AND (rssiLow is null OR ? >= rssiLow)))");

		// Loop all found devices to update all that match the scan.
		for (Iterator<ScanResult2> i = results.iterator(); i.hasNext();)
		{
			final ScanResult2 result = i.next();
			
			final long mac = result.getAddressHash();
			final int rssi = result.getRssi();

			// Bind new value to trigger query.
			updateStatement.clearBindings();
			// The address fills the mask comparison and the RSSI fills the three remaining
			// placeholders. Example: hash 0x001122AABBCC & mask 0xFFFFFF000000 = 0x001122000000
			// matches a row storing that mac when the RSSI lies within its bounds.
			updateStatement.bindLong(1, mac);
			updateStatement.bindInt(2, rssi);
			updateStatement.bindInt(3, rssi);
			updateStatement.bindInt(4, rssi);
			updateStatement.execute();
		}
		updateStatement.close();
		
		// Finally select all triggers set as dirty, these represent
		// matches. So generate events for them.
		// NOTE: TYPE == 0 (AND not fired) OR TYPE == 1
		QueryResult cursor = this.database.query(
				"SELECT action FROM TriggerBluetoothMacMatch" +
				" WHERE dirty=1 " +
				"AND (type==1 OR (type==0 AND fired==0))", null);
		if (cursor != null)
		{
			fired = cursor.hasRows();
			while (cursor.hasRows())
			{
				// One entry per selected row, tagged 31.
				groupMap.addPair(new FiredTrigger(cursor.getInt(0), 31));
				
				cursor.moveNext();
			}
	
			// Clean-up after database query.
			cursor.close();
		}

		// Copying dirty into fired records this scan's matches, so a type-0 row that stops
		// matching is re-armed for its next sighting.
		SqlHelper.execute(this.database, "UPDATE TriggerBluetoothMacMatch SET fired=dirty WHERE fired!=dirty");

		SqlHelper.endTransaction(this.database);
		
		LogFacade.debug("BluetoothTriggerHandler: scan() - match fired = "+fired);
		
		return fired;
	}	

	@Override
	public int getCount()
	{
		// Yields 0 when the query returns no value.
		return SqlHelper.queryInt(this.database, "SELECT COUNT(*) FROM TriggerBluetoothMacMatch WHERE active=1", null, 0);
	}
}
