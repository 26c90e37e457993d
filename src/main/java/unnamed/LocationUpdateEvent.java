package unnamed;

public class LocationUpdateEvent extends ZdaEvent {
    /**
     * Takes a location shot with the configured accuracy and timeout; its result is sent to the
     * server.
     */
    public static void fire() {
        LogFacade.debug("LocationUpdateEvent fired");
        ZdaAgent.getInstance().getDeviceStatus().requestLocationShot(-1, -1, -1, null);
    }
}
