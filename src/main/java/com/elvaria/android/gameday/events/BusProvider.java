/*
 * Hands every caller the same single Otto Bus, created once when the class loads.
 */
package com.elvaria.android.gameday.events;

import com.squareup.otto.Bus;

public class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
