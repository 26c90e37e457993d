/*
 * Answers capability questions from an SDK level and a version string fixed at construction. Most
 * answers come from fixed SDK thresholds, and the level 19 cases also check the version string
 * against 4.4.3.
 */
package unnamed;

public final class PlatformVersion {
    private int sdkVersion;
    private String versionString;

    public PlatformVersion(int sdkVersion, String versionString) {
        this.sdkVersion = sdkVersion;
        this.versionString = versionString;
    }

    /**
     * Determines whether the version string is equal to or greater than 4.4.3.
     *
     * @return True if the version string is equal to or greater than 4.4.3
     */
    private boolean isPlayServicesVersionSupported() {
        return VersionUtil.compareVersions(this.versionString, "4.4.3") >= 0;
    }

    public final boolean isHoneycombMr1OrLater() {
        return this.sdkVersion >= 11;
    }

    /**
     * Level 21 and above is always supported. Levels 19 and 20 need foregroundLoiteringEnabled and
     * a version string of at least 4.4.3; for example, level 19 with 4.4.2 gives false. Anything
     * lower is false.
     */
    public final boolean supportsFeature(boolean foregroundLoiteringEnabled) {
        boolean supported;
        if (this.sdkVersion >= 21) {
            supported = true;
        } else if (this.sdkVersion >= 19 && foregroundLoiteringEnabled) {
            supported = this.isPlayServicesVersionSupported();
        } else {
            supported = false;
        }

        return supported;
    }

    public final boolean isIceCreamSandwichOrLater() {
        return this.sdkVersion >= 14;
    }

    public final boolean isKitKatExact() {
        return this.sdkVersion == 19 && this.isPlayServicesVersionSupported();
    }

    public final boolean isMarshmallowOrLater() {
        return this.sdkVersion >= 23;
    }
}
