package com.elvaria.android.event.wrapper;

import com.elvaria.android.model.schedule.Event;

/**
 * Wrapper for events with the "MediaEvent" subtype. The factory picks it before any sport code,
 * so a media event never gets a sport-specific wrapper.
 */
public class MediaEventWrapper extends DefaultEventWrapper {
    public MediaEventWrapper(Event event) {
        super(event);
    }
}
