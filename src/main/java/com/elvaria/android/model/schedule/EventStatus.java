/*
 * Enumerates event states, with UNKNOWN declared first as ordinal zero.
 */
package com.elvaria.android.model.schedule;

public enum EventStatus {
    UNKNOWN,
    PRE_GAME,
    IN_PROGRESS,
    FINAL,
    CANCELLED,
    DELAYED,
    SCHEDULED,
    POSTPONED,
}
