package com.elvaria.android.model.schedule;

import java.util.List;

/**
 * The events of a schedule (or scores) feed.
 */
public class Schedule extends EventList {

    public List<Event> getEvents() {
        return events;
    }
}
