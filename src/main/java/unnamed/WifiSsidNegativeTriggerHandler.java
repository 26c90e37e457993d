/*
 * Keeps Wi-Fi SSID rules in the TriggerNegativeWifiSsidMatch table and fires a rule when no
 * scanned network has matched it for a configured number of scans. applyConfig syncs rows from the
 * configuration by marking and sweeping the dirty column, and onActiveGroupsChanged copies group
 * activity onto the active column. markSensorData caches the active count, which evaluate needs to
 * be positive. evaluate compares SSIDs and RSSI in Java, writes the result back through dirty,
 * then updates counters and reports the actions of rows that have reached their count.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class WifiSsidNegativeTriggerHandler implements DatabaseListener, Trigger {
    private Database database = null;
    private int activeCount = 0;

    public WifiSsidNegativeTriggerHandler(Database database) {
        this.database = database;
    }

    private void bindRow(Statement statement, NamedBeaconTrigger trigger, int groupId) {
        statement.clearBindings();
        statement.bindInt(1, groupId);
        // A missing name binds null; because applyConfig matches with IS, a later config pass
        // finds that null-SSID row instead of inserting a duplicate.
        statement.bindString(2, trigger.name.getText(null));
        // Missing RSSI bounds default to the int extremes, so that side is unbounded; count
        // defaults to 1.
        statement.bindInt(3, trigger.rssiHigh.getIntValue(0x7fffffff));
        statement.bindInt(4, trigger.rssiLow.getIntValue(0x80000000));
        statement.bindInt(5, trigger.count.getIntValue(1));
        statement.bindInt(6, ProtoUtils.getFlagBit1((EventMaskValue) trigger.eventMask.getValue()));
        statement.bindInt(7, ProtoUtils.getFirstEntryValue((IntegerList) trigger.actions.getValue()));
    }

    @Override
    public void onActiveGroupsChanged() {
        // Resetting first, then setting, makes rows of groups that became inactive end at 0.
        SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiSsidMatch SET active=0 WHERE active != 0");
        SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiSsidMatch SET active=1 WHERE groupid IN (SELECT id FROM TriggerGroups WHERE active=1)");
    }

    @Override
    public void onCreate(Database database) {
        // The id key lets evaluate mark the rows it checked in Java, while applyConfig still
        // identifies rules by all their configured columns.
        SqlHelper.execute(database, "CREATE TABLE IF NOT EXISTS TriggerNegativeWifiSsidMatch (id INTEGER PRIMARY KEY AUTOINCREMENT,groupid INTEGER,active INTEGER,ssid TEXT,rssiHigh INTEGER,rssiLow INTEGER,count INTEGER,type INTEGER,action INTEGER,currentCount INTEGER,dirty INTEGER)");
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerNegativeWifiSsidMatch");
        onCreate(database);
    }

    @Override
    public void markSensorData(SensorData sensorData) {
        // evaluate relies on this cached count, so this must run first; with no active rows,
        // evaluate returns false without touching the table.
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
            // Every row is unmarked, each rule still configured marks its row or is inserted
            // already marked, and the DELETE at the end removes the rest. Unchanged rules keep
            // their counters and active flags, while new rows start inactive.
            SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiSsidMatch SET dirty=0 WHERE dirty!=0");
            triggerGroups.startIteration();
            for (TriggerCondition triggerGroup = (TriggerCondition) triggerGroups.nextItem(); triggerGroup != null; triggerGroup = (TriggerCondition) triggerGroups.nextItem()) {
                int groupId = triggerGroup.id.getIntValue(0);
                NamedBeaconTriggerList wifiTriggers = (NamedBeaconTriggerList) triggerGroup.wifiSsid.getValue();
                if (wifiTriggers != null) {
                    Statement updateStatement = this.database.compileStatement("UPDATE TriggerNegativeWifiSsidMatch SET dirty=1 WHERE groupid IS ? AND ssid IS ? AND rssiHigh IS ? AND rssiLow IS ? AND count IS ? AND type IS ? AND action IS ?");
                    Statement insertStatement = this.database.compileStatement("INSERT INTO TriggerNegativeWifiSsidMatch (groupid,active,ssid,rssiHigh,rssiLow,count,type,action,currentCount,dirty) VALUES(?, 0, ?, ?, ?, ?, ?, ?, 0, 1)");
                    wifiTriggers.rewind();
                    for (NamedBeaconTrigger wifiTrigger = (NamedBeaconTrigger) wifiTriggers.readItem(); wifiTrigger != null; wifiTrigger = (NamedBeaconTrigger) wifiTriggers.readItem()) {
                        // Rules with a count below 1, or an event mask failing hasFlagMask9, are
                        // skipped and so swept away.
                        if (wifiTrigger.count.getIntValue(1) > 0 && ProtoUtils.hasFlagMask9((EventMaskValue) wifiTrigger.eventMask.getValue())) {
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
            SqlHelper.execute(this.database, "DELETE FROM TriggerNegativeWifiSsidMatch WHERE dirty=0");
        }
    }

    @Override
    public boolean evaluate(SensorData sensorData, GroupMap groupMap) {
        boolean result = false;
        if (this.activeCount > 0 && sensorData.isWifiEnabled()) {
            Vector<WifiNetwork> scans = sensorData.getWifiScanList();
            if (scans != null) {
                SqlHelper.beginTransaction(this.database);
                if (scans.isEmpty()) {
                    // With no networks in range nothing can match, so every active row counts one
                    // more absent scan.
                    SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiSsidMatch SET currentCount=currentCount+1 WHERE active=1");
                } else {
                    // In this method dirty=1 means that no network matched the row in this scan.
                    SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiSsidMatch SET dirty=0 WHERE dirty!=0");
                    Vector<Integer> triggerIds = new Vector<>();
                    // Rows are read first and their ids collected, so the table is written only
                    // after this cursor is closed.
                    QueryResult triggers = this.database.query("SELECT id,ssid,rssiHigh,rssiLow FROM TriggerNegativeWifiSsidMatch WHERE active=1", null);
                    if (triggers != null) {
                        while (triggers.hasRows()) {
                            String triggerSsid = triggers.getString(1);
                            int triggerHigh = triggers.getInt(2);
                            int triggerLow = triggers.getInt(3);
                            // Rows with a null SSID are never collected, so the counter update
                            // below resets them to 0 on every non-empty scan.
                            if (triggerSsid != null) {
                                boolean hit = false;
                                Enumeration<WifiNetwork> scanEnumerator = scans.elements();
                                while (scanEnumerator.hasMoreElements()) {
                                    WifiNetwork scan = scanEnumerator.nextElement();
                                    // A network counts only if its RSSI lies inside the row's
                                    // inclusive range and it has a non-empty SSID that
                                    // Platform2.matches accepts; the first such network ends the
                                    // search for this row.
                                    if (!(scan.getRssi() > triggerHigh || scan.getRssi() < triggerLow)) {
                                        String scanSsid = scan.getSsid();
                                        if (!StringUtils.isEmpty(scanSsid) && Platform2.matches(scanSsid, triggerSsid, true)) {
                                            hit = true;
                                            break;
                                        }
                                    }
                                }
                                // the trigger counts only when no scanned network matched it
                                if (!hit) {
                                    triggerIds.addElement(triggers.getInt(0));
                                }
                            }
                            triggers.moveNext();
                        }
                        triggers.close();
                    }
                    Statement updateStatement = this.database.compileStatement("UPDATE TriggerNegativeWifiSsidMatch SET dirty=1 WHERE id=?");
                    Enumeration<?> triggerIdEnumerator = triggerIds.elements();
                    while (triggerIdEnumerator.hasMoreElements()) {
                        Integer triggerId = (Integer) triggerIdEnumerator.nextElement();
                        updateStatement.clearBindings();
                        updateStatement.bindInt(1, triggerId.intValue());
                        updateStatement.execute();
                    }
                    updateStatement.close();
                    // Unmatched rows count up and matched rows go back to 0. The statement has no
                    // active filter, so inactive rows, which are never collected above, are also
                    // reset to 0.
                    SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiSsidMatch SET currentCount= CASE WHEN dirty='1' THEN currentCount+1 ELSE '0' END");
                }
                // Type 0 fires on the one scan where currentCount equals count, and type 1 fires
                // on every scan from then on. With count 2, two scans in a row without the SSID
                // fire both types, and a third such scan fires only type 1.
                QueryResult triggerList = this.database.query("SELECT action FROM TriggerNegativeWifiSsidMatch WHERE active=1 AND ((type=0 AND currentCount=count) OR (type=1 AND currentCount>=count))", null);
                if (triggerList != null) {
                    result = triggerList.hasRows();
                    while (triggerList.hasRows()) {
                        groupMap.addPair(new FiredTrigger(triggerList.getInt(0), 15));
                        triggerList.moveNext();
                    }
                    triggerList.close();
                }
                SqlHelper.endTransaction(this.database);
                LogFacade.debug("WifiSsidNegativeTriggerHandler: scan() - fired = " + result);
            } else {
                LogFacade.debug("WifiSsidNegativeTriggerHandler: scan() - no data");
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return SqlHelper.queryInt(this.database, "SELECT COUNT(*) FROM TriggerNegativeWifiSsidMatch WHERE active=1", null, 0);
    }
}
