/*
 * Mutable bus message holding a list of events and a header type. Both start null and are filled
 * through the setters after construction, so a subscriber may see null for either one if it was
 * never set.
 */
package com.elvaria.android.gameday.events;

import com.elvaria.android.gameday.utils.HeaderType;
import com.elvaria.android.model.schedule.Event;

import java.util.List;

public class LiveMediaUpdatedEvent {

    private List<Event> events;
    private HeaderType headerType;

    public List<Event> getEvents() {
        return events;
    }

    public HeaderType getHeaderType() {
        return headerType;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public void setHeaderType(HeaderType headerType) {
        this.headerType = headerType;
    }
}
