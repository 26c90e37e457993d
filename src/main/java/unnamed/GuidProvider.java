/*
 * Supplies a device GUID. It comes from memory first, then from the prefs key "guid", else from a
 * hash of the Android ID and package name, or from a random UUID when those are missing.
 */
package unnamed;

import java.util.UUID;

public class GuidProvider {
    private String guid = null;

    private String generateGuid() {
        String str = null;
        String deviceId = DeviceInfo.getAndroidId();
        String packageName = DeviceInfo.getPackageName();

        if (StringUtils.isEmpty(deviceId) == false && StringUtils.isEmpty(packageName) == false) {
            String hash = CryptoUtils.hash(deviceId + packageName);
            // The hash needs at least 20 characters and is split 8-4-4-4-rest, so a 40-character
            // hash gives groups of 8, 4, 4, 4 and 20. A shorter hash falls through to a random
            // UUID.
            if (hash.length() > 19) {
                str = hash.substring(0, 8) + "-" + hash.substring(8, 12) + "-" + hash.substring(12, 16) + "-" + hash.substring(16, 20)
                        + "-" + hash.substring(20);
            }
        }

        // Somehow we didn't get the device ID and app ID, generate a random GUID.
        if (str == null) {
            LogFacade.warn("Unable to get device ID or app ID, generating a random GUID.");

            str = UUID.randomUUID().toString();

            // Save the random GUID straight away.
            if (str != null) {
                // Only the random GUID is written to prefs here, so the same value is loaded on
                // later calls after restart.
                ZdaAgent.getInstance().getPrefs().putString("guid", str);
            }
        }

        return str;
    }

    public synchronized String getGuid() throws Exception {
        // Synchronized lazy load, so concurrent callers get one value. A failure throws and leaves
        // guid null for the next attempt.
        if (guid == null) {
            // Try loading a previously saved GUID first.
            guid = ZdaAgent.getInstance().getPrefs().getString("guid");
            if (guid != null) {
                LogFacade.debug("Loaded GUID: " + guid);
            } else {
                guid = generateGuid();

                if (guid == null) {
                    throw new Exception("Failed to generate a GUID");
                }

                LogFacade.debug("Generated GUID: " + guid);
            }
        }

        return guid;
    }
}
