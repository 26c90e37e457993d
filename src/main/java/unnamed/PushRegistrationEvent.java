/*
 * Static fire() logs, then asks the agent's ServerLink to register for push with a true flag.
 */
package unnamed;

public class PushRegistrationEvent extends ZdaEvent {
    public static void fire() {
        LogFacade.debug("PushRegistrationEvent fired");

        ServerLink store = ZdaAgent.getInstance().getLocationStore();
        store.registerForPush(true);
    }
}
