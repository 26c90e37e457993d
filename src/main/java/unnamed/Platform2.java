/*
 * Static facade over the platform services. When the class is first initialised, the static block
 * gets one PlatformApi from PlatformHolder's factory. Every method passes its arguments unchanged
 * to that instance and returns its result, so null returns, logging and side effects come from the
 * implementation.
 */
package unnamed;

/**
 * Facade for all basic platform API's
 */
public class Platform2 {

    /**
     * Set once by the static initialiser below and never reassigned.
     */
    private static PlatformApi platform = null;

    static {
        platform = PlatformHolder.getFactory().createPlatformApi();
    }

    public static double pow(double num, double power) {
        return platform.pow(num, power);
    }

    public static String getVersion() {
        return platform.getVersion();
    }

    public static String replace(String str, String pattern, String replace) {
        return platform.replace(str, pattern, replace);
    }

    public static boolean matches(String input, String regex, boolean ignoreCase) {
        return platform.matches(input, regex, ignoreCase);
    }

    public static byte[] sha1Digest(byte[] input) {
        return platform.sha1Digest(input);
    }

    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        return platform.aesEncrypt(data, key);
    }

    public static double atan2(double y, double x) {
        return platform.atan2(y, x);
    }

    /**
     * The title given here becomes the implementation's message argument. In AndroidPlatform, a
     * non-null tag and title post a notification instead of opening the URL directly.
     */
    public static void openUrl(String url, String tag, String title) {
        platform.openUrl(url, tag, title);
    }

    public static boolean isDisabled() {
        return platform.isDisabled();
    }

    public static byte[] aesDecrypt(byte[] data, byte[] key) {
        return platform.aesDecrypt(data, key);
    }

    public static String getDiscoveryUrl() {
        return platform.getDiscoveryUrl();
    }

    public static long getElapsedRealtime() {
        return platform.getElapsedRealtime();
    }

    public static long getCpuTime() {
        return platform.getCpuTime();
    }

    public static int getPid() {
        return platform.getPid();
    }

    /**
     * Each call should be paired with a later releaseWakeLock; AndroidPlatform shares one lock
     * across all callers.
     */
    public static void acquireWakeLock() {
        platform.acquireWakeLock();
    }

    public static void releaseWakeLock() {
        platform.releaseWakeLock();
    }

    public static long getMaxMemory() {
        return platform.getMaxMemory();
    }

    /**
     * In AndroidPlatform this is heap growth room plus current free heap, not only freeMemory.
     */
    public static long getFreeMemory() {
        return platform.getFreeMemory();
    }
}
