/*
 * Implements the platform API for Android. Math and string helpers hand off to the Java standard
 * library, hashing and AES go through java.security and javax.crypto and log and return null when
 * the cipher fails, and device services (browser intents, notifications, wake lock, clocks,
 * memory) use the context held by AppContext2, which must be set before those calls. A single
 * partial wake lock is shared by every instance through static fields guarded by the static lock
 * object. It is created lazily, and a counter tracks acquires minus releases for logging.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Android platform provider
 */
public class AndroidPlatform implements PlatformApi {
    /**
     * Stays null until initWakeLock first runs; static, so every AndroidPlatform instance shares
     * this one lock.
     */
    private static PowerManager.WakeLock wakeLock = null;
    /**
     * Raised by each acquire and lowered by each release while holding lock; it is only written to
     * the debug log.
     */
    private static int wakeLockCount = 0;
    private static Object lock = new Object();

    /**
     * Can be called on its own or from acquireWakeLock and releaseWakeLock. Those already hold
     * lock, and Java monitors are re-entrant, so the nested synchronized block does not deadlock.
     */
    public static void initWakeLock() {
        synchronized (lock) {
            if (wakeLock == null) {
                PowerManager powerManager;
                powerManager = (PowerManager) AppContext2.getContext().getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ZDA");
            }
        }
    }


    @Override
    public double pow(double num, double power) {
        return Math.pow(num, power);
    }

    public String getVersion() {
        return "2.9.5";
    }

    public String replace(String str, String pattern, String replace) {
        return str.replace(pattern, replace);
    }

    public boolean matches(String input, String regex, boolean ignoreCase) {
        // The inline (?i) flag makes the whole pattern case-insensitive. String.matches needs the
        // entire input to match: ("Hello", "hel.*", true) is true, but ("Hello", "ell", true) is
        // false.
        return input.matches((ignoreCase ? "(?i)" : "") + regex );
    }

    public byte[] sha1Digest(byte[] input) {
        MessageDigest md;

        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        
        md.reset();
        
        // Hashes the whole array; the SHA-1 result returned by digest is 20 bytes.
        md.update(input,0,input.length);

        return md.digest();
    }

    public byte[] aesEncrypt(byte[] data, byte[] key) {
        try {
            // Only key bytes 0 to 15 are used, so keys longer than 16 bytes are cut to AES-128. A
            // key shorter than 16 bytes makes SecretKeySpec throw, which the catch below turns
            // into null.
            SecretKeySpec secretKey = new SecretKeySpec(key, 0, 16, "AES");

            // The transformation string names no mode or padding, so the provider default applies.
            // aesDecrypt uses the same string so the two stay compatible.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(data);
        } catch (Exception exception) {
            LogFacade.error("AES exception: " + exception.getMessage());
            return null;
        }
    }

    public double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public void openUrl(String url, String tag, String message) {
        try {
            LogFacade.debug("Opening URL '" + url + "'");

            Context context = AppContext2.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // Open the URL in a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The notification path runs only when both tag and message are non-null; otherwise
            // the browser activity is started at once.
            if ((tag != null) && (message != null)) {
                NotificationManager notificationManager;

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                int smallIcon;

                // getIdentifier returns 0 when the host package has no drawable named
                // zda_notification.
                if ((smallIcon = context.getResources().getIdentifier("zda_notification", "drawable", context.getPackageName())) == 0) {
                    smallIcon = -1;
                }

                Notification.Builder builder = new Notification.Builder(context)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(smallIcon)
                        .setTicker(message)
                        .setContentTitle(message)
                        .setContentText(null)
                        .setContentIntent(pendingIntent);

                // The notification dismisses itself when the user taps it.
                builder.setAutoCancel(true);

                // Each call posts with id 0 and no tag, so a new notification replaces the
                // previous one from this path.
                notificationManager.notify(0, builder.build());
            } else {
                context.startActivity(intent);
            }
        } catch (Exception exception) {
            LogFacade.error("Error opening URL (" + url + ") - " + exception.getMessage());
        }
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    public byte[] aesDecrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, 0, 16, "AES");

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(data);
        } catch (Exception exception) {
            LogFacade.error("AES exception: " + exception.getMessage());
            return null;
        }
    }

    /**
     * The host app's setting zda_discovery_url (a preference, else its string of that name), when
     * it has one, points the agent at its discovery service.
     */
    public String getDiscoveryUrl() {
        Context context = AppContext2.getContext();
        String url = "https://discovery.example/discovery-service/api/v1/keys/";
        int urlId = context.getResources().getIdentifier("zda_discovery_url", "string", context.getPackageName());
        if (urlId != 0) {
            url = context.getString(urlId);
        }
        // Lookup order is stored preference, then the host's string resource, then the built-in
        // default. With no preference and no resource, the default string is returned.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("zda_discovery_url", url);
    }

    public long getElapsedRealtime() {
        // Milliseconds since boot, including time in deep sleep. Changes to the wall clock do not
        // move it.
        return SystemClock.elapsedRealtime();
    }

    public long getCpuTime() {
        // Milliseconds of CPU time used by this process.
        return android.os.Process.getElapsedCpuTime();
    }

    public int getPid() {
        return android.os.Process.myPid();
    }

    public void acquireWakeLock() {
        synchronized (lock) {
            initWakeLock();
            // Acquired with no timeout, so the CPU stays awake until a matching releaseWakeLock.
            // Android wake locks are reference-counted by default, so each acquire needs its own
            // release.
            wakeLock.acquire();
            LogFacade.debug("Wakelock count = " + ++wakeLockCount);
        }
    }

    public void releaseWakeLock() {
        synchronized (lock) {
            initWakeLock();
            // Releasing a lock that is not held would throw, so the release is skipped then, but
            // the counter is still lowered.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            LogFacade.debug("Wakelock count = " + --wakeLockCount);
        }
    }

    public long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    public long getFreeMemory() {
        Runtime runtime = Runtime.getRuntime();

        // Room the heap can still grow, plus free space inside the current heap. For example, max
        // 256 MB, total 64 MB and free 10 MB gives 192 + 10 = 202 MB.
        long available = runtime.maxMemory() - runtime.totalMemory();

        available += runtime.freeMemory();

        return available;
    }
}
