/*
 * Stores iBeacon absence rules in a database table and fires a rule's action once no matching
 * beacon has been seen for the rule's required number of scans. applyConfig syncs the table from
 * the received configuration with a mark-and-sweep on the dirty column. onActiveGroupsChanged
 * copies group activity into the active column. markSensorData caches the number of active rows
 * and requests BLE scanning. evaluate uses that cached count, so markSensorData must run first in
 * each cycle; it updates every active row's currentCount from the scan set and reports rows that
 * reached their threshold.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public class IBeaconNegativeTriggerHandler
  implements DatabaseListener, Trigger {
  private Database db = null;
  /**
   * Set only by markSensorData; evaluate does nothing while it is zero, even if active rows were
   * added since the last refresh.
   */
  private int activeCount = 0;

  public IBeaconNegativeTriggerHandler(Database db) {
    this.db = db;
  }

  /**
   * Binds the ten rule columns in table order, so one call fills both the IS placeholders of the
   * dirty-marking UPDATE and the first ten INSERT values. A missing count becomes 1. Missing
   * major, minor or proximity become NULL, which the evaluate query treats as "any". Missing RSSI
   * bounds become the full int range, so the BETWEEN test always passes for them.
   */
  private void bindRow(Statement st, IBeaconTrigger t, int groupid) {
    st.clearBindings();
    st.bindInt(1, groupid);
    st.bindInt(2, ProtoUtils.getFlagBit1((EventMaskValue)t.eventMask.getValue()));
    st.bindInt(3, ProtoUtils.getFirstEntryValue((IntegerList)t.actions.getValue()));
    st.bindInt(4, t.count.getIntValue(1));
    st.bindBlob(5, t.uuid.getBytes(null));
    if (t.major.present) {
      st.bindInt(6, t.major.getIntValue(0));
    } else {
      st.bindNull(6);
    }
    if (t.minor.present) {
      st.bindInt(7, t.minor.getIntValue(0));
    } else {
      st.bindNull(7);
    }
    st.bindInt(8, t.rssiHigh.getIntValue(Integer.MAX_VALUE));
    st.bindInt(9, t.rssiLow.getIntValue(Integer.MIN_VALUE));
    if (t.proximity.present) {
      st.bindInt(10, t.proximity.getIntValue(0));
    } else {
      st.bindNull(10);
    }
  }

  @Override
  public void onActiveGroupsChanged() {
    // Clearing every row first is what deactivates rows whose group is no longer active; the
    // second statement only ever sets rows to 1.
    SqlHelper.execute(db,
      "UPDATE TriggerNegativeiBeaconMatch SET active=0 WHERE active != 0");
    SqlHelper.execute(db,
      "UPDATE TriggerNegativeiBeaconMatch SET active=1 WHERE groupid IN " +
      "(SELECT id FROM TriggerGroups WHERE active=1)");
  }

  @Override
  public void onCreate(Database db) {
    // The key spans every rule field, so an identical rule in the same group is stored once.
    // active, currentCount and dirty are runtime state that applyConfig never overwrites for an
    // existing row.
    SqlHelper.execute(db,
      "CREATE TABLE IF NOT EXISTS TriggerNegativeiBeaconMatch (" +
      "groupid INTEGER," +
      "type INTEGER," +
      "action INTEGER," +
      "count INTEGER," +
      "uuid BLOB," +
      "major INTEGER," +
      "minor INTEGER," +
      "rssiHigh INTEGER," +
      "rssiLow INTEGER," +
      "proximity INTEGER," +
      "active INTEGER," +
      "currentCount INTEGER," +
      "dirty INTEGER," +
      "PRIMARY KEY (groupid, type, action, count, uuid, major, minor, " +
        "rssiHigh, rssiLow, proximity))");
  }

  @Override
  public void onUpgrade(Database db, int oldVer, int newVer) {
    //Drop and recreate the table
    SqlHelper.execute(db, "DROP TABLE IF EXISTS TriggerNegativeiBeaconMatch");
    onCreate(db);
  }

  @Override
  public void markSensorData(SensorData sensorData) {
    activeCount = getCount();
    if (activeCount > 0) {
      sensorData.setBleEnabled(true);
    }
  }
  @Override
  public void applyConfig(ClientMessage msg) {
    ModuleSettings config = (ModuleSettings)msg.response.getValue();
    TriggerConditionListType triggers =
      config != null ? (TriggerConditionListType)(config.triggerGroups.getValue()) : null;
    if (triggers != null) {
      //First, mark all existing rules as invalid, so any which remain
      //will be deleted later
      SqlHelper.execute(db, "UPDATE TriggerNegativeiBeaconMatch SET dirty=0 WHERE dirty!=0");
      //Now, iterate through rules
      triggers.startIteration();
      TriggerCondition t = (TriggerCondition)triggers.nextItem();
      while (t != null) {
        // A group without an id is stored under group 0.
        int groupid = t.id.getIntValue(0);
        IBeaconTriggerListType ibt =
          (IBeaconTriggerListType)(t.iBeacon.getValue());
        // Groups without an iBeacon rule list are skipped, so any rows they had stay unmarked and
        // are removed by the final sweep.
        if (ibt != null) {
          //These statements are closed after the rule loop
          Statement dirty = db.compileStatement("UPDATE TriggerNegativeiBeaconMatch " +
            "SET dirty=1 WHERE " +
            "groupid IS ? AND " +
            "type IS ? AND " +
            "action IS ? AND " +
            "count IS ? AND " +
            "uuid IS ? AND " +
            "major IS ? AND " +
            "minor IS ? AND " +
            "rssiHigh IS ? AND " +
            "rssiLow IS ? AND " +
            "proximity IS ?");
          Statement insert = db.compileStatement("INSERT INTO TriggerNegativeiBeaconMatch " +
            "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 0, 1)");
          ibt.startIteration();
          IBeaconTrigger rule = (IBeaconTrigger)ibt.nextItem();
          while (rule != null) {
            // Rules with a count of zero or less, or whose event mask fails hasFlagMask9, are
            // never stored and so get swept if present.
            if (rule.count.getIntValue(1) > 0 &&
              ProtoUtils.hasFlagMask9((EventMaskValue)rule.eventMask.getValue())) {
              bindRow(dirty, rule, groupid);
              dirty.execute();
              // No row changed means the rule is new. It is inserted with active=0, currentCount=0
              // and dirty=1, so it stays inactive until onActiveGroupsChanged runs. A matched
              // existing row keeps its currentCount.
              if (SqlHelper.getChanges(db) == 0) {
                bindRow(insert, rule, groupid);
                insert.executeInsert();
              }
            }
            rule = (IBeaconTrigger)ibt.nextItem();
          }
          dirty.close();
          insert.close();
        }
        t = (TriggerCondition)triggers.nextItem();
      }
      // Removes every row that no rule in the new configuration re-marked.
      SqlHelper.execute(db, "DELETE FROM TriggerNegativeiBeaconMatch WHERE dirty=0");
    }
  }
  @Override
  public boolean evaluate(SensorData sensorData, GroupMap groups) {
    boolean fired = false;
    /**
     * Trigger logic:
     *  1. Check if BLE is enabled and get scanlist
     *  2. If the scanlist is empty, increment the count of all active rules.
     *  3. Otherwise clear all dirty flags, set the dirty flag on all rules
     *     with a matching device, reset the count of matched rules and
     *     increment the count of the others.
     *  4. Query for all rules whose count reached the required count.
     *  5. Add results for the fired trigger entries.
     */
    if (activeCount > 0 && sensorData.isBleEnabled()) {
      Set results = sensorData.getBleResults();
      if (results != null) {
        SqlHelper.beginTransaction(db);
        // An empty scan means no beacon can match, so every active rule counts one more miss.
        if (results.isEmpty()) {
          SqlHelper.execute(db, "UPDATE TriggerNegativeiBeaconMatch " +
            "SET currentCount=currentCount+1 WHERE active=1");
        } else {
          // From here on, dirty marks "matched in this scan" rather than its meaning in
          // applyConfig.
          SqlHelper.execute(db, "UPDATE TriggerNegativeiBeaconMatch " +
            "SET dirty=0 WHERE dirty!=0");
          // A NULL uuid, major, minor or proximity in a row matches any device. The device's RSSI
          // must lie within the row's bounds, and its proximity must be at least the row's value.
          Statement st = db.compileStatement("UPDATE TriggerNegativeiBeaconMatch SET dirty=1 WHERE " +
            "active=1 AND (uuid IS NULL OR ?==uuid) AND " +
            "(major IS NULL OR ?==major) AND (minor IS NULL OR ?==minor) AND " +
            "(? BETWEEN rssiLow AND rssiHigh) AND (proximity IS NULL OR ?>=proximity)");
          for (Iterator ix = results.iterator(); ix.hasNext(); ) {
            BleDevice bd = (BleDevice)ix.next();
            IBeacon i = bd.getBeacon();
            // Devices that carry no iBeacon data cannot match any rule.
            if (i != null) {
              byte[] uuid = i.getUuidBytes();
              int major = i.getMajor();
              int minor = i.getMinor();
              int rssi = bd.getRssi();
              int proximity = i.getProximity();
              st.clearBindings();
              st.bindBlob(1, uuid);
              st.bindInt(2, major);
              st.bindInt(3, minor);
              st.bindInt(4, rssi);
              st.bindInt(5, proximity);
              st.execute();
            }
          }
          st.close();
          // Unmatched rows count one more miss and matched rows reset to 0. Rows already at 0 that
          // matched are left out, since the result would not change. Example: a row with
          // currentCount 2 becomes 3 if unmatched this scan, or 0 if matched.
          SqlHelper.execute(db, "UPDATE TriggerNegativeiBeaconMatch SET " +
            "currentCount= CASE WHEN dirty=0 THEN currentCount+1 ELSE 0 END " +
            "WHERE active=1 AND NOT (currentCount=0 AND dirty!=0)");
        }
        // A type 0 rule fires only on the scan where currentCount equals count, so once per
        // absence run. A type 1 rule fires on every scan from then on. Example with count 3: type
        // 0 fires at 3 but not at 4; type 1 fires at 3, 4, 5 and so on.
        QueryResult qr = db.query("SELECT action FROM TriggerNegativeiBeaconMatch " +
          "WHERE active=1 AND ((type=0 AND currentCount=count) OR (type=1 AND" +
          " currentCount>=count))", null);
        if (qr != null) {
          fired = qr.hasRows();
          while (qr.hasRows()) {
            // Each fired row adds its action, tagged with code 36.
            groups.addPair(new FiredTrigger(qr.getInt(0), 36));
            qr.moveNext();
          }
          qr.close();
        }
        SqlHelper.endTransaction(db);
        LogFacade.debug("iBeaconNegativeTriggerHandler: scan() - match fired = " + fired);
      } else {
        LogFacade.debug("iBeaconNegativeTriggerHandler: scan() - no data");
      }
    }
    return fired;
  }

  @Override
  public int getCount() {
    return SqlHelper.queryInt(db,
      "SELECT COUNT(*) FROM TriggerNegativeiBeaconMatch WHERE active=1",
      null, 0);
  }
}
