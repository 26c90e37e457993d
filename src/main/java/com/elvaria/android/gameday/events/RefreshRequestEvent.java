/*
 * Empty marker message; subscribers react to its type alone.
 */
package com.elvaria.android.gameday.events;

public class RefreshRequestEvent {
}
