package com.elvaria.android.model.media;

import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventList;

import java.util.List;

/**
 * The events that carry media, as the media events feed lists them.
 */
public class MediaEvents extends EventList {

    public List<Event> getEvents() {
        return events;
    }
}
