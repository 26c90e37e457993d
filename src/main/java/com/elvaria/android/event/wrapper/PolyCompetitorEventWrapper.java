package com.elvaria.android.event.wrapper;

import com.elvaria.android.model.schedule.Event;

/**
 * Wrapper for events with the "PolyCompetitorEvent" subtype, where many competitors take part
 * instead of a home and an away team.
 */
public class PolyCompetitorEventWrapper extends DefaultEventWrapper {
    public PolyCompetitorEventWrapper(Event event) {
        super(event);
    }
}
