/*
 * Static fire() runs a trigger scan through the agent's TriggerManager when one exists. It then
 * stores the current wall-clock time under "lastTriggerScanTimestamp" either way.
 */
package unnamed;

public class ScanTriggersEvent extends ZdaEvent {
    public static void fire() {
        LogFacade.debug("ScanTriggersEvent fired");
        TriggerManager trigMgr = ZdaAgent.getInstance().getRetryBlock();
        if (trigMgr != null) {
            trigMgr.scanTriggers2(null);
        }
        ZdaAgent.getInstance().getPrefs().putLong("lastTriggerScanTimestamp", System.currentTimeMillis());
    }
}
