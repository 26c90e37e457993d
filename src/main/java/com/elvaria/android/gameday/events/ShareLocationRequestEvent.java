/*
 * Marker message with no data; only its type matters when posted.
 */
package com.elvaria.android.gameday.events;

public class ShareLocationRequestEvent {
}
