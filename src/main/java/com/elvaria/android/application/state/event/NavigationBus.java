/*
 * Holds one process-wide Otto bus that enforces main-thread use; the private constructor prevents
 * instances.
 */
package com.elvaria.android.application.state.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class NavigationBus {

    private static Bus BUS;

    static {
        BUS = new Bus(ThreadEnforcer.MAIN);
    }

    private NavigationBus() {}

    public static Bus getInstance() {
        return BUS;
    }
}
