package unnamed;

import android.app.Activity;

/**
 * Stand-in for an unidentified analytics SDK's session hooks (MainActivity calls them in onStart
 * and onStop): records nothing.
 */
public class AnalyticsSession {

    public static void a(Activity activity) {
    }

    public static void b(Activity activity) {
    }
}
