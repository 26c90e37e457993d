/*
 * Contract that Platform2 forwards to, one method for each of its static methods. AndroidPlatform
 * implements it with Android and Java library calls.
 */
package unnamed;

public interface PlatformApi {
    double pow(double num, double power);

    String getVersion();

    String replace(String str, String pattern, String replace);

    boolean matches(String input, String regex, boolean ignoreCase);

    byte[] sha1Digest(byte[] input);

    byte[] aesEncrypt(byte[] data, byte[] key);

    double atan2(double y, double x);

    /**
     * In AndroidPlatform, a non-null tag and message post a notification; otherwise the URL opens
     * at once.
     */
    void openUrl(String url, String tag, String message);

    boolean isDisabled();

    byte[] aesDecrypt(byte[] data, byte[] key);
    
    String getDiscoveryUrl();
    
    long getElapsedRealtime();
    
    long getCpuTime();

    int getPid();

    void acquireWakeLock();

    void releaseWakeLock();

    long getMaxMemory();

    long getFreeMemory();
}
