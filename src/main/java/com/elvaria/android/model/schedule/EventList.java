/*
 * Holds a list of events in a public, directly assignable field.
 */
package com.elvaria.android.model.schedule;

import java.util.List;

public class EventList {
    public List<Event> events;
}
