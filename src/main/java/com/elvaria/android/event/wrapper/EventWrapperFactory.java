/*
 * Chooses the wrapper subclass for an event. Subtype markers are checked before the sport code,
 * then football, then baseball or softball, then basketball, with DefaultEventWrapper for
 * everything else, including a null event.
 */
package com.elvaria.android.event.wrapper;

import com.elvaria.android.model.schedule.Event;

/**
 * Static factory class to return proper implementation of event wrapper.
 */
public class EventWrapperFactory {
    protected static final String SPORT_CODE_BASEBALL = "m-basebl";
    protected static final String SPORT_CODE_FOOTBALL = "m-footbl";
    protected static final String SPORT_CODE_SOFTBALL = "w-softbl";
    protected static final String SPORT_CODE_SUFFIX_BASKETBALL = "baskbl";

    protected static final String SUBTYPE_MEDIA_EVENT = "MediaEvent";
    protected static final String SUBTYPE_POLY_COMPETITOR_EVENT = "PolyCompetitorEvent";

    public static EventWrapper getEventWrapper(Event event) {
        if (event == null) {
            return new DefaultEventWrapper(event);
        }

        if (event.getSubTypes() != null) {
            // MediaEvent is tested first, so an event carrying both subtypes gets a
            // MediaEventWrapper.
            if (event.getSubTypes().contains(SUBTYPE_MEDIA_EVENT)) {
                return new MediaEventWrapper(event);
            } else if (event.getSubTypes().contains(SUBTYPE_POLY_COMPETITOR_EVENT)) {
                return new PolyCompetitorEventWrapper(event);
            }
        }

        String sportCode = event.getSportCode();

        // Football, baseball and softball need a case-insensitive exact match, and softball shares
        // the baseball wrapper.
        if(SPORT_CODE_FOOTBALL.equalsIgnoreCase(sportCode)) {
            return new FootballEventWrapper(event);
        }

        if(SPORT_CODE_BASEBALL.equalsIgnoreCase(sportCode) || SPORT_CODE_SOFTBALL.equalsIgnoreCase(sportCode)) {
            return new BaseballEventWrapper(event);
        }

        // Basketball matches any code containing the suffix, case-sensitively, for example
        // "w-baskbl".
        if(sportCode != null && sportCode.contains(SPORT_CODE_SUFFIX_BASKETBALL)) {
            return new BasketballEventWrapper(event);
        }

        return new DefaultEventWrapper(event);
    }
}
