package unnamed;

import android.app.Activity;

/**
 * Stand-in for an unidentified support SDK's hooks (MainActivity's onStart): the SDK is never
 * enabled, so nothing is shown.
 */
public class SupportHelper {

    public static boolean d() {
        return false;
    }

    public static void a(Activity activity) {
    }
}
