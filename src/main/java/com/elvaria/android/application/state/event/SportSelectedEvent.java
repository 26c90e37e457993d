/*
 * Carries the sport that was selected, for the event's receivers.
 */
package com.elvaria.android.application.state.event;

import com.elvaria.android.model.appconfig.Sport;

public class SportSelectedEvent {

    public Sport sport;

    public SportSelectedEvent(Sport sport) {
        this.sport = sport;
    }
}
