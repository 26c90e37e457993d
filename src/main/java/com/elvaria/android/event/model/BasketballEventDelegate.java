/*
 * Basketball variant of the event delegate that always reports possession as Unknown, so
 * getHomeTeamInPossession and getAwayTeamInPossession inherited from EventDelegate both return
 * false.
 */
package com.elvaria.android.event.model;

import android.content.Context;

import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventTeamDesignator;

public class BasketballEventDelegate extends EventDelegate {

    public BasketballEventDelegate(Event event, Context context) {
        super(event, context);
    }

    public BasketballEventDelegate(Event event, Context context, String eventIconBaseUrl) {
        super(event, context, eventIconBaseUrl);
    }

    @Override
    public EventTeamDesignator getTeamInPossession() {
        return EventTeamDesignator.Unknown;
    }

}
