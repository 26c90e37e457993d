/*
 * Stores iBeacon presence rules in a database table and fires a rule's action when a matching
 * beacon appears in a BLE scan. applyConfig syncs the table from the configuration with a
 * mark-and-sweep on dirty. onActiveGroupsChanged sets active from the active groups.
 * markSensorData caches the active row count and requests BLE, and evaluate depends on that cache.
 * Per scan, dirty records whether a row matched now and fired records whether it matched in the
 * previous scan; comparing the two gives edge firing for type 0 rules.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public class IBeaconTriggerHandler
  implements DatabaseListener, Trigger {
  private Database db = null;
  /**
   * Refreshed only in markSensorData; while it is zero, evaluate skips the scan entirely.
   */
  private int activeCount = 0;

  public IBeaconTriggerHandler(Database db) {
    this.db = db;
  }

  /**
   * Binds the nine rule columns in table order for both the dirty UPDATE and the first nine INSERT
   * values. Absent major, minor or proximity become NULL wildcards. Absent RSSI bounds become the
   * full int range.
   */
  private void bindRow(Statement st, IBeaconTrigger t, int groupid) {
    st.clearBindings();
    st.bindInt(1, groupid);
    st.bindInt(2, ProtoUtils.getFlagBit4((EventMaskValue)t.eventMask.getValue()));
    st.bindInt(3, ProtoUtils.getFirstEntryValue((IntegerList)t.actions.getValue()));
    st.bindBlob(4, t.uuid.getBytes(null));
    if (t.major.present) {
      st.bindInt(5, t.major.getIntValue(0));
    } else {
      st.bindNull(5);
    }
    if (t.minor.present) {
      st.bindInt(6, t.minor.getIntValue(0));
    } else {
      st.bindNull(6);
    }
    st.bindInt(7, t.rssiHigh.getIntValue(Integer.MAX_VALUE));
    st.bindInt(8, t.rssiLow.getIntValue(Integer.MIN_VALUE));
    if (t.proximity.present) {
      st.bindInt(9, t.proximity.getIntValue(0));
    } else {
      st.bindNull(9);
    }
  }

  @Override
  public void onActiveGroupsChanged() {
    // Clearing all rows before setting matching ones is what turns off rows of groups that became
    // inactive.
    SqlHelper.execute(db,
      "UPDATE TriggeriBeaconMatch SET active=0 WHERE active != 0");
    SqlHelper.execute(db,
      "UPDATE TriggeriBeaconMatch SET active=1 WHERE groupid IN " +
      "(SELECT id FROM TriggerGroups WHERE active=1)");
  }

  @Override
  public void onCreate(Database db) {
    SqlHelper.execute(db,
      "CREATE TABLE IF NOT EXISTS TriggeriBeaconMatch (" +
      "groupid INTEGER," +
      "type INTEGER," +
      "action INTEGER," +
      "uuid BLOB," +
      "major INTEGER," +
      "minor INTEGER," +
      "rssiHigh INTEGER," +
      "rssiLow INTEGER," +
      "proximity INTEGER," +
      "active INTEGER," +
      "fired INTEGER," +
      "dirty INTEGER," +
      "PRIMARY KEY (groupid, type, action, uuid, major, minor, " +
        "rssiHigh, rssiLow, proximity))");
  }

  @Override
  public void onUpgrade(Database db, int oldVer, int newVer) {
    //Drop and recreate the table
    SqlHelper.execute(db, "DROP TABLE IF EXISTS TriggeriBeaconMatch");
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
      SqlHelper.execute(db, "UPDATE TriggeriBeaconMatch SET dirty=0 WHERE dirty!=0");
      //Now, iterate through rules
      triggers.startIteration();
      TriggerCondition t = (TriggerCondition)triggers.nextItem();
      while (t != null) {
        int groupid = t.id.getIntValue(0);
        IBeaconTriggerListType ibt =
          (IBeaconTriggerListType)(t.iBeacon.getValue());
        if (ibt != null) {
          //These statements are closed after the rule loop
          Statement dirty = db.compileStatement("UPDATE TriggeriBeaconMatch " +
            "SET dirty=1 WHERE " +
            "groupid IS ? AND " +
            "type IS ? AND " +
            "action IS ? AND " +
            "uuid IS ? AND " +
            "major IS ? AND " +
            "minor IS ? AND " +
            "rssiHigh IS ? AND " +
            "rssiLow IS ? AND " +
            "proximity IS ?");
          Statement insert = db.compileStatement("INSERT INTO TriggeriBeaconMatch " +
            "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 0, 1)");
          ibt.startIteration();
          IBeaconTrigger rule = (IBeaconTrigger)ibt.nextItem();
          while (rule != null) {
            // Only rules whose event mask passes hasFlagMask6 are stored; others are swept if
            // present.
            if (ProtoUtils.hasFlagMask6((EventMaskValue)rule.eventMask.getValue())) {
              bindRow(dirty, rule, groupid);
              dirty.execute();
              // An UPDATE that changed nothing means the rule is new; it is inserted inactive with
              // fired=0, so its first match fires once it is activated.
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
      // Sweeps rows not re-marked by the current configuration.
      SqlHelper.execute(db, "DELETE FROM TriggeriBeaconMatch WHERE dirty=0");
    }
  }
  @Override
  public boolean evaluate(SensorData sensorData, GroupMap groups) {
    boolean fired = false;
    /**
     * Trigger logic:
     *  1. Check if BLE is enabled and get scanlist
     *  2. If scanlist non-null, Clear all dirty flags and loop through devices
     *  3. Set the dirty flag on all rules with a matching device.
     *  4. Query for all dirty entries with the previous dirty entry a zero
     *     bit OR the type set to always fire (1).
     *  5. Add results for the fired trigger entries.
     *  6. Set 'fired' to dirty flag for all rows where dirty != fired.
     */
    if (activeCount > 0 && sensorData.isBleEnabled()) {
      Set results = sensorData.getBleResults();
      if (results != null) {
        SqlHelper.beginTransaction(db);
        // Resets the per-scan match flag. An empty scan leaves every row at 0, so fired resets
        // too, and a type 0 rule can fire again on its next match.
        SqlHelper.execute(db, "UPDATE TriggeriBeaconMatch SET dirty=0 WHERE dirty!=0");
        // NULL rule columns match any device. RSSI must lie within the row's bounds, and device
        // proximity must be at least the row's value.
        Statement st = db.compileStatement("UPDATE TriggeriBeaconMatch SET dirty=1 WHERE " +
          "active=1 AND (uuid IS NULL OR ?==uuid) AND " +
          "(major IS NULL OR ?==major) AND (minor IS NULL OR ?==minor) AND " +
          "(? BETWEEN rssiLow AND rssiHigh) AND (proximity IS NULL OR ?>=proximity)");
        for (Iterator ix = results.iterator(); ix.hasNext(); ) {
          BleDevice bd = (BleDevice)ix.next();
          IBeacon i = bd.getBeacon();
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
        // Type 1 rows fire on every matching scan. Type 0 rows fire only when matched now but not
        // in the previous scan. Example: type 0 over scans matched, matched, unmatched, matched
        // fires on the 1st and 4th scans.
        QueryResult qr = db.query("SELECT action FROM TriggeriBeaconMatch WHERE " +
          "dirty=1 AND (type==1 OR (type==0 AND fired==0))", null);
        if (qr != null) {
          fired = qr.hasRows();
          while (qr.hasRows()) {
            // Each fired row adds its action, tagged with code 35.
            groups.addPair(new FiredTrigger(qr.getInt(0), 35));
            qr.moveNext();
          }
          qr.close();
        }
        // Must run after the query; doing it earlier would make fired equal dirty, and type 0 rows
        // would never fire.
        SqlHelper.execute(db, "UPDATE TriggeriBeaconMatch SET fired=dirty WHERE fired!=dirty");
        SqlHelper.endTransaction(db);
        LogFacade.debug("iBeaconTriggerHandler: scan() - match fired = " + fired);
      } else {
        LogFacade.debug("iBeaconTriggerHandler: scan() - no data");
      }
    }
    return fired;
  }

  @Override
  public int getCount() {
    return SqlHelper.queryInt(db,
      "SELECT COUNT(*) FROM TriggeriBeaconMatch WHERE active=1", null, 0);
  }
}
