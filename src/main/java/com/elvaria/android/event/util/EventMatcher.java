/*
 * Adapts a match test on Event into a Predicate that returns the object itself when it is a
 * matching Event, and null otherwise.
 */
package com.elvaria.android.event.util;

import com.elvaria.android.model.schedule.Event;

public abstract class EventMatcher implements Predicate<Event> {

    public abstract boolean matches(Event subject);

    @Override
    public Event apply(Object subject) {
        if (subject instanceof Event) {
            final Event event = (Event) subject;

            if (this.matches(event)) {
                return event;
            }
        }

        return null;
    }
}
