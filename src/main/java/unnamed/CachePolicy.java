/*
 * Chooses whether CachePolicySet keeps the newest or the strongest-signal duplicate device.
 */
package unnamed;

public enum CachePolicy {
   KEEP_LATEST,
   KEEP_STRONGEST;
}
