/*
 * Payload-free message whose class is the whole signal.
 */
package com.elvaria.android.gameday.events;

public class TicketsLinkClickedEvent {
}
