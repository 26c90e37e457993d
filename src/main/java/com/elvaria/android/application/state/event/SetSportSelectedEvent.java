/*
 * Carries a sport that receivers should mark as selected.
 */
package com.elvaria.android.application.state.event;

import com.elvaria.android.model.appconfig.Sport;

public class SetSportSelectedEvent {

    public Sport sport;

    public SetSportSelectedEvent(Sport sport) {
        this.sport = sport;
    }
}
