/*
 * Maps each app lifecycle event to a fixed integer code, returned by getCode and set explicitly
 * rather than taken from declaration order.
 */
package unnamed;

public enum AppLifecycleEvent {
    LAUNCH(0), TERMINATE(2), FOREGROUND(3), BACKGROUND(4), LOW_MEMORY(5);

    private int code;

    private AppLifecycleEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
