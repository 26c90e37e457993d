/*
 * Static facade over one PushService, taken from the platform factory when the class is first
 * loaded. Each static method forwards straight to it, so every caller shares the same service
 * instance, its listener and its registration id.
 */
package unnamed;

public class Settings2 {
	private static PushService store;

    static {
        Settings2.store = PlatformHolder.getFactory().getPushService();
    }

    public Settings2() {
        super();
    }

    public static int getMaxRetries() {
        return store.getMaxRetries();
    }

    public static void setListener(PushListener listener) {
        store.setListener(listener);
    }

    public static void storeRegistrationId(String id) {
        store.storeRegistrationId(id);
    }

    public static int getBackoffMultiplier() {
        return store.getBackoffMultiplier();
    }

    public static void register() {
        store.register();
    }

    public static void clearListener() {
        store.clearListener();
    }

    public static String getRegistrationId() {
        return store.getRegistrationId();
    }
}
