/*
 * Bus message for the result of an event feed load. It carries either a loaded Event or a failure
 * flag. A separate flag, set afterwards through the setter, marks whether the event is the
 * featured one.
 */
package com.elvaria.android.gameday.events;

import com.elvaria.android.model.schedule.Event;

public class EventUpdateEvent {
    private Event mEvent;
    private boolean mEventUpdateFailed = false;
    private boolean isFeaturedEvent;

    public EventUpdateEvent(Event event) {
        mEvent = event;
        mEventUpdateFailed = false;
    }

    /**
     * The failure form leaves mEvent null, so getEvent returns null for it.
     */
    public EventUpdateEvent(boolean isEventUpdateFailed) {
        this.mEventUpdateFailed = isEventUpdateFailed;
    }

    public Event getEvent() {
        return mEvent;
    }

    public boolean getEventUpdateFailed() {
        return mEventUpdateFailed;
    }

    public boolean isFeaturedEvent() {
        return isFeaturedEvent;
    }

    public void setFeaturedEvent(boolean isFeaturedEvent) {
        this.isFeaturedEvent = isFeaturedEvent;
    }
}
