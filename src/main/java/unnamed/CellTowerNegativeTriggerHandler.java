package unnamed;

/**
 * Cell triggers that fire when the serving cell has not matched the rule for count consecutive
 * scans.
 */
public class CellTowerNegativeTriggerHandler
	implements DatabaseListener, Trigger
{
	private Database database = null;

	private int activeCount = 0;

	public CellTowerNegativeTriggerHandler(Database database)
	{
		this.database = database;
	}

	private void bindRow(Statement statement, CellTrigger trigger, int groupID)
	{
		statement.clearBindings();
		statement.bindInt(1, groupID);
		CellTowerTriggerHandler.bindCell(statement, 2, trigger.id);
		CellTowerTriggerHandler.bindCell(statement, 3, trigger.mnc);
		CellTowerTriggerHandler.bindCell(statement, 4, trigger.mcc);
		CellTowerTriggerHandler.bindCell(statement, 5, trigger.lac);
		statement.bindInt(6, trigger.count.getIntValue(1));
		statement.bindInt(7, ProtoUtils.getFlagBit1(trigger.eventMask.getValue()));
		statement.bindInt(8, ProtoUtils.getFirstEntryValue(trigger.actions.getValue()));
	}

	@Override
	public void onActiveGroupsChanged()
	{
		SqlHelper.execute(this.database, "UPDATE TriggerNegativeCellTowerMatch SET active=0 WHERE active != 0");
		SqlHelper.execute(this.database, "UPDATE TriggerNegativeCellTowerMatch SET active=1 WHERE groupid IN (SELECT id FROM TriggerGroups WHERE active=1)");
	}

	@Override
	public void onCreate(Database database)
	{
		SqlHelper.execute(database, "CREATE TABLE IF NOT EXISTS TriggerNegativeCellTowerMatch (groupid INTEGER,active INTEGER," +
							"cellid INTEGER,mnc INTEGER,mcc INTEGER,lac INTEGER," +
							"count INTEGER,type INTEGER,action INTEGER," +
							"currentCount INTEGER,dirty INTEGER)");
	}

	@Override
	public void onUpgrade(Database database, int oldVersion, int newVersion)
	{
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerNegativeCellTowerMatch");

		this.onCreate(database);
	}

	/**
	 * The serving cell is read with every scan, so there is nothing to mark.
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

		SqlHelper.execute(this.database, "UPDATE TriggerNegativeCellTowerMatch SET dirty=0 WHERE dirty!=0");

		TriggerCondition group = null;

		for (triggerGroups.startIteration(); (group = (TriggerCondition) triggerGroups.nextItem()) != null;)
		{
			final int groupID = group.id.getIntValue(0);

			CellTriggerList triggers = group.cell.getValue();
			if (triggers == null)
			{
				continue;
			}

			Statement updateStatement = this.database.compileStatement(
					"UPDATE TriggerNegativeCellTowerMatch SET dirty=1 WHERE " +
					"groupid IS ? AND cellid IS ? AND mnc IS ? AND mcc IS ? AND lac IS ? AND " +
					"count IS ? AND type IS ? AND action IS ?");

			// Positional VALUES: groupid, active=0, cellid, mnc, mcc, lac, count, type, action,
			// currentCount=0, dirty=1.
			Statement insertStatement = this.database.compileStatement(
					"INSERT INTO TriggerNegativeCellTowerMatch " +
					"VALUES(?, 0, ?, ?, ?, ?, ?, ?, ?, 0, 1)");

			CellTrigger trigger;

			for (triggers.startIteration(); (trigger = (CellTrigger) triggers.nextItem()) != null; )
			{
				// Skip negative triggers with count <= 0.
				if (trigger.count.getIntValue(1) <= 0)
				{
					continue;
				}

				if (!ProtoUtils.hasFlagMask9(trigger.eventMask.getValue()))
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

		SqlHelper.execute(this.database, "DELETE FROM TriggerNegativeCellTowerMatch WHERE dirty=0");
	}

	@Override
	public boolean evaluate(SensorData sensorData, GroupMap groupMap)
	{
		boolean fired = false;

		if (this.activeCount <= 0)
		{
			return false;
		}

		CellData cell = sensorData.getCellData();

		SqlHelper.beginTransaction(this.database);

		// No serving cell matches no rule, so every active row counts up.
		if (cell == null)
		{
			SqlHelper.execute(this.database, "UPDATE TriggerNegativeCellTowerMatch SET currentCount=currentCount+1 WHERE active=1");
		}
		else
		{
			SqlHelper.execute(this.database, "UPDATE TriggerNegativeCellTowerMatch SET dirty='0' WHERE dirty != '0'");

			Statement updateStatement = this.database.compileStatement(
					"UPDATE TriggerNegativeCellTowerMatch SET dirty='1' WHERE active=1" +
					" AND (cellid is null OR cellid=?) AND (mnc is null OR mnc=?)" +
					" AND (mcc is null OR mcc=?) AND (lac is null OR lac=?)");
			updateStatement.bindInt(1, cell.getCellId());
			updateStatement.bindInt(2, cell.getMnc());
			updateStatement.bindInt(3, cell.getMcc());
			updateStatement.bindInt(4, cell.getLac());
			updateStatement.execute();
			updateStatement.close();

			// Unmatched rows count up and matched rows reset to 0.
			SqlHelper.execute(this.database, "UPDATE TriggerNegativeCellTowerMatch SET currentCount= CASE WHEN dirty='0' THEN currentCount+1 ELSE '0' END WHERE active=1 AND NOT (currentCount='0' AND dirty!='0')");
		}

		QueryResult cursor = this.database.query(
				"SELECT action FROM TriggerNegativeCellTowerMatch" +
				" WHERE active=1 AND" +
				" ((type=0 AND currentCount=count)" +
				" OR (type=1 AND currentCount>=count))", null);
		if (cursor != null)
		{
			fired = cursor.hasRows();
			while (cursor.hasRows())
			{
				groupMap.addPair(new FiredTrigger(cursor.getInt(0), 2));

				cursor.moveNext();
			}

			cursor.close();
		}

		SqlHelper.endTransaction(this.database);

		LogFacade.debug("CellTowerNegativeTriggerHandler: scan() - fired = "+fired);

		return fired;
	}

	@Override
	public int getCount()
	{
		return SqlHelper.queryInt(this.database, "SELECT COUNT(*) FROM TriggerNegativeCellTowerMatch WHERE active=1", null, 0);
	}
}
