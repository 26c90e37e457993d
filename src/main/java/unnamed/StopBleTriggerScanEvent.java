/*
 * Static fire() asks the agent's TriggerManager, when one exists, to send its pending group scan.
 */
package unnamed;

public class StopBleTriggerScanEvent extends ZdaEvent {
    public static void fire() {
        LogFacade.debug("StopBleTriggerScanEvent fired");
        TriggerManager trigMgr = ZdaAgent.getInstance().getRetryBlock();
        if (trigMgr != null) {
            trigMgr.sendPendingGroupScan();
        }
    }
}
