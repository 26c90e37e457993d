/*
 * Empty marker message; when posted, its type alone carries the meaning.
 */
package com.elvaria.android.gameday.events;

public class CloseAppEvent {
}
