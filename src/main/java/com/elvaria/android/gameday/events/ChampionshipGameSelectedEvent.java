/*
 * Bus message pairing a schedule Event with a Tag in public fields; the constructor takes the
 * event first.
 */
package com.elvaria.android.gameday.events;

import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.Tag;

public class ChampionshipGameSelectedEvent {
    public Tag tag;
    public Event event;

    public ChampionshipGameSelectedEvent(Event event, Tag tag) {
        this.event = event;
        this.tag = tag;
    }
}
