/*
 * Keeps Wi-Fi MAC address rules in the TriggerNegativeWifiMacMatch table and fires a rule when no
 * scanned network has matched it for a configured number of scans. applyConfig syncs the rows with
 * the configuration by marking and sweeping the dirty column, and onActiveGroupsChanged copies
 * each group's active flag onto its rows. markSensorData caches the active row count and sets the
 * sensor data's Wi-Fi flag when that count is positive. evaluate does nothing until that count is
 * positive; it then updates each row's currentCount and adds the actions of rows that reach their
 * count to the GroupMap.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class WifiMacNegativeTriggerHandler implements DatabaseListener, Trigger {
    private Database database = null;
    private int activeCount = 0;

    public WifiMacNegativeTriggerHandler(Database database) {
        this.database = database;
    }

    private void bindRow(Statement statement, MacBeaconTrigger trigger, int groupId) {
        statement.clearBindings();
        statement.bindInt(1, groupId);
        statement.bindLong(2, trigger.mac.getAddressValue(0L));
        // default mask covers all 48 bits of a MAC address
        statement.bindLong(3, trigger.mac.getMaskValue(281474976710655L));
        // Missing RSSI bounds default to Integer.MAX_VALUE and Integer.MIN_VALUE, which leaves
        // that side of the range open; a missing count defaults to 1.
        statement.bindInt(4, trigger.rssiHigh.getIntValue(0x7fffffff));
        statement.bindInt(5, trigger.rssiLow.getIntValue(0x80000000));
        statement.bindInt(6, trigger.count.getIntValue(1));
        statement.bindInt(7, ProtoUtils.getFlagBit1((EventMaskValue) trigger.eventMask.getValue()));
        statement.bindInt(8, ProtoUtils.getFirstEntryValue((IntegerList) trigger.actions.getValue()));
    }

    @Override
    public void onActiveGroupsChanged() {
        // Clearing every row first makes rows of groups that are no longer active drop to 0; the
        // second statement then sets 1 only for rows whose group is active in TriggerGroups.
        SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiMacMatch SET active=0 WHERE active != 0");
        SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiMacMatch SET active=1 WHERE groupid IN (SELECT id FROM TriggerGroups WHERE active=1)");
    }

    @Override
    public void onCreate(Database database) {
        // The table has no key, so a rule is identified by all its configured columns together,
        // which is how applyConfig finds existing rows.
        SqlHelper.execute(database, "CREATE TABLE IF NOT EXISTS TriggerNegativeWifiMacMatch (groupid INTEGER,active INTEGER,mac INTEGER,mask INTEGER,rssiHigh INTEGER,rssiLow INTEGER,count INTEGER,type INTEGER,action INTEGER,currentCount INTEGER,dirty INTEGER)");
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        SqlHelper.execute(database, "DROP TABLE IF EXISTS TriggerNegativeWifiMacMatch");
        onCreate(database);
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
            // Every row is unmarked here. Each rule still in the configuration either marks its
            // existing row or is inserted already marked, and the final DELETE removes the
            // unmarked rest. Kept rows keep their active flag and currentCount, while new rows
            // start inactive.
            SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiMacMatch SET dirty=0 WHERE dirty!=0");
            triggerGroups.startIteration();
            for (TriggerCondition triggerGroup = (TriggerCondition) triggerGroups.nextItem(); triggerGroup != null; triggerGroup = (TriggerCondition) triggerGroups.nextItem()) {
                int groupId = triggerGroup.id.getIntValue(0);
                MacBeaconTriggerList bluetoothTriggers = (MacBeaconTriggerList) triggerGroup.wifi.getValue();
                if (bluetoothTriggers != null) {
                    Statement updateStatement = this.database.compileStatement("UPDATE TriggerNegativeWifiMacMatch SET dirty=1 WHERE groupid IS ? AND mac IS ? AND mask IS ? AND rssiHigh IS ? AND rssiLow IS ? AND count IS ? AND type IS ? AND action IS ?");
                    Statement insertStatement = this.database.compileStatement("INSERT INTO TriggerNegativeWifiMacMatch VALUES(?, 0, ?, ?, ?, ?, ?, ?, ?, 0, 1)");
                    bluetoothTriggers.rewind();
                    for (MacBeaconTrigger bluetoothTrigger = (MacBeaconTrigger) bluetoothTriggers.readItem(); bluetoothTrigger != null; bluetoothTrigger = (MacBeaconTrigger) bluetoothTriggers.readItem()) {
                        // Rules with a count of 0 or less, or whose event mask fails hasFlagMask9,
                        // are never marked, so any stored copy is deleted by the sweep.
                        if (bluetoothTrigger.count.getIntValue(1) > 0 && ProtoUtils.hasFlagMask9((EventMaskValue) bluetoothTrigger.eventMask.getValue())) {
                            bindRow(updateStatement, bluetoothTrigger, groupId);
                            updateStatement.execute();
                            // insert only when no existing row matched the update
                            if (SqlHelper.getChanges(this.database) == 0) {
                                bindRow(insertStatement, bluetoothTrigger, groupId);
                                insertStatement.executeInsert();
                            }
                        }
                    }
                    updateStatement.close();
                    insertStatement.close();
                }
            }
            SqlHelper.execute(this.database, "DELETE FROM TriggerNegativeWifiMacMatch WHERE dirty=0");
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
                    // An empty scan list counts as a scan in which no rule was seen, so every
                    // active row's counter goes up by one.
                    SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiMacMatch SET currentCount=currentCount+1 WHERE active=1");
                } else {
                    // In this method dirty is reused to mean seen in this scan; applyConfig resets
                    // it before its own marking.
                    SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiMacMatch SET dirty='0' WHERE dirty != '0'");
                    // A row matches when the scanned address masked by the row's mask equals its
                    // mac and the RSSI lies in its inclusive range. For example, with mask
                    // 0xFFFFFF000000 and mac 0x001122000000, address 0x001122AABBCC at -60 inside
                    // -80..-40 matches. The dirty='0' test skips rows already matched by an
                    // earlier network.
                    Statement stmt = this.database.compileStatement("UPDATE TriggerNegativeWifiMacMatch SET dirty='1' WHERE active=1 AND dirty='0' AND (? & mask) = mac AND ? BETWEEN rssiLow AND rssiHigh");
                    Enumeration<?> scanEnumerator = scans.elements();
                    while (scanEnumerator.hasMoreElements()) {
                        WifiNetwork scan = (WifiNetwork) scanEnumerator.nextElement();
                        long mac = scan.getMac();
                        int rssi = scan.getRssi();
                        stmt.clearBindings();
                        stmt.bindLong(1, mac);
                        stmt.bindInt(2, rssi);
                        stmt.execute();
                    }
                    stmt.close();
                    // Rows not seen count up by one and seen rows go back to 0; the NOT clause
                    // only skips rows that are seen and already at 0, which would not change
                    // anyway.
                    SqlHelper.execute(this.database, "UPDATE TriggerNegativeWifiMacMatch SET currentCount= CASE WHEN dirty='0' THEN currentCount+1 ELSE '0' END WHERE active=1 AND NOT (currentCount='0' AND dirty!='0')");
                }
                // Type 0 fires only on the scan where currentCount reaches count exactly, and type
                // 1 fires on that scan and on every later one until a sighting resets the counter.
                // With count 3, unseen scans give 1, 2, 3: both types fire on the third scan, and
                // only type 1 fires again on the fourth.
                QueryResult triggerList = this.database.query("SELECT action FROM TriggerNegativeWifiMacMatch WHERE active=1 AND ((type=0 AND currentCount=count) OR (type=1 AND currentCount>=count))", null);
                if (triggerList != null) {
                    result = triggerList.hasRows();
                    while (triggerList.hasRows()) {
                        groupMap.addPair(new FiredTrigger(triggerList.getInt(0), 15));
                        triggerList.moveNext();
                    }
                    triggerList.close();
                }
                SqlHelper.endTransaction(this.database);
                LogFacade.debug("WifiNegativeTriggerHandler: scan() - fired = " + result);
            } else {
                LogFacade.debug("WifiNegativeTriggerHandler: scan() - no data");
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return SqlHelper.queryInt(this.database, "SELECT COUNT(*) FROM TriggerNegativeWifiMacMatch WHERE active=1", null, 0);
    }
}
