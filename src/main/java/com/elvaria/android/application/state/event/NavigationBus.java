package com.elvaria.android.application.state.event;

import unnamed.ciq;
import unnamed.cjb;

/**
 * Holds one shared instance, created once when the class loads. The private constructor blocks
 * other instances.
 */
public class NavigationBus {

    private static ciq BUS;

    static {
        BUS = new ciq(cjb.b);
    }

    private NavigationBus() {}

    public static ciq getInstance() {
        return BUS;
    }
}
