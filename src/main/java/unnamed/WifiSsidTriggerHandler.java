/*
 * Keeps Wi-Fi SSID rules in the TriggerWifiSsid table and fires a rule when a scanned network
 * matches it. applyConfig syncs rows from the configuration by marking and sweeping the dirty
 * column, and onActiveGroupsChanged copies group activity onto the active column. markSensorData
 * caches the active count, which evaluate needs to be positive. evaluate matches SSIDs and RSSI in
 * Java and records in the fired column which rows matched on the latest scan, using that record to
 * fire type-0 rows only when they start matching.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class WifiSsidTriggerHandler implements DatabaseListener, Trigger {
    private Database database = null;
    private int activeCount = 0;

    public WifiSsidTriggerHandler(Database database) {
        this.database = database;
    }

    private void bindRow(Statement stmt, NamedBeaconTrigger trigger, int groupId) {
        stmt.clearBindings();
        stmt.bindInt(1, groupId);
        stmt.bindString(2, trigger.name.getText(null));
        stmt.bindInt(3, trigger.rssiHigh.getIntValue(0x7fffffff));
        stmt.bindInt(4, trigger.rssiLow.getIntValue(0x80000000));
        // The type is taken from getFlagBit4 of the event mask; evaluate treats 0 as firing once
        // per appearance and any other value as firing on every matching scan.
        stmt.bindInt(5, ProtoUtils.getFlagBit4((EventMaskValue) trigger.eventMask.getValue()));
        stmt.bindInt(6, ProtoUtils.getFirstEntryValue((IntegerList) trigger.actions.getValue()));
    }

    @Override
    public void onActiveGroupsChanged() {
        SqlHelper.execute(this.database, "UPDATE TriggerWifiSsid SET active=0 WHERE active != 0");
        SqlHelper.execute(this.database, "UPDATE TriggerWifiSsid SET active=1 WHERE groupid IN (SELECT id FROM TriggerGroups WHERE active=1)");
    }

    @Override
    public void onCreate(Database db) {
        // There is no count column: rules fire on a single scan, and fired holds whether the row
        // matched on the previous evaluated scan.
        SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS TriggerWifiSsid (id INTEGER PRIMARY KEY AUTOINCREMENT,groupid INTEGER,active INTEGER,ssid TEXT,rssiHigh INTEGER,rssiLow INTEGER,type INTEGER,action INTEGER,fired INTEGER,dirty INTEGER)");
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        SqlHelper.execute(db, "DROP TABLE IF EXISTS TriggerWifiSsid");
        onCreate(db);
    }

    @Override
    public void markSensorData(SensorData sensorData) {
        this.activeCount = getCount();
        if (this.activeCount > 0) {
            sensorData.setWifiEnabled(true);
        }
    }

    @Override
    public void applyConfig(ClientMessage config) {
        TriggerConditionListType triggerGroups = null;
        ModuleSettings settings = (ModuleSettings) config.response.getValue();
        if (settings != null) {
            triggerGroups = (TriggerConditionListType) settings.triggerGroups.getValue();
        }
        if (triggerGroups != null) {
            // Every row is unmarked, each configured rule marks its row or is inserted already
            // marked, and the closing DELETE removes the rest. Unchanged rules keep fired and
            // active, while new rows start inactive and unfired.
            SqlHelper.execute(this.database, "UPDATE TriggerWifiSsid SET dirty=0 WHERE dirty!=0");
            triggerGroups.startIteration();
            for (TriggerCondition triggerGroup = (TriggerCondition) triggerGroups.nextItem(); triggerGroup != null; triggerGroup = (TriggerCondition) triggerGroups.nextItem()) {
                int groupId = triggerGroup.id.getIntValue(0);
                NamedBeaconTriggerList wifiTriggers = (NamedBeaconTriggerList) triggerGroup.wifiSsid.getValue();
                if (wifiTriggers != null) {
                    Statement updateStatement = this.database.compileStatement("UPDATE TriggerWifiSsid SET dirty=1 WHERE groupid IS ? AND ssid IS ? AND rssiHigh IS ? AND rssiLow IS ? AND type IS ? AND action IS ?");
                    Statement insertStatement = this.database.compileStatement("INSERT INTO TriggerWifiSsid (groupid,active,ssid,rssiHigh,rssiLow,type,action,fired,dirty) VALUES(?, 0, ?, ?, ?, ?, ?, 0, 1)");
                    wifiTriggers.rewind();
                    for (NamedBeaconTrigger wifiTrigger = (NamedBeaconTrigger) wifiTriggers.readItem(); wifiTrigger != null; wifiTrigger = (NamedBeaconTrigger) wifiTriggers.readItem()) {
                        // Only rules whose event mask passes hasFlagMask6 are stored; there is no
                        // count check here.
                        if (ProtoUtils.hasFlagMask6((EventMaskValue) wifiTrigger.eventMask.getValue())) {
                            bindRow(updateStatement, wifiTrigger, groupId);
                            updateStatement.execute();
                            // insert only when no existing row matched the update
                            if (SqlHelper.getChanges(this.database) == 0) {
                                bindRow(insertStatement, wifiTrigger, groupId);
                                insertStatement.executeInsert();
                            }
                        }
                    }
                    updateStatement.close();
                    insertStatement.close();
                }
            }
            SqlHelper.execute(this.database, "DELETE FROM TriggerWifiSsid WHERE dirty=0");
        }
    }

    @Override
    public boolean evaluate(SensorData sensorData, GroupMap groupMap) {
        boolean result = false;
        if (this.activeCount > 0 && sensorData.isWifiEnabled()) {
            Vector<WifiNetwork> scans = sensorData.getWifiScanList();
            if (scans != null) {
                SqlHelper.beginTransaction(this.database);
                // Matches are collected as PendingFire entries and written only after the cursor
                // is closed.
                Vector<PendingFire> triggerIds = new Vector<>();
                QueryResult triggers = this.database.query("SELECT id,ssid,rssiHigh,rssiLow,type,action,fired FROM TriggerWifiSsid WHERE active=1", null);
                if (triggers != null) {
                    while (triggers.hasRows()) {
                        String triggerSsid = triggers.getString(1);
                        int triggerHigh = triggers.getInt(2);
                        int triggerLow = triggers.getInt(3);
                        if (triggerSsid != null) {
                            Enumeration<WifiNetwork> scanEnumerator = scans.elements();
                            while (scanEnumerator.hasMoreElements()) {
                                WifiNetwork scan = scanEnumerator.nextElement();
                                // The RSSI range is inclusive on both ends. A network without an
                                // SSID never matches, and the first matching network ends the
                                // search for this row.
                                if (scan.getRssi() <= triggerHigh && scan.getRssi() >= triggerLow) {
                                    String scanSsid = scan.getSsid();
                                    if (!StringUtils.isEmpty(scanSsid) && Platform2.matches(scanSsid, triggerSsid, true)) {
                                        // fired is read before the table-wide reset that follows
                                        // the loop, so it holds the previous scan's result. A
                                        // type-0 rule matched on two scans in a row fires on the
                                        // first and not on the second, and fires again once a scan
                                        // without it clears fired.
                                        int triggerAction = triggers.getInt(5);
                                        // a type-0 trigger that has already fired is marked again but not re-fired
                                        if (triggers.getInt(4) == 0 && triggers.getInt(6) != 0) {
                                            triggerAction = -1;
                                        }
                                        triggerIds.addElement(new PendingFire(triggers.getInt(0), triggerAction));
                                        break;
                                    }
                                }
                            }
                        }
                        triggers.moveNext();
                    }
                    triggers.close();
                }
                // Clearing fired on every row, active or not, before setting it for this scan's
                // matches means that a rule not matched now counts as new the next time it is
                // seen. An empty scan list clears all rows this way.
                SqlHelper.execute(this.database, "UPDATE TriggerWifiSsid SET fired=0 WHERE fired!=0");
                Statement updateStatement = this.database.compileStatement("UPDATE TriggerWifiSsid SET fired=1 WHERE id=?");
                Enumeration<?> triggerIdEnumerator = triggerIds.elements();
                while (triggerIdEnumerator.hasMoreElements()) {
                    PendingFire firedEntry = (PendingFire) triggerIdEnumerator.nextElement();
                    updateStatement.clearBindings();
                    updateStatement.bindInt(1, firedEntry.getId());
                    updateStatement.execute();
                    // Entries with action -1 only keep fired set; each other entry adds its action
                    // to the GroupMap and makes the result true.
                    if (firedEntry.getAction() != -1) {
                        groupMap.addPair(new FiredTrigger(firedEntry.getAction(), 9));
                        result = true;
                    }
                }
                updateStatement.close();
                SqlHelper.endTransaction(this.database);
                LogFacade.debug("WifiSsidTriggerHandler: scan() - fired = " + result);
            } else {
                LogFacade.debug("WifiSsidTriggerHandler: scan() - no data");
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return SqlHelper.queryInt(this.database, "SELECT COUNT(*) FROM TriggerWifiSsid WHERE active=1", null, 0);
    }
}
