package unnamed;

public class FlushLocationCacheEvent extends ZdaEvent {
    public static void fire() {
        LogFacade.debug("FlushLocationCacheEvent fired");
        ZdaAgent.getInstance().getLocationStore().triggerRetry(null);
    }
}
