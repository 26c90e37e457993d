package unnamed;

import com.garsazo.platform.device.BatteryListener;

/**
 * Power triggers that fire when the battery level lies within the rule's range and, when the rule
 * names one, the charging state matches. Type 0 fires on the first matching scan after a
 * non-matching one, type 1 on every matching scan.
 */
public class PowerTriggerHandler
	implements DatabaseListener, Trigger
{
	private Database database = null;

	private int activeCount = 0;

	public PowerTriggerHandler(Database database)
	{
		this.database = database;
	}

	private void bindRow(Statement statement, PowerTrigger trigger, int groupID)
	{
		// Binds in the same order as the table column list. (Active not included.)
		statement.clearBindings();
		statement.bindInt(1, groupID);
		statement.bindInt(2, trigger.levelHigh.getIntValue(100));
		statement.bindInt(3, trigger.levelLow.getIntValue(0));
		if (trigger.charging.present)
		{
			statement.bindInt(4, trigger.charging.getBoolean(false) ? 1 : 0);
		}
		else
		{
			statement.bindNull(4);
		}
		statement.bindInt(5, ProtoUtils.getFlagBit4(trigger.eventMask.getValue()));
		statement.bindInt(6, ProtoUtils.getFirstEntryValue(trigger.actions.getValue()));
	}

	@Override
	public void onActiveGroupsChanged()
	{
		SqlHelper.execute(this.database, "UPDATE TriggerPowerMatch SET active=0 WHERE active != 0");
		SqlHelper.execute(this.database, "UPDATE TriggerPowerMatch SET active=1 WHERE groupid IN (SELECT id FROM TriggerGroups WHERE active=1)");
	}

	@Override
	public void onCreate(Database database)
	{
		SqlHelper.execute(database, "CREATE TABLE IF NOT EXISTS TriggerPowerMatch (groupid INTEGER,active INTEGER," +
							"levelHigh INTEGER,levelLow INTEGER,charging INTEGER," +
							"type INTEGER,action INTEGER," +
							"fired INTEGER,dirty INTEGER)");
	}

	@Override
	public void onUpgrade(Database database, int oldVersion, int newVersion)
	{
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerPowerMatch");

		this.onCreate(database);
	}

	/**
	 * The power state comes from the battery listener, which always runs, so there is nothing to
	 * mark.
	 */
	@Override
	public void markSensorData(SensorData sensorData)
	{
		this.activeCount = this.getCount();
	}

	@Override
	public void applyConfig(ClientMessage appMessage)
	{
		ModuleSettings settings = (ModuleSettings)appMessage.response.getValue();
		TriggerConditionListType triggerGroups = (settings != null) ? settings.triggerGroups.getValue() : null;
		if (triggerGroups == null)
		{
			return;
		}

		// Mark-and-sweep, as in the Bluetooth handlers.
		SqlHelper.execute(this.database, "UPDATE TriggerPowerMatch SET dirty=0 WHERE dirty!=0");

		TriggerCondition group = null;

		for (triggerGroups.startIteration(); (group = (TriggerCondition) triggerGroups.nextItem()) != null; )
		{
			final int groupID = group.id.getIntValue(0);

			PowerTriggerList triggers = group.power.getValue();
			if (triggers == null)
			{
				continue;
			}

			Statement updateStatement = this.database.compileStatement(
					"UPDATE TriggerPowerMatch SET dirty=1 WHERE " +
					"groupid IS ? AND levelHigh IS ? AND levelLow IS ? AND charging IS ? AND " +
					"type IS ? AND action IS ?");

			Statement insertStatement = this.database.compileStatement(
					"INSERT INTO TriggerPowerMatch " +
					"VALUES(?, 0, ?, ?, ?, ?, ?, 0, 1)");

			PowerTrigger trigger;

			for (triggers.startIteration(); (trigger = (PowerTrigger) triggers.nextItem()) != null; )
			{
				if (!ProtoUtils.hasFlagMask6(trigger.eventMask.getValue()))
				{
					continue;
				}

				this.bindRow(updateStatement, trigger, groupID);
				updateStatement.execute();
				if (SqlHelper.getChanges(this.database) == 0)
				{
					this.bindRow(insertStatement, trigger, groupID);
					insertStatement.execute();
				}
			}

			updateStatement.close();
			insertStatement.close();
		}

		SqlHelper.execute(this.database, "DELETE FROM TriggerPowerMatch WHERE dirty=0");
	}

	@Override
	public boolean evaluate(SensorData sensorData, GroupMap groupMap)
	{
		boolean fired = false;

		if (this.activeCount <= 0)
		{
			return false;
		}

		BatteryListener battery = BatteryListener.getInstance();
		int level = battery.getLevel();
		if (!battery.isReceiving() || level < 0)
		{
			LogFacade.debug("PowerTriggerHandler: scan() - no data");
			return false;
		}

		SqlHelper.beginTransaction(this.database);

		// Here dirty means matched in this scan.
		SqlHelper.execute(this.database, "UPDATE TriggerPowerMatch SET dirty=0 WHERE dirty!=0");

		Statement updateStatement = this.database.compileStatement(
			"UPDATE TriggerPowerMatch SET dirty=1 WHERE active=1" +
			" AND ? BETWEEN levelLow AND levelHigh AND (charging is null OR charging=?)");
		updateStatement.bindInt(1, level);
		updateStatement.bindInt(2, battery.isCharging() ? 1 : 0);
		updateStatement.execute();
		updateStatement.close();

		// TYPE == 0 (AND not fired) OR TYPE == 1
		QueryResult cursor = this.database.query(
				"SELECT action FROM TriggerPowerMatch" +
				" WHERE dirty=1 " +
				"AND (type==1 OR (type==0 AND fired==0))", null);
		if (cursor != null)
		{
			fired = cursor.hasRows();
			while (cursor.hasRows())
			{
				groupMap.addPair(new FiredTrigger(cursor.getInt(0), 3));

				cursor.moveNext();
			}

			cursor.close();
		}

		// Must run after the select, so the next scan compares against this one.
		SqlHelper.execute(this.database, "UPDATE TriggerPowerMatch SET fired=dirty WHERE fired!=dirty");

		SqlHelper.endTransaction(this.database);

		LogFacade.debug("PowerTriggerHandler: scan() - match fired = "+fired);

		return fired;
	}

	@Override
	public int getCount()
	{
		return SqlHelper.queryInt(this.database, "SELECT COUNT(*) FROM TriggerPowerMatch WHERE active=1", null, 0);
	}
}
