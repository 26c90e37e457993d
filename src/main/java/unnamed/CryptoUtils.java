package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Hashing and the AES key that protects what the agent keeps on the device (credentials, the
 * record cache, the device info copy). The key is made once per install and kept in the
 * preferences, so data written by an earlier run can still be read.
 */
public class CryptoUtils {
	private static byte[] encryptionKey = null;

	/**
	 * SHA-1 of the UTF-8 bytes as 40 lower-case hex digits.
	 */
	public static String hash(String input) {
		try {
			return StringUtils.toHex(Platform2.sha1Digest(input.getBytes("UTF-8")));
		} catch (Exception e) {
			LogFacade.error("CryptoUtils: hash failed - " + e.getMessage());
			return null;
		}
	}

	/**
	 * The install's 16 byte AES key, or null if it could not be made.
	 */
	public static synchronized byte[] getEncryptionKey() {
		if (encryptionKey == null) {
			try {
				SharedPreferences prefs = AppContext2.getContext().getSharedPreferences("ZDASettings", Context.MODE_PRIVATE);
				String stored = prefs.getString("encryptionKey", null);
				if (stored == null) {
					byte[] key = new byte[16];
					new SecureRandom().nextBytes(key);
					stored = StringUtils.toHex(key);
					prefs.edit().putString("encryptionKey", stored).commit();
				}
				encryptionKey = StringUtils.fromHex(stored);
			} catch (Exception e) {
				LogFacade.error("CryptoUtils: no encryption key - " + e.getMessage());
			}
		}
		return encryptionKey;
	}

	/**
	 * The key for data at rest; the same on every call of one install.
	 */
	public static byte[] generateKey() {
		return getEncryptionKey();
	}
}
