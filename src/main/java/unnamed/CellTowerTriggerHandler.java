package unnamed;

/**
 * Cell triggers that fire when the serving cell matches the rule's cell id, MNC, MCC and LAC (an
 * absent part matches any). Type 0 fires on the first matching scan after a non-matching one,
 * type 1 on every matching scan.
 */
public class CellTowerTriggerHandler
	implements DatabaseListener, Trigger
{
	private Database database = null;

	private int activeCount = 0;

	public CellTowerTriggerHandler(Database database)
	{
		this.database = database;
	}

	static void bindCell(Statement statement, int index, TaggedEntry entry)
	{
		if (entry.present)
		{
			statement.bindInt(index, entry.getIntValue(0));
		}
		else
		{
			statement.bindNull(index);
		}
	}

	private void bindRow(Statement statement, CellTrigger trigger, int groupID)
	{
		// Binds in the same order as the table column list. (Active not included.)
		statement.clearBindings();
		statement.bindInt(1, groupID);
		bindCell(statement, 2, trigger.id);
		bindCell(statement, 3, trigger.mnc);
		bindCell(statement, 4, trigger.mcc);
		bindCell(statement, 5, trigger.lac);
		statement.bindInt(6, ProtoUtils.getFlagBit4(trigger.eventMask.getValue()));
		statement.bindInt(7, ProtoUtils.getFirstEntryValue(trigger.actions.getValue()));
	}

	@Override
	public void onActiveGroupsChanged()
	{
		SqlHelper.execute(this.database, "UPDATE TriggerCellTowerMatch SET active=0 WHERE active != 0");
		SqlHelper.execute(this.database, "UPDATE TriggerCellTowerMatch SET active=1 WHERE groupid IN (SELECT id FROM TriggerGroups WHERE active=1)");
	}

	@Override
	public void onCreate(Database database)
	{
		SqlHelper.execute(database, "CREATE TABLE IF NOT EXISTS TriggerCellTowerMatch (groupid INTEGER,active INTEGER," +
							"cellid INTEGER,mnc INTEGER,mcc INTEGER,lac INTEGER," +
							"type INTEGER,action INTEGER," +
							"fired INTEGER,dirty INTEGER)");
	}

	@Override
	public void onUpgrade(Database database, int oldVersion, int newVersion)
	{
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerCellTowerMatch");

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

		// Mark-and-sweep, as in the Bluetooth handlers.
		SqlHelper.execute(this.database, "UPDATE TriggerCellTowerMatch SET dirty=0 WHERE dirty!=0");

		TriggerCondition group = null;

		for (triggerGroups.startIteration(); (group = (TriggerCondition) triggerGroups.nextItem()) != null; )
		{
			final int groupID = group.id.getIntValue(0);

			CellTriggerList triggers = group.cell.getValue();
			if (triggers == null)
			{
				continue;
			}

			Statement updateStatement = this.database.compileStatement(
					"UPDATE TriggerCellTowerMatch SET dirty=1 WHERE " +
					"groupid IS ? AND cellid IS ? AND mnc IS ? AND mcc IS ? AND lac IS ? AND " +
					"type IS ? AND action IS ?");

			Statement insertStatement = this.database.compileStatement(
					"INSERT INTO TriggerCellTowerMatch " +
					"VALUES(?, 0, ?, ?, ?, ?, ?, ?, 0, 1)");

			CellTrigger trigger;

			for (triggers.startIteration(); (trigger = (CellTrigger) triggers.nextItem()) != null; )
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

		SqlHelper.execute(this.database, "DELETE FROM TriggerCellTowerMatch WHERE dirty=0");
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
		if (cell == null)
		{
			LogFacade.debug("CellTowerTriggerHandler: scan() - no data");
			return false;
		}

		SqlHelper.beginTransaction(this.database);

		// Here dirty means matched in this scan.
		SqlHelper.execute(this.database, "UPDATE TriggerCellTowerMatch SET dirty=0 WHERE dirty!=0");

		Statement updateStatement = this.database.compileStatement(
			"UPDATE TriggerCellTowerMatch SET dirty=1 WHERE active=1" +
			" AND (cellid is null OR cellid=?) AND (mnc is null OR mnc=?)" +
			" AND (mcc is null OR mcc=?) AND (lac is null OR lac=?)");
		updateStatement.bindInt(1, cell.getCellId());
		updateStatement.bindInt(2, cell.getMnc());
		updateStatement.bindInt(3, cell.getMcc());
		updateStatement.bindInt(4, cell.getLac());
		updateStatement.execute();
		updateStatement.close();

		// TYPE == 0 (AND not fired) OR TYPE == 1
		QueryResult cursor = this.database.query(
				"SELECT action FROM TriggerCellTowerMatch" +
				" WHERE dirty=1 " +
				"AND (type==1 OR (type==0 AND fired==0))", null);
		if (cursor != null)
		{
			fired = cursor.hasRows();
			while (cursor.hasRows())
			{
				groupMap.addPair(new FiredTrigger(cursor.getInt(0), 1));

				cursor.moveNext();
			}

			cursor.close();
		}

		// Must run after the select, so the next scan compares against this one.
		SqlHelper.execute(this.database, "UPDATE TriggerCellTowerMatch SET fired=dirty WHERE fired!=dirty");

		SqlHelper.endTransaction(this.database);

		LogFacade.debug("CellTowerTriggerHandler: scan() - match fired = "+fired);

		return fired;
	}

	@Override
	public int getCount()
	{
		return SqlHelper.queryInt(this.database, "SELECT COUNT(*) FROM TriggerCellTowerMatch WHERE active=1", null, 0);
	}
}
