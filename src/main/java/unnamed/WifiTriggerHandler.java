/*
 * Handles Wi-Fi MAC rules in two ways. Rules with a nonzero mask are stored in TriggerWifiMacMatch
 * and matched in SQL, using dirty and fired for per-scan and previous-scan state as with the
 * iBeacon presence rules. Rules with a zero mask go into TriggerWifiMacWildcard and are evaluated
 * in memory as WifiTrigger objects, which compare whole scan lists. markSensorData must run before
 * evaluate: it caches both active counts, requests Wi-Fi data or scanning, and rebuilds the
 * wildcard list.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class WifiTriggerHandler
  implements DatabaseListener, Trigger {
  private Database db = null;
  /**
   * Replaced as a whole by loadWildcards; evaluate iterates this list.
   */
  private Vector wildcards = new Vector();
  private int matchActiveCount = 0;
  private int wildcardActiveCount = 0;

  public WifiTriggerHandler(Database db) {
    this.db = db;
  }

  /**
   * Binds the seven key columns, skipping active. The INSERT fixes active at 0 in its second slot,
   * so the same placeholders line up. A missing mask defaults to all 48 bits.
   */
  private void bindMatchRow(Statement st, MacBeaconTrigger t, int groupid) {
    st.clearBindings();
    st.bindInt(1, groupid);
    st.bindLong(2, t.mac.getAddressValue(0L));
    st.bindLong(3, t.mac.getMaskValue(0xFFFFFFFFFFFFL));
    st.bindInt(4, t.rssiHigh.getIntValue(Integer.MAX_VALUE));
    st.bindInt(5, t.rssiLow.getIntValue(Integer.MIN_VALUE));
    st.bindInt(6, ProtoUtils.getFlagBit4((EventMaskValue)t.eventMask.getValue()));
    st.bindInt(7, ProtoUtils.getFirstEntryValue((IntegerList)t.actions.getValue()));
  }

  private void bindWildcardRow(Statement st, MacBeaconTrigger t, int groupid) {
    st.clearBindings();
    st.bindInt(1, groupid);
    st.bindInt(2, t.rssiHigh.getIntValue(Integer.MAX_VALUE));
    st.bindInt(3, t.rssiLow.getIntValue(Integer.MIN_VALUE));
    st.bindInt(4, ProtoUtils.getFlagBit4((EventMaskValue)t.eventMask.getValue()));
    st.bindInt(5, ProtoUtils.getFirstEntryValue((IntegerList)t.actions.getValue()));
  }

  /**
   * Rebuilds the wildcard list from active rows. copyStateFrom keeps each trigger's remembered
   * scan list; without it, the first evaluate after every reload would only store a list and miss
   * a change.
   */
  private void loadWildcards() {
    Vector newList = new Vector();
    QueryResult qr = db.query("SELECT " +
      "rssiHigh,rssiLow,type,action" +
      " FROM TriggerWifiMacWildcard WHERE active=1", null);
    if (qr != null) {
      while (qr.hasRows()) {
        WifiTrigger trigger = new WifiTrigger(
          qr.getInt(0),
          qr.getInt(1),
          qr.getInt(2),
          qr.getInt(3)
        );
        trigger.copyStateFrom(wildcards);
        newList.addElement(trigger);
        qr.moveNext();
      }
      qr.close();
    }
    wildcards = newList;
  }

  @Override
  public void onActiveGroupsChanged() {
    // Both tables are reset and then re-activated from the active groups, so rows of groups that
    // became inactive end with active=0.
    SqlHelper.execute(db,
      "UPDATE TriggerWifiMacMatch SET active=0 WHERE active != 0");
    SqlHelper.execute(db,
      "UPDATE TriggerWifiMacMatch SET active=1 WHERE groupid IN " +
      "(SELECT id FROM TriggerGroups WHERE active=1)");
    SqlHelper.execute(db,
      "UPDATE TriggerWifiMacWildcard SET active=0 WHERE active != 0");
    SqlHelper.execute(db,
      "UPDATE TriggerWifiMacWildcard SET active=1 WHERE groupid IN " +
      "(SELECT id FROM TriggerGroups WHERE active=1)");
  }

  @Override
  public void onCreate(Database db) {
    SqlHelper.execute(db,
      "CREATE TABLE IF NOT EXISTS TriggerWifiMacMatch (" +
      "groupid INTEGER," +
      "active INTEGER," +
      "mac INTEGER," +
      "mask INTEGER," +
      "rssiHigh INTEGER," +
      "rssiLow INTEGER," +
      "type INTEGER," +
      "action INTEGER," +
      "fired INTEGER," +
      "dirty INTEGER," +
      "PRIMARY KEY (groupid, mac, mask, rssiHigh, rssiLow, type, action))");
    // This table has no key, so duplicate wildcard rows are kept; applyConfig empties it and
    // refills it rather than merging.
    SqlHelper.execute(db,
      "CREATE TABLE IF NOT EXISTS TriggerWifiMacWildcard (" +
      "groupid INTEGER," +
      "active INTEGER," +
      "rssiHigh INTEGER," +
      "rssiLow INTEGER," +
      "type INTEGER," +
      "action INTEGER)");
  }

  @Override
  public void onUpgrade(Database db, int oldVer, int newVer) {
    //Drop and recreate the tables
    SqlHelper.execute(db, "DROP TABLE IF EXISTS TriggerWifiMacMatch");
    SqlHelper.execute(db, "DROP TABLE IF EXISTS TriggerWifiMacWildcard");
    onCreate(db);
  }

  @Override
  public void markSensorData(SensorData sensorData) {
    matchActiveCount = SqlHelper.queryInt(db,
      "SELECT COUNT(*) FROM TriggerWifiMacMatch WHERE active=1",
      null, 0);
    wildcardActiveCount = SqlHelper.queryInt(db,
      "SELECT COUNT(*) FROM TriggerWifiMacWildcard WHERE active=1",
      null, 0);
    // Match rules need Wi-Fi data, while wildcard rules need scanning; each is requested only when
    // it has active rows.
    if (matchActiveCount > 0) {
      sensorData.setWifiEnabled(true);
    }
    if (wildcardActiveCount > 0) {
      sensorData.setWifiScanning(true);
      loadWildcards();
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
      SqlHelper.execute(db, "UPDATE TriggerWifiMacMatch SET dirty=0 WHERE dirty!=0");
      //Wildcards are always rebuilt from the new configuration
      SqlHelper.execute(db, "DELETE FROM TriggerWifiMacWildcard");
      //Now, iterate through rules
      triggers.startIteration();
      TriggerCondition t = (TriggerCondition)triggers.nextItem();
      while (t != null) {
        int groupid = t.id.getIntValue(0);
        MacBeaconTriggerList bt =
          (MacBeaconTriggerList)(t.wifi.getValue());
        if (bt != null) {
          //These statements are closed after the rule loop
          Statement dirty = db.compileStatement("UPDATE TriggerWifiMacMatch " +
            "SET dirty=1 WHERE " +
            "groupid IS ? AND " +
            "mac IS ? AND " +
            "mask IS ? AND " +
            "rssiHigh IS ? AND " +
            "rssiLow IS ? AND " +
            "type IS ? AND " +
            "action IS ?");
          Statement insert = db.compileStatement("INSERT INTO TriggerWifiMacMatch " +
            "VALUES(?, 0, ?, ?, ?, ?, ?, ?, 0, 1)");
          Statement insWild = db.compileStatement("INSERT INTO TriggerWifiMacWildcard " +
            "VALUES(?, 0, ?, ?, ?, ?)");
          bt.rewind();
          MacBeaconTrigger rule = (MacBeaconTrigger)bt.readItem();
          while (rule != null) {
            if (ProtoUtils.hasFlagMask6((EventMaskValue)rule.eventMask.getValue())) {
              // A zero mask compares no address bits, so such rules go to the wildcard table. They
              // are inserted with active=0 and stay unused until onActiveGroupsChanged runs.
              if (rule.mac.getMaskValue(0xFFFFFFFFFFFFL) == 0) {
                bindWildcardRow(insWild, rule, groupid);
                insWild.executeInsert();
              } else {
                bindMatchRow(dirty, rule, groupid);
                dirty.execute();
                // No row was re-marked, so the match rule is new and is inserted inactive with
                // fired=0 and dirty=1.
                if (SqlHelper.getChanges(db) == 0) {
                  bindMatchRow(insert, rule, groupid);
                  insert.executeInsert();
                }
              }
            }
            rule = (MacBeaconTrigger)bt.readItem();
          }
          dirty.close();
          insert.close();
          insWild.close();
        }
        t = (TriggerCondition)triggers.nextItem();
      }
      // Only the match table needs a sweep, because the wildcard table was emptied before the
      // loop.
      SqlHelper.execute(db, "DELETE FROM TriggerWifiMacMatch WHERE dirty=0");
    }
  }

  @Override
  public boolean evaluate(SensorData sensorData, GroupMap groups) {
    boolean fired = false;
    boolean matchFired = false;
    /**
     * Trigger logic:
     *  1. Clear all dirty flags.
     *  2. Loop through incoming networks and set the dirty flag on all
     *     rules with a matching network.
     *  3. Query for all dirty entries with the previous dirty entry a zero
     *     bit OR the type set to always fire (1).
     *  4. Add results for the fired trigger entries.
     *  5. Set 'fired' to dirty flag for all rows where dirty != fired.
     */
    if (matchActiveCount > 0 && sensorData.isWifiEnabled()) {
      Vector results = sensorData.getWifiScanList();
      if (results != null) {
        SqlHelper.beginTransaction(db);
        SqlHelper.execute(db, "UPDATE TriggerWifiMacMatch SET dirty=0 WHERE dirty!=0");
        // A row matches when the network MAC, masked by the row's mask, equals the stored mac, and
        // the RSSI lies within the row's bounds. Example: a mac of 0x001122000000 with a mask of
        // 0xFFFFFF000000 matches every network whose top three bytes are 00:11:22.
        Statement st = db.compileStatement(
          "UPDATE TriggerWifiMacMatch SET dirty=1 WHERE " +
          "active=1 AND (? & mask)==mac AND " +
          "(? is null OR ((rssiHigh is null OR ? <= rssiHigh) AND " +
          "(rssiLow is null OR ? >= rssiLow)))");
        Enumeration en = results.elements();
        while (en.hasMoreElements()) {
          WifiNetwork i = (WifiNetwork)en.nextElement();
          // The value from getMac() is what gets compared against mac and mask.
          long mac = i.getMac();
          int rssi = i.getRssi();
          st.clearBindings();
          st.bindLong(1, mac);
          st.bindInt(2, rssi);
          st.bindInt(3, rssi);
          st.bindInt(4, rssi);
          st.execute();
        }
        st.close();
        // Type 1 rows fire on every matching scan; type 0 rows fire only when they did not match
        // in the previous scan. Each fired row adds its action with code 9.
        QueryResult qr = db.query("SELECT action FROM TriggerWifiMacMatch WHERE " +
          "dirty=1 AND (type==1 OR (type==0 AND fired==0))", null);
        if (qr != null) {
          matchFired = qr.hasRows();
          while (qr.hasRows()) {
            groups.addPair(new FiredTrigger(qr.getInt(0), 9));
            qr.moveNext();
          }
          qr.close();
        }
        // Saves this scan's match state for the next scan's edge test; it must follow the query.
        SqlHelper.execute(db, "UPDATE TriggerWifiMacMatch SET fired=dirty WHERE fired!=dirty");
        SqlHelper.endTransaction(db);
        LogFacade.debug("WifiTriggerHandler: scan() - match fired = " + matchFired);
      } else {
        LogFacade.debug("WifiTriggerHandler: scan() - no data");
      }
    }
    boolean wildcardFired = false;
    // Wildcards depend on isWifiScanning, not on isWifiEnabled.
    if (wildcardActiveCount > 0 && sensorData.isWifiScanning()) {
      Enumeration en = wildcards.elements();
      while (en.hasMoreElements()) {
        WifiTrigger i = (WifiTrigger)en.nextElement();
        // Each wildcard trigger is evaluated independently, and an exception is logged so the
        // remaining triggers still run.
        try {
          FiredTrigger tmp = i.evaluate(sensorData);
          if (tmp != null) {
            groups.addPair(tmp);
            wildcardFired = true;
          }
        } catch (Exception e) {
          LogFacade.error("Exception scanning trigger " + i.getClass()
            .getName() + " - " + e.getMessage());
        }
      }
      LogFacade.debug("WifiTriggerHandler: scan() - wildcard fired = " + wildcardFired);
    }
    // The result is true if either the match rules or the wildcard rules fired.
    fired |= matchFired;
    fired |= wildcardFired;
    return fired;
  }

  @Override
  public int getCount() {
    // Counts active rows of both kinds.
    return SqlHelper.queryInt(db,
      "SELECT COUNT(*) FROM TriggerWifiMacMatch WHERE active=1", null, 0) +
      SqlHelper.queryInt(db,
      "SELECT COUNT(*) FROM TriggerWifiMacWildcard WHERE active=1", null, 0);
  }
}
