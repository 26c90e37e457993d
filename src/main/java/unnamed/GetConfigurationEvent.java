package unnamed;

public class GetConfigurationEvent extends ZdaEvent {
    /**
     * Polls the server for configuration and records the poll time, from which the agent arms
     * the next poll after a restart.
     */
    public static void fire() {
        LogFacade.debug("GetConfigurationEvent fired");
        new ZdaEventLogger(ZdaEventType.POLL_EVENT).logStart(null);
        ZdaAgent.getInstance().getLocationStore().requestConfiguration(false);
        ZdaAgent.getInstance().getPrefs().putLong("lastConfigPollTimestamp", System.currentTimeMillis());
    }
}
