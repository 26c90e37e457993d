package com.elvaria.android.gameday.events;

import unnamed.EventBus;

/**
 * Holds the one bus every poster and subscriber must share. It cannot be instantiated.
 */
public class BusProvider {
    private static final EventBus BUS = new EventBus();

    private BusProvider() {
    }

    public static EventBus getInstance() {
        return BUS;
    }
}
