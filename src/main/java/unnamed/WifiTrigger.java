/*
 * Keeps, in memory, the last Wi-Fi scan list seen by a wildcard rule and produces the rule's
 * action with code 10 when a new list differs from it. Type 1 counts a list as unchanged only when
 * it has the same size and every new MAC was already present. Other types count it as unchanged
 * while at least one known network remains, or while both lists are empty. copyStateFrom carries
 * the remembered list into a freshly built trigger with the same four settings.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

class WifiTrigger {
  private Vector wifiList = null;
  private int rssiHigh = Integer.MAX_VALUE;
  private int rssiLow = Integer.MIN_VALUE;
  private int type = 0;
  private int action = -1;

  public WifiTrigger(int rssiHigh, int rssiLow, int type, int action) {
    this.rssiHigh = rssiHigh;
    this.rssiLow = rssiLow;
    this.type = type;
    this.action = action;
  }

  private boolean updateIfChanged(Vector newList) {
    boolean fired = false;
    // The first list is only remembered and never fires.
    if (wifiList == null) {
      wifiList = newList;
    } else {
      boolean identical = true;
      switch (type) {
        case 1:
          if (wifiList.size() != newList.size()) {
            identical = false;
            break;
          }
          Enumeration ix = newList.elements();
          while (ix.hasMoreElements()) {
            WifiNetwork i = (WifiNetwork)ix.nextElement();
            long hwaddr = i.getMac();
            // The full 48-bit mask makes this an exact MAC comparison.
            if (!NetworkUtils.containsMatch(hwaddr, 0xFFFFFFFFFFFFL, wifiList)) {
              identical = false;
              break;
            }
          }
          break;
        default:
          // Example: from an empty list to a non-empty one, no new MAC is found in the old list,
          // so the trigger fires. Going to an empty list leaves identical false, so it also fires.
          if (wifiList.size() == 0 && newList.size() == 0) {
            identical = true;
            break;
          }
          //Unchanged only if at least one known network is still present
          identical = false;
          Enumeration ex = newList.elements();
          while (ex.hasMoreElements()) {
            WifiNetwork i = (WifiNetwork)ex.nextElement();
            long hwaddr = i.getMac();
            if (NetworkUtils.containsMatch(hwaddr, 0xFFFFFFFFFFFFL, wifiList)) {
              identical = true;
              break;
            } else {
              identical = false;
            }
          }
      }
      if (!identical) {
        wifiList = newList;
        fired = true;
      };
    }
    return fired;
  }

  /**
   * Evaluate the trigger
   * @return the fired trigger, or null if nothing changed
   */
  public FiredTrigger evaluate(SensorData sensorData) {
    boolean fired = false;
    Vector list;
    // The range query is used only when at least one bound was narrowed from its default.
    if (rssiLow > Integer.MIN_VALUE || rssiHigh < Integer.MAX_VALUE) {
      list = sensorData.getWifiResultRange(rssiLow, rssiHigh);
    } else {
      list = sensorData.getWifiScanList();
    }
    if (list != null) {
      fired = updateIfChanged(list);
    }
    return fired ? new FiredTrigger(action, 10) : null;
  }

  public void copyStateFrom(Vector array) {
    if (array != null) {
      Enumeration en = array.elements();
      while (en.hasMoreElements()) {
        WifiTrigger i = (WifiTrigger)en.nextElement();
        // The first earlier trigger equal on all four settings donates its list; triggers with
        // identical settings all copy from that same one.
        if (i != null
          && i.rssiHigh == rssiHigh
          && i.rssiLow == rssiLow
          && i.type == type
          && i.action == action) {
          wifiList = i.wifiList;
          break;
        }
      }
    }
  }
}
