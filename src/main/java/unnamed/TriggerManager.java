/*
 * Evaluates location triggers. It opens a trigger database, registers the handlers, and starts
 * scans that mark the sensor data handlers need. It then passes finished scans to a worker thread,
 * which evaluates every handler, runs fired groups' actions through TriggerActioner and reports to
 * the scan's TriggerCallback. Scans come in three kinds, split by handler class: standard, iBeacon
 * and power. setupTriggers stores server configuration in one transaction, and resetTimestamps
 * reads stored timestamps back out. openDatabase must come first; closeDatabase stops the thread.
 * scanLock guards pending scans, scanQueue guards the queue and its wake locks, and the instance
 * monitor guards handlers and database.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class TriggerManager implements DatabaseListener, SensorListener, Runnable {
	/**
	 * Standard scan still waiting for sensor data; while it is set, further scanTriggers2 calls
	 * are ignored. Guarded by scanLock.
	 */
	private TriggerBundle pendingScan;
	/**
	 * The same single slot for iBeacon scans started by scanLocationTriggers and queued by
	 * sendPendingGroupScan.
	 */
	private TriggerBundle pendingGroupScan;
	private Database database = null;
	private Vector triggers = new Vector();
	private Thread thread = null;
	/**
	 * Set by openDatabase and cleared by closeDatabase, but read by the worker loop and scan
	 * methods on other threads, hence volatile.
	 */
	private volatile boolean running = false;
	private Object scanLock = new Object();
	/**
	 * FIFO of scans ready for evaluation. Each entry holds one wake lock, which run releases after
	 * processing it or clearScanQueue releases when it is dropped.
	 */
	private ArrayList scanQueue = new ArrayList();
	
	/**
	 * INSERT OR REPLACE keeps one row per id; setupTriggers uses id 1 for the Wi-Fi blacklist and
	 * id 2 for trigger actions.
	 */
	private void saveTriggerTimestamp(int triggerType, long timestamp) {
		Statement stmt = database.compileStatement("INSERT OR REPLACE INTO TriggerTimestamps (id, timestamp) VALUES (?, ?)");
		stmt.bindInt(1, triggerType);
		stmt.bindLong(2, timestamp);
		stmt.execute();
		stmt.close();
	}

	private void enqueueScan(TriggerBundle condition) {
		synchronized (scanQueue) {
			// The wake lock is taken inside the queue lock, so held locks and queued entries
			// change together; notify wakes the worker blocked in dequeueScan.
			Platform2.acquireWakeLock();
			scanQueue.add(condition);
			scanQueue.notify();
		}
	}
	
	/**
	 * Runs every handler, not just those that marked data for this scan. A handler that throws is
	 * logged and skipped so the others still run. Synchronized so closeDatabase cannot empty the
	 * list mid-evaluation.
	 */
	private synchronized boolean evaluateTriggers(SensorData condition, GroupMap triggerGroups) {
		boolean triggersFired = false;
		Iterator iterator = triggers.iterator();
		while (iterator.hasNext()) {
			Trigger trigger = (Trigger)iterator.next();
			try {
				if (trigger.evaluate(condition, triggerGroups)) {
					triggersFired = true;
				}
			} catch (Exception e) {
				LogFacade.error("Exception evaluating trigger " + trigger.getClass().getName() + " - " + e.getMessage());
			}
		}
		return triggersFired;
	}
	
	/**
	 * Gives 0 when no row exists for the type, the default handed to queryLong.
	 */
	private long loadTriggerTimestamp(int triggerType) {
		return SqlHelper.queryLong(
			database,
			"SELECT timestamp FROM TriggerTimestamps WHERE id=?",
			new String[] {
				String.valueOf(triggerType)
			},
			0L
		);
	}
	
	private void saveGroupTimestamp(int groupId, long timestamp) {
		// Replacing a row resets active to 0 until setActiveGroups sets it again.
		Statement stmt = database.compileStatement("INSERT OR REPLACE INTO TriggerGroups (id, timestamp, active) VALUES (?, ?, 0)");
		stmt.bindInt(1, groupId);
		stmt.bindLong(2, timestamp);
		stmt.execute();
		stmt.close();
	}

	/**
	 * Blocks until a scan is queued. closeDatabase interrupts this wait, and the
	 * InterruptedException goes up to run.
	 */
	private TriggerBundle dequeueScan() throws InterruptedException {
		synchronized (scanQueue) {
			while (scanQueue.isEmpty()) {
				scanQueue.wait();
			}
			return (TriggerBundle)scanQueue.remove(0);
		}
	}

	/**
	 * Returns null when the database is closed or no action has this id. Columns are read by
	 * position: index 1 is the type, and in params index 1 is paramId and index 2 is value.
	 * Reordering columns in onCreate breaks these reads.
	 */
	public synchronized TriggerAction getTriggerAction(int actionId) {
		if (database == null) {
			LogFacade.warn("Cannot get trigger action as the database has not been opened.");
			return null;
		}
		TriggerAction action = null;
		QueryResult result = database.query("SELECT * FROM TriggerAction WHERE id=?", new String[] {
			Integer.toString(actionId)
		});
		if (result != null) {
			if (result.hasRows()) {
				// id is the primary key, so the first row is the single match.
				action = new TriggerAction((byte)0);
				action.id.setIntValue(result.getInt(0));
				action.type7.setIntValue(result.getInt(1));
				QueryResult params = database.query(
					"SELECT * FROM TriggerActionParam WHERE triggerActionId=?",
					new String[] {
						Integer.toString(actionId)
					}
				);
				if (params != null) {
					if (params.hasRows()) {
						ParamListType paramsList = (ParamListType)action.param.getValue();
						// hasRows turns false once moveNext has passed the last param row.
						while (params.hasRows()) {
							IdValueSetting param = paramsList.newParams();
							param.id.setIntValue(params.getInt(1));
							param.value.setText(params.getString(2));
							paramsList.add(param);
							params.moveNext();
						}
					}
					params.close();
				}
			}
			result.close();
		}
		return action;
	}

	/**
	 * Moves the pending standard scan into the queue once its data is collected, freeing the slot
	 * for the next scanTriggers2 call. Does nothing when stopped or when no scan is pending.
	 */
	@Override
	public void sendPendingScan() {
		synchronized (scanLock) {
			if (running) {
				if (pendingScan != null) {
					pendingScan.getCondition().collectData();
					enqueueScan(pendingScan);
					pendingScan = null;
				}
			}
		}
	}

	@Override
	public void onCreate(Database database) {
		SqlHelper.execute(database, "CREATE TABLE IF NOT EXISTS WifiBlacklist (mac INTEGER, mask INTEGER, ssid TEXT, mode INTEGER)");
		SqlHelper.execute(database, "CREATE TABLE IF NOT EXISTS TriggerAction (id INTEGER PRIMARY KEY, type INTEGER)");
		SqlHelper.execute(database, "CREATE TABLE IF NOT EXISTS TriggerActionParam (triggerActionId INTEGER, paramId INTEGER, value TEXT, FOREIGN KEY(triggerActionId) REFERENCES TriggerAction(id))");
		SqlHelper.execute(database, "CREATE TABLE IF NOT EXISTS TriggerGroups (id INTEGER PRIMARY KEY, timestamp INTEGER, active INTEGER)");
		SqlHelper.execute(database, "CREATE TABLE IF NOT EXISTS TriggerTimestamps (id INTEGER PRIMARY KEY, timestamp INTEGER)");
	}

	@Override
	public void onUpgrade(Database database, int oldVersion, int newVersion) {
		SqlHelper.execute(database, "DROP TABLE IF EXISTS WifiBlacklist");
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerActionParam");
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerAction");
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerGroups");
		SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerTimestamps");
		onCreate(database);
	}

	/**
	 * Standard scan. Marks data for the handlers in the standard split, parks the bundle in
	 * pendingScan and starts collection with this manager passed in; sendPendingScan queues it
	 * later. A call while a scan is pending, while stopped, or with no database does nothing, and
	 * its callback is never invoked.
	 */
	public void scanTriggers2(TriggerCallback filter) {
		synchronized (scanLock) {
			if (running) {
				if (pendingScan == null) {
					if (database == null) {
						LogFacade.warn("Cannot scan triggers as the database has not been opened.");
					} else {	
						ZdaEventLogger eventLogger = new ZdaEventLogger(ZdaEventType.TRIGGER_SCAN);
						eventLogger.logBegin(null);
						SensorData condition = new SensorData(this);
						Iterator iterator = triggers.iterator();
						while (iterator.hasNext()) {
							Trigger trigger = (Trigger)iterator.next();
							try {
								// Same split as countStandardTriggers: power handlers go through
								// scanSensorTriggers, iBeacon ones through scanLocationTriggers.
								if (!(trigger instanceof IBeaconTriggerHandler) && !(trigger instanceof IBeaconNegativeTriggerHandler) && !(trigger instanceof PowerTriggerHandler)) {
									trigger.markSensorData(condition);
								}
							} catch (Exception e) {
								LogFacade.error("Exception marking sensor data - " + trigger.getClass().getName() + " - " + e.getMessage());
							}
						}
						pendingScan = new TriggerBundle(this, condition, eventLogger, filter);
						LogFacade.debug("scanTriggers(): Gathering sensor data...");
						// pendingScan is set first and scanLock is reentrant, so a callback into
						// sendPendingScan on this thread still finds the bundle.
						condition.startScan(this);
					}
				}
			}
		}
	}

	/**
	 * Stores the server's groups, actions and blacklist inside one transaction, which
	 * endTransaction closes even when an exception is thrown. Each section runs only when present
	 * in the response, so an absent section leaves its stored rows as they were.
	 */
	public synchronized void setupTriggers(ClientMessage config) {
		if (database == null) {
			LogFacade.warn("Cannot setup triggers as the database has not been opened.");
		} else if (config == null) {
			LogFacade.warn("Cannot setup triggers as the config message is null.");
		} else {
			ModuleSettings response = (ModuleSettings)config.response.getValue();
			if (response == null) {
				LogFacade.warn("Cannot setup triggers as the config message does not contain a response.");
			} else {
				long before = Platform2.getElapsedRealtime();
				SqlHelper.beginTransaction(database);
				try {
				TriggerConditionListType triggerGroups = (TriggerConditionListType)response.triggerGroups.getValue();
				if (triggerGroups != null) {
					// Groups are replaced wholesale, with id and timestamp defaulting to 0 when
					// missing.
					SqlHelper.execute(database, "DELETE FROM TriggerGroups");
					triggerGroups.startIteration();
					TriggerCondition triggerGroup = (TriggerCondition)triggerGroups.nextItem();
					while (triggerGroup != null) {
						saveGroupTimestamp(triggerGroup.id.getIntValue(0), triggerGroup.timestamp.getInt64(0L));
						triggerGroup = (TriggerCondition)triggerGroups.nextItem();
					}
					long after = Platform2.getElapsedRealtime();
					LogFacade.debug("TriggerManager.setupTriggers() - update timestamps duration = " + (after - before) + "ms");
					// Equivalent to before = after, so each debug line reports only the step since
					// the previous one.
					before += (after - before);
					Iterator iterator = triggers.iterator();
					while (iterator.hasNext()) {
						Trigger trigger = (Trigger)iterator.next();
						// Handlers are reconfigured only when the response carries groups, and
						// inside the same transaction.
						trigger.applyConfig(config);
						after = Platform2.getElapsedRealtime();
						LogFacade.debug("TriggerManager.setupTriggers() - update " + trigger.getClass().getSimpleName() + " duration = " + (after - before) + "ms");
						before += (after - before);
					}
				}
				TriggerActionBatch triggerActions = (TriggerActionBatch)response.triggerActions.getValue();
				if (triggerActions != null) {
					// Stored under id 2 for resetTimestamps. Both action tables are emptied even
					// when the batch has no action list.
					saveTriggerTimestamp(2, triggerActions.timestamp.getInt64(0L));
					// Params are deleted first because they reference TriggerAction ids.
					SqlHelper.execute(database, "DELETE FROM TriggerActionParam");
					SqlHelper.execute(database, "DELETE FROM TriggerAction");
					TriggerActionListType actions = (TriggerActionListType)triggerActions.triggerAction.getValue();
					if (actions != null) {
						Statement actionStmt = database.compileStatement("INSERT INTO TriggerAction (id, type) VALUES (?, ?)");
						Statement paramStmt = database.compileStatement("INSERT INTO TriggerActionParam (triggerActionId, paramId, value) VALUES (?, ?, ?)");
						actions.startIteration();
						TriggerAction action = (TriggerAction)actions.nextItem();
						while (action != null) {
							// Actions missing an id or a type are skipped together with their
							// params. clearBindings lets one compiled statement serve every row.
							if (action.id.present && action.type7.present) {
								actionStmt.clearBindings();
								actionStmt.bindInt(1, action.id.getIntValue(0));
								actionStmt.bindInt(2, action.type7.getIntValue(0));
								actionStmt.executeInsert();
								ParamListType params = (ParamListType)action.getEntryValue(action.param);
								if (params != null) {
									params.startIteration();
									IdValueSetting item = (IdValueSetting)params.nextItem();
									while (item != null) {
										paramStmt.clearBindings();
										paramStmt.bindInt(1, action.id.getIntValue(0));
										paramStmt.bindInt(2, item.id.getIntValue(0));
										paramStmt.bindString(3, item.value.getText(null));
										paramStmt.executeInsert();
										item = (IdValueSetting)params.nextItem();
									}
								}
							}
							action = (TriggerAction)actions.nextItem();
						}
						actionStmt.close();
						paramStmt.close();
					}
					long after = Platform2.getElapsedRealtime();
					LogFacade.debug("TriggerManager.setupTriggers() - update actions duration = " + (after - before) + "ms");
					before += (after - before);
				}
				WifiBlacklistBatch wifiBlacklistBatch = (WifiBlacklistBatch)response.wifiBlacklist.getValue();
				if (wifiBlacklistBatch != null) {
					// Blacklist timestamp is stored under id 1.
					saveTriggerTimestamp(1, wifiBlacklistBatch.timestamp.getInt64(0L));
					SqlHelper.execute(database, "DELETE FROM WifiBlacklist");
					WifiBlacklistListType wifiBlacklist = (WifiBlacklistListType)wifiBlacklistBatch.wifiBlacklist.getValue();
					if (wifiBlacklist != null) {
						// lower(?) stores SSIDs in lowercase, and filterBlacklisted lowers the
						// probe too, so SSID matching ignores case.
						Statement stmt = database.compileStatement("INSERT INTO WifiBlacklist (mac, mask, ssid, mode) VALUES (?, ?, lower(?), ?)");
						wifiBlacklist.startIteration();
						WifiBlacklistEntry item = (WifiBlacklistEntry)wifiBlacklist.nextItem();
						while (item != null) {
							stmt.clearBindings();
							// An absent mac stores null in both mac and mask, which the filter
							// query treats as any address. A mac without a mask gets 2^48−1, so
							// all 48 low bits take part in the comparison.
							if (item.mac.present) {
								stmt.bindLong(1, item.mac.getAddressValue(0L));
								stmt.bindLong(2, item.mac.getMaskValue(281474976710655L));
							} else {
								stmt.bindNull(1);
								stmt.bindNull(2);
							}
							stmt.bindString(3, item.ssid.getText(null));
							// An absent mode stays null and matches any mode; 1 is the default
							// passed to getInt8.
							if (item.mode.present) {
								stmt.bindInt(4, item.mode.getInt8(1));
							} else {
								stmt.bindNull(4);
							}
							stmt.executeInsert();
							item = (WifiBlacklistEntry)wifiBlacklist.nextItem();
						}
						stmt.close();
					}
					long after = Platform2.getElapsedRealtime();
					LogFacade.debug("TriggerManager.setupTriggers() - update blacklist duration = " + (after - before) + "ms");
					before += (after - before);
				}
				} finally {
					SqlHelper.endTransaction(database);
				}
				long after = Platform2.getElapsedRealtime();
				LogFacade.debug("TriggerManager.setupTriggers() - end transaction duration = " + (after - before) + "ms");
			}
		}
	}

	/**
	 * Fills an outgoing configuration from storage: the blacklist timestamp (id 1), the actions
	 * timestamp (id 2) and one id/timestamp entry per TriggerGroups row. With init true every
	 * timestamp becomes 0 while group ids still come from the table. The database must be open.
	 */
	public void resetTimestamps(Configuration2 config, boolean init) {
		TimestampedStruct blacklist = (TimestampedStruct)config.wifiBlacklist.getValue();
		blacklist.timestamp.setLong(init ? 0L : loadTriggerTimestamp(1));
		TimestampStruct actions = (TimestampStruct)config.triggerActions.getValue();
		actions.timestamp.setLong(init ? 0L : loadTriggerTimestamp(2));
		IdTimestampField groups = (IdTimestampField)config.triggerGroups.getValue();
		// Column 0 is id and column 1 is timestamp, by their position in onCreate's table.
		QueryResult query = database.query("SELECT * FROM TriggerGroups", null);
		if (query != null) {
			while (query.hasRows()) {
				IdTimestampStruct group = groups.newStruct();
				group.id.setIntValue(query.getInt(0));
				group.timestamp.setInt64(init ? 0 : query.getLong(1));
				groups.add(group);
				query.moveNext();
			}
			query.close();
		}
		// Ensure at least one group is pushed if none are available
		if (groups.size() == 0) {
			IdTimestampStruct group = groups.newStruct();
			group.id.setIntValue(0);
			group.timestamp.setInt64(0);
			groups.add(group);
		}
	}

	public synchronized void setActiveGroups(Vector activeGroups) {
		// Clears every flag first, so the vector is the whole new set: ids not in it end inactive,
		// and ids without a row update nothing. A null vector leaves all groups inactive. Handlers
		// are told afterwards.
		SqlHelper.execute(database, "UPDATE TriggerGroups SET active=0 WHERE active != 0");
		if (activeGroups != null) {
			Statement updateGroupStatus = database.compileStatement("UPDATE TriggerGroups SET active=1 WHERE id=?");
			Enumeration groups = activeGroups.elements();
			while (groups.hasMoreElements()) {
				int groupId = ((Integer)groups.nextElement()).intValue();
				updateGroupStatus.clearBindings();
				updateGroupStatus.bindInt(1, groupId);
				updateGroupStatus.execute();
			}
			updateGroupStatus.close();
		}
		Iterator iterator = triggers.iterator();
		while (iterator.hasNext()) {
			Trigger trigger = (Trigger)iterator.next();
			trigger.onActiveGroupsChanged();
		}
	}

	/**
	 * Returns a new vector of the networks with no matching blacklist row, or null for null input.
	 * Runs one COUNT query per network.
	 */
	public Vector filterBlacklisted(Vector networks) {
		if (networks == null) {
			return null;
		}
		Vector filtered = new Vector();
		Enumeration iterator = networks.elements();
		while (iterator.hasMoreElements()) {
			WifiNetwork network = (WifiNetwork)iterator.nextElement();
			boolean blacklisted = false;
			int mode = network.getMode();
			// A null column matches anything. & binds tighter than =, so the network's MAC ANDed
			// with the row's mask must equal the stored mac; a mask with low bits cleared
			// therefore matches a range.
			QueryResult query = database.query(
				"SELECT COUNT(*) FROM WifiBlacklist WHERE (mac is null OR mac=? & mask) AND (ssid is null OR ssid=lower(?)) AND (mode is null OR mode=?)",
				new String[] {
					Long.toString(network.getMac()),
					network.getSsid(),
					Integer.toString(mode)
				}
			);
			// A failed query or an empty result keeps the network.
			if (query != null) {
				if (query.hasRows()) {
					blacklisted = query.getInt(0) > 0;
				}
				query.close();
			}
			if (!blacklisted) {
				filtered.addElement(network);
			}
		}
		return filtered;
	}

	/**
	 * Starts the worker if needed, then registers this manager first and each handler both as a
	 * listener and in the handler list, before open(false) is called with version 6. Any exception
	 * leaves database null and no handlers, so later scans and setup just log warnings.
	 */
	public synchronized void openDatabase() {
		// Replaces a thread that closeDatabase stopped or that has died.
		if (!running || thread == null || !thread.isAlive()) {
			thread = new Thread(this);
			running = true;
			thread.start();
		}
		try {
			DatabaseListenerList listeners = new DatabaseListenerList();
			listeners.addListener(this);
			database = PlatformHolder.getFactory().openDatabase("ZdaTriggers", 6, listeners);
			CellTowerTriggerHandler cellTriger = new CellTowerTriggerHandler(database);
			listeners.addListener(cellTriger);
			triggers.addElement(cellTriger);
			WifiTriggerHandler wifiTriggers = new WifiTriggerHandler(database);
			listeners.addListener(wifiTriggers);
			triggers.addElement(wifiTriggers);
			WifiSsidTriggerHandler wifiSsidTriggers = new WifiSsidTriggerHandler(database);
			listeners.addListener(wifiSsidTriggers);
			triggers.addElement(wifiSsidTriggers);
			PowerTriggerHandler powerTriggers = new PowerTriggerHandler(database);
			listeners.addListener(powerTriggers);
			triggers.addElement(powerTriggers);
			BluetoothTriggerHandler bluetoothTriggers = new BluetoothTriggerHandler(database);
			listeners.addListener(bluetoothTriggers);
			triggers.addElement(bluetoothTriggers);
			BluetoothNameTriggerHandler bluetoothNameTriggers = new BluetoothNameTriggerHandler(database);
			listeners.addListener(bluetoothNameTriggers);
			triggers.addElement(bluetoothNameTriggers);
			CellTowerNegativeTriggerHandler negCellTriger = new CellTowerNegativeTriggerHandler(database);
			listeners.addListener(negCellTriger);
			triggers.addElement(negCellTriger);
			WifiMacNegativeTriggerHandler negWifiTriggers = new WifiMacNegativeTriggerHandler(database);
			listeners.addListener(negWifiTriggers);
			triggers.addElement(negWifiTriggers);
			WifiSsidNegativeTriggerHandler negWifiSsidTriggers = new WifiSsidNegativeTriggerHandler(database);
			listeners.addListener(negWifiSsidTriggers);
			triggers.addElement(negWifiSsidTriggers);
			BluetoothMacNegativeTriggerHandler negBluetoothTriggers = new BluetoothMacNegativeTriggerHandler(database);
			listeners.addListener(negBluetoothTriggers);
			triggers.addElement(negBluetoothTriggers);
			BluetoothNameNegativeTriggerHandler negBluetoothNameTriggers = new BluetoothNameNegativeTriggerHandler(database);
			listeners.addListener(negBluetoothNameTriggers);
			triggers.addElement(negBluetoothNameTriggers);
			IBeaconTriggerHandler iBeaconTriggers = new IBeaconTriggerHandler(database);
			listeners.addListener(iBeaconTriggers);
			triggers.addElement(iBeaconTriggers);
			IBeaconNegativeTriggerHandler negIBeaconTriggers = new IBeaconNegativeTriggerHandler(database);
			listeners.addListener(negIBeaconTriggers);
			triggers.addElement(negIBeaconTriggers);
			database.open(false);
		} catch (Exception e) {
			LogFacade.error("Exception opening triggers database - " + e.getMessage());
			database = null;
			triggers.removeAllElements();
		}
	}

	/**
	 * iBeacon scan. Marks data for the two iBeacon handlers, parks the bundle in pendingGroupScan,
	 * starts collection with no listener and resumes the scheduler for the configured pvt id, with
	 * 0 as the default. It is ignored while a scan is pending.
	 */
	public void scanLocationTriggers(TriggerCallback filter) {
		synchronized (scanLock) {
			if (running) {
				if (pendingGroupScan == null) {
					if (database == null) {
						LogFacade.warn("Cannot scan triggers as the database has not been opened.");
					} else {
						ZdaEventLogger eventLogger = new ZdaEventLogger(ZdaEventType.TRIGGER_SCAN);
						eventLogger.logBegin(null);
						SensorData condition = new SensorData(this);
						Iterator iterator = triggers.iterator();
						while (iterator.hasNext()) {
							Trigger trigger = (Trigger)iterator.next();
							try {
								if ((trigger instanceof IBeaconTriggerHandler) || (trigger instanceof IBeaconNegativeTriggerHandler)) {
									trigger.markSensorData(condition);
								}
							} catch (Exception e) {
								LogFacade.error("Exception marking sensor data - " + trigger.getClass().getName() + " - " + e.getMessage());
							}
						}
						pendingGroupScan = new TriggerBundle(this, condition, eventLogger, filter);
						LogFacade.debug("scanTriggers(): Gathering sensor data...");
						condition.startScan(null);
						int pvtId = ZdaAgent.getInstance().getConfig().getPvtId(0);
						ZdaAgent.getInstance().getScheduler().resumeType(pvtId);
					}
				}
			}
		}
	}

	/**
	 * Order matters. Queued scans are dropped with their wake locks, running is cleared so the
	 * loop ends, and the interrupt breaks the dequeueScan wait; join waits up to 15 seconds.
	 * Handlers and database are then cleared under the instance lock, which waits for any
	 * evaluation or setup in progress.
	 */
	public void closeDatabase() {
		clearScanQueue();
		running = false;
		if (thread != null) {
			try {
				thread.interrupt();
				thread.join(15000);
			} catch (Exception e) {
				LogFacade.error("Exception stopping trigger thread - " + e.getMessage());
			}
		}
		synchronized (this) {
			triggers.removeAllElements();
			if (database != null) {
				database.close();
			}
			database = null;
		}
	}

	/**
	 * Power scan with no pending slot: data is collected at once and the bundle queued, so
	 * repeated calls each queue their own scan.
	 */
	public void scanSensorTriggers(TriggerCallback filter) {
		synchronized (scanLock) {
			if (running) {
				if (database == null) {
					LogFacade.warn("Cannot scan triggers as the database has not been opened.");
				} else {
					ZdaEventLogger eventLogger = new ZdaEventLogger(ZdaEventType.TRIGGER_SCAN);
					eventLogger.logBegin(null);
					SensorData condition = new SensorData(this);
					Iterator iterator = triggers.iterator();
					while (iterator.hasNext()) {
						Trigger trigger = (Trigger)iterator.next();
						try {
							if (trigger instanceof PowerTriggerHandler) {
								trigger.markSensorData(condition);
							}
						} catch (Exception e) {
							LogFacade.error("Exception marking sensor data - " + trigger.getClass().getName() + " - " + e.getMessage());
						}
					}
					LogFacade.debug("scanTriggers(): Gathering sensor data...");
					condition.collectData();
					enqueueScan(new TriggerBundle(this, condition, eventLogger, filter));
				}
			}
		}
	}

	/**
	 * Sums getCount over the handlers a standard scan marks.
	 */
	public synchronized int countStandardTriggers() {
		int count = 0;
		Iterator iterator = triggers.iterator();
		while (iterator.hasNext()) {
			Trigger trigger = (Trigger)iterator.next();
			if (!(trigger instanceof IBeaconTriggerHandler) && !(trigger instanceof IBeaconNegativeTriggerHandler) && !(trigger instanceof PowerTriggerHandler)) {
				count += trigger.getCount();
			}
		}
		return count;
	}

	/**
	 * Counts the iBeacon and negative iBeacon handlers, matching scanLocationTriggers.
	 */
	public synchronized int countLocationTriggers() {
		int count = 0;
		Iterator iterator = triggers.iterator();
		while (iterator.hasNext()) {
			Trigger trigger = (Trigger)iterator.next();
			if ((trigger instanceof IBeaconTriggerHandler) || (trigger instanceof IBeaconNegativeTriggerHandler)) {
				count += trigger.getCount();
			}
		}
		return count;
	}

	/**
	 * Counts the power handlers, matching scanSensorTriggers.
	 */
	public synchronized int countSensorTriggers() {
		int count = 0;
		Iterator iterator = triggers.iterator();
		while (iterator.hasNext()) {
			Trigger trigger = (Trigger)iterator.next();
			if (trigger instanceof PowerTriggerHandler) {
				count += trigger.getCount();
			}
		}
		return count;
	}

	/**
	 * Queues the iBeacon scan after collecting its data and frees the slot. Does nothing when
	 * stopped or when no scan is pending.
	 */
	public void sendPendingGroupScan() {
		synchronized (scanLock) {
			if (running) {
				if (pendingGroupScan != null) {
					pendingGroupScan.getCondition().collectData();
					enqueueScan(pendingGroupScan);
					pendingGroupScan = null;
				}
			}
		}
	}

	public void clearScanQueue() {
		synchronized (scanQueue) {
			// Releases one wake lock per dropped entry, matching enqueueScan's acquire. A scan
			// already taken by run keeps its lock until run releases it.
			for (int i = 0; i < scanQueue.size(); i++) {
				Platform2.releaseWakeLock();
			}
			scanQueue.clear();
		}
	}

	@Override
	public void run() {
		while (running) {
			try {
				TriggerBundle scan = dequeueScan();
				try {
				GroupMap triggerGroups = new GroupMap();
				LogFacade.debug("scanTriggers(): Evaluating now...");
				boolean triggersFired = evaluateTriggers(scan.getCondition(), triggerGroups);
				LogFacade.debug("scanTriggers(): Triggers fired=" + triggersFired);
				if (triggersFired) {
					TriggerActioner actioner = new TriggerActioner(this);
					actioner.executeTriggers(triggerGroups, scan.getCondition());
				}
				// The summary is comma-separated: fired flag, groups, Wi-Fi count, BLE count. A
				// count is -1 when the sensor is on but has no list, and empty when it is off.
				// Example: nothing fired, Wi-Fi on with 12 networks and BLE off give "false,,12,".
				StringBuffer inputTags = new StringBuffer();
				if (triggersFired) {
					inputTags.append("true,").append(triggerGroups.toString());
				} else {
					inputTags.append("false,");
				}
				inputTags.append(",");
				if (scan.getCondition().isWifiEnabled()) {
					if (scan.getCondition().getWifiScanList() != null) {
						inputTags.append(scan.getCondition().getWifiScanList().size());
					} else {
						inputTags.append(-1);
					}
				}
				inputTags.append(",");
				if (scan.getCondition().isBleEnabled()) {
					if (scan.getCondition().getBleResults() != null) {
						inputTags.append(scan.getCondition().getBleResults().size());
					} else {
						inputTags.append(-1);
					}
				}
				scan.getAction().logEnd(inputTags.toString());
				TriggerCallback filter = scan.getFilter();
				if (filter != null) {
					filter.onTriggersEvaluated(triggersFired, triggerGroups);
				}
				ZdaAgent.getInstance().logMemoryInfo();
				} finally {
					Platform2.releaseWakeLock();
				}
			} catch (InterruptedException e) {
				// When closeDatabase sends the interrupt, running is already false and the loop
				// exits. No wake lock is released here because nothing was dequeued.
				LogFacade.error("TriggerManager: InterruptedException - " + e.getMessage());
			} catch (Exception e) {
				LogFacade.error("TriggerManager: Exception evaluating/executing triggers - " + e.getMessage());
			}
		}
	}
}
