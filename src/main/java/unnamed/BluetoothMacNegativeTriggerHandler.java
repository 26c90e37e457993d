/*
 * Tracks MAC-based negative Bluetooth triggers, which fire after a configured number of scans in
 * which no nearby device matches them. applyConfig keeps one row per trigger in
 * TriggerNegativeBluetoothMacMatch. It marks rows still present in the config, inserts new ones
 * and deletes the rest. onActiveGroupsChanged sets each row's active flag from TriggerGroups.
 * markSensorData caches the number of active rows and requests Bluetooth scanning. evaluate needs
 * that cached count: it updates each active row's currentCount from the scan and reports the rows
 * whose count is reached.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class BluetoothMacNegativeTriggerHandler
	implements DatabaseListener, Trigger
{
	/**
	 * Used by every method except onCreate and onUpgrade, which work on the database they are
	 * handed.
	 */
	private Database database = null;
	
	/**
	 * Refreshed only by markSensorData; evaluate returns false while it is zero or below, so
	 * markSensorData must run earlier in the same cycle.
	 */
	private int activeCount = 0;
	
	public BluetoothMacNegativeTriggerHandler(Database database)
	{
		this.database = database;
	}
	
	/**
	 * Fills placeholders 1 to 8 in the order groupid, mac, mask, rssiHigh, rssiLow, count, type,
	 * action, which both statements in applyConfig use. Missing fields get defaults: address 0, a
	 * 48-bit all-ones mask, and an RSSI range from Integer.MIN_VALUE to Integer.MAX_VALUE that
	 * lets any reading through.
	 */
	private void bindRow(Statement statement, MacBeaconTrigger trigger, int groupID)
	{
		statement.clearBindings();
		statement.bindInt(1, groupID);
		statement.bindLong(2, trigger.mac.getAddressValue(0L));
		statement.bindLong(3, trigger.mac.getMaskValue((1l << 48) - 1)); // 0x0000FFFFFFFFFFFF
		statement.bindInt(4, trigger.rssiHigh.getIntValue(Integer.MAX_VALUE));
		statement.bindInt(5, trigger.rssiLow.getIntValue(Integer.MIN_VALUE));
		statement.bindInt(6, trigger.count.getIntValue(1));
		statement.bindInt(7, ProtoUtils.getFlagBit1(trigger.eventMask.getValue()));
		statement.bindInt(8, ProtoUtils.getFirstEntryValue(trigger.actions.getValue()));			
	}
	
	@Override
	public void onActiveGroupsChanged()
	{
		// Clears every flag first, so a row whose group became inactive or is absent from
		// TriggerGroups ends up inactive.
		SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothMacMatch SET active=0 WHERE active != 0");
		SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothMacMatch SET active=1 WHERE groupid IN (SELECT id FROM TriggerGroups WHERE active=1)");
	}	

	@Override
	public void onCreate(Database database)
	{
		// The table has no key, so applyConfig avoids duplicate rows by trying an update before
		// each insert. currentCount holds the number of consecutive scans without a match, and
		// dirty is scratch space for both applyConfig and evaluate.
		final String stmt = "CREATE TABLE IF NOT EXISTS TriggerNegativeBluetoothMacMatch (groupid INTEGER,active INTEGER," +
						    "mac INTEGER,mask INTEGER," +
						    "rssiHigh INTEGER,rssiLow INTEGER," +
							"count INTEGER,type INTEGER,action INTEGER," +
						    "currentCount INTEGER," +
							"dirty INTEGER)";
		
		SqlHelper.execute(database, stmt);
	}

	@Override
	public void onUpgrade(Database database, int oldVersion, int newVersion)
	{
		// Drops all stored triggers and counters whatever the versions are; rows come back only
		// when applyConfig runs again.
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerNegativeBluetoothMacMatch");
		
		this.onCreate(database);
	}
	
	@Override
	public void markSensorData(SensorData sensorData)
	{
		// The result is kept so that evaluate can skip its database work when no trigger is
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
		// A missing settings object or group list returns early and leaves every stored row and
		// counter untouched.
		ModuleSettings settings = (ModuleSettings)appMessage.response.getValue(); 
		TriggerConditionListType triggerGroups = (settings != null) ? settings.triggerGroups.getValue() : null;
		if (triggerGroups == null)
		{
			return;
		}
		
		// Mark-and-sweep: every row starts unmarked, surviving triggers are marked in the loop,
		// and the final DELETE removes the rest, including rows of groups that have no MAC list.
		SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothMacMatch SET dirty=0 WHERE dirty!=0");

		TriggerCondition group = null;
		
		for (triggerGroups.startIteration(); (group = (TriggerCondition) triggerGroups.nextItem()) != null;)
		{
			final int groupID = group.id.getIntValue(0);

			MacBeaconTriggerList triggers = group.bluetooth3.getValue();
			if (triggers == null)
			{
				continue;
			}

			// IS rather than = makes NULL columns compare equal, so a stored row with NULL fields
			// can still be marked as unchanged.
			Statement updateStatement = this.database.compileStatement(
					"UPDATE TriggerNegativeBluetoothMacMatch SET dirty=1 WHERE " +
						"groupid IS ? AND " +
						"mac IS ? AND " +
						"mask IS ? AND " +
						"rssiHigh IS ? AND " +
						"rssiLow IS ? AND " + 
						"count IS ? AND " +
						"type IS ? AND " +
						"action IS ?");
			
			// Positional insert of all 11 columns: active=0, currentCount=0, dirty=1. The new row
			// stays inactive until onActiveGroupsChanged runs.
			Statement insertStatement = this.database.compileStatement(
					"INSERT INTO TriggerNegativeBluetoothMacMatch " +
					"VALUES(?, 0, ?, ?, ?, ?, ?, ?, ?, 0, 1)");
				
			MacBeaconTrigger trigger;
			
			for (triggers.rewind(); (trigger = (MacBeaconTrigger) triggers.readItem()) != null; )
			{
				int count = trigger.count.getIntValue(1);
				
				// Skip negative triggers with count <= 0.
				if (count <= 0)
				{
					continue;
				}

				if (!ProtoUtils.hasFlagMask9(trigger.eventMask.getValue()))
				{
					continue;
				}
				
				this.bindRow(updateStatement, trigger, groupID);
				updateStatement.execute();
				// A matching row keeps its currentCount, so re-sending an unchanged config does
				// not reset progress toward a firing.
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
		SqlHelper.execute(this.database, "DELETE FROM TriggerNegativeBluetoothMacMatch WHERE dirty=0"); 
	}

	@Override
	public boolean evaluate(SensorData sensorData, GroupMap groupMap)
	{
		boolean fired = false;
		
		// activeCount is the value cached by the latest markSensorData call, not a fresh query.
		if (this.activeCount <= 0 || !sensorData.isBluetoothEnabled())
		{
			return false;
		}
		
		List<ScanResult2> results = sensorData.getBluetoothResults();
		if (results == null)
		{
			LogFacade.debug("BluetoothNegativeTriggerHandler: scan() - no data");
			return false;
		}
		
		SqlHelper.beginTransaction(this.database);
		
		// All of them are Negative triggers; No match means we increase the device's 'currentCount' column.
		if (results.isEmpty())
		{
			SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothMacMatch SET currentCount=currentCount+1 WHERE active=1");
		}
		else
		{
			// Mark all as un-marked
			SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothMacMatch SET dirty='0' WHERE dirty != '0'");
			
			// Now as we scan we hash over the devices, address & RSSI.
			Statement updateStatement = this.database.compileStatement(
					"UPDATE TriggerNegativeBluetoothMacMatch SET dirty='1'" +
					" WHERE active=1 AND" +
					" dirty='0' AND" +
					" (? & mask) = mac AND" +
					" ? BETWEEN rssiLow AND rssiHigh");

			// Loop all found devices to update all that match the scan.
			ScanResult2 result;
			// Each device marks every active row that has not been marked yet and whose masked
			// address and RSSI range fit it. For example, hash 0x001122AABBCC & mask
			// 0xFFFFFF000000 gives 0x001122000000, which matches a row storing that mac.
			for (Iterator<ScanResult2> i = results.iterator(); i.hasNext();)
			{
				long mac = (result = i.next()).getAddressHash();
				int rssi = result.getRssi();
				
				updateStatement.clearBindings();
				updateStatement.bindLong(1, mac);
				updateStatement.bindInt(2, rssi);
				updateStatement.execute();
			}
			updateStatement.close();
			
			// Unmatched rows (dirty 0) count up and matched rows reset to 0. Matched rows already
			// at 0 are skipped, which avoids rewriting them. With count=3, three scans without the
			// device give 1, 2 and 3.
			SqlHelper.execute(this.database, "UPDATE TriggerNegativeBluetoothMacMatch SET currentCount= CASE WHEN dirty='0' THEN currentCount+1 ELSE '0' END WHERE active=1 AND NOT (currentCount='0' AND dirty!='0')");
		}
		
		// Finally select all triggers matching 'currentCount'.
		QueryResult cursor = this.database.query(
				"SELECT action FROM TriggerNegativeBluetoothMacMatch" +
				" WHERE active=1 AND" +
				" ((type=0 AND currentCount=count)" +
				" OR (type=1 AND currentCount>=count))", null);
		// Type 0 fires only on the scan where currentCount equals count, so with count=3 it fires
		// once at 3 and not at 4. Type 1 fires on every scan from 3 onward.
		if (cursor != null)
		{
			fired = cursor.hasRows();
			while (cursor.hasRows())
			{
				// One entry per matching row, tagged 33; fired stays true once any row was
				// returned.
				groupMap.addPair(new FiredTrigger(cursor.getInt(0), 33));
				
				cursor.moveNext();
			}

			// Clean-up
			cursor.close();
		}

		SqlHelper.endTransaction(this.database);
		
		LogFacade.debug("BluetoothNegativeTriggerHandler: scan() - fired = "+fired);

		return fired;
	}

	@Override
	public int getCount()
	{
		// Falls back to 0 when the query yields no value.
		return SqlHelper.queryInt(this.database, "SELECT COUNT(*) FROM TriggerNegativeBluetoothMacMatch WHERE active=1", null, 0);
	}
}
