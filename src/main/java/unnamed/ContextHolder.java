package unnamed;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Holds the application context for code that is handed none of its own (the push receiver).
 */
public class ContextHolder {

    private static Context sContext;

    /**
     * Takes the running application as the context.
     */
    public static void initialize() {
        sContext = ActivityThread.currentApplication();
    }

    public static Context getContext() {
        return sContext;
    }
}
