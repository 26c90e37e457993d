package unnamed;

public class DevicePushRegistrationEvent extends ZdaEvent {
    /**
     * Registers the device with the platform push service.
     */
    public static void fire() {
        LogFacade.debug("DevicePushRegistrationEvent fired");
        PlatformHolder.getFactory().getPushService().register();
    }
}
