/*
 * Static fire() runs a location trigger scan through the agent's TriggerManager when one exists.
 */
package unnamed;

public class ScanBleTriggersEvent extends ZdaEvent {
    public static void fire() {
        LogFacade.debug("ScanBleTriggersEvent fired");
        TriggerManager trigMgr = ZdaAgent.getInstance().getRetryBlock();
        if (trigMgr != null) {
            trigMgr.scanLocationTriggers(null);
        }
        // Stored as wall-clock milliseconds, even when no manager was found.
        ZdaAgent.getInstance().getPrefs().putLong("lastBleTriggerScanTimestamp", System.currentTimeMillis());
    }
}
