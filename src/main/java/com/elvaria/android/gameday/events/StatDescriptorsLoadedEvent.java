/*
 * Empty marker type; subscribers are notified without any payload.
 */
package com.elvaria.android.gameday.events;

public class StatDescriptorsLoadedEvent {
}
