/*
 * Reads this app's own version code from the Android PackageManager and compares a stored code
 * against it. Each call queries the package manager again rather than caching.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionInfo {
    private static final Logger LOG = ProximityUtils.createComponentLogger(AppVersionInfo.class.getName());
    private Context context;

    public AppVersionInfo(Context context) {
        this.context = context;
    }

    /**
     * Returns the versionCode of this context's own package. Callers can't tell a failed lookup
     * from a real code of 0.
     */
    public final int getAppVersionCode() {
        int versionCode = 0;

        try {
            String packageName = this.context.getPackageName();
            android.content.pm.PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // version code stays 0
        }

        return versionCode;
    }

    public final boolean isVersionDifferent(int version) {
        return version != this.getAppVersionCode();
    }
}
