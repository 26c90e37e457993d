/*
 * Chooses the EventDelegate class for an event's sport code: the football code gives
 * FootballEventDelegate, either basketball code gives BasketballEventDelegate, and anything else,
 * including a null event or code, gives the base EventDelegate.
 */
package com.elvaria.android.event.model;

import android.content.Context;

import com.elvaria.android.model.schedule.Event;

public class EventDelegateFactory {

    private static final String SPORT_CODE_FOOTBALL = "m-footbl";
    private static final String SPORT_CODE_MENS_BASKETBALL = "m-baskbl";
    private static final String SPORT_CODE_WOMENS_BASKETBALL = "w-baskbl";

    public static EventDelegate getEventDelegate(Event event, Context context) {

        return getEventDelegate(event, context, null);
    }

    public static EventDelegate getEventDelegate(Event event, Context context, String eventIconBaseUrl) {
        EventDelegate delegate = null;
        if (event != null && event.getSportCode() != null) {
            if (event.getSportCode().equalsIgnoreCase(SPORT_CODE_FOOTBALL)) {
                delegate = new FootballEventDelegate(event, context, eventIconBaseUrl);
            }
            else if (event.getSportCode().equals(SPORT_CODE_MENS_BASKETBALL) || event.getSportCode().equals(SPORT_CODE_WOMENS_BASKETBALL)) {
                delegate = new BasketballEventDelegate(event, context, eventIconBaseUrl);
            }
        }
        if (delegate == null) {
            delegate = new EventDelegate(event, context, eventIconBaseUrl);
        }
        return delegate;
    }

}
