/*
 * The sources that can cause a communication: place entry, place exit, a time trigger, or an
 * instant push.
 */
package unnamed;

public enum TriggerType {
    PLACE_ENTRY,
    PLACE_EXIT,
    TIME_TRIGGERED,
    INSTANT_PUSH
}
