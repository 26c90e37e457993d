/*
 * Names the two platforms the location code can distinguish.
 */
package unnamed;

public enum Platform {
    ios,
    android
}
