/*
 * Data-free message; posting it signals by type alone.
 */
package com.elvaria.android.gameday.events;

public class SponsorLoadedEvent {
}
