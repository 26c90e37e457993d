/*
 * Carries the updated list of sports to the event's receivers.
 */
package com.elvaria.android.application.state.event;

import com.elvaria.android.model.appconfig.Sport;

import java.util.List;

public class SportsUpdatedEvent {

    public List<Sport> sports;

    public SportsUpdatedEvent(List<Sport> sports) {
        this.sports = sports;
    }
}
