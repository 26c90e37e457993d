/*
 * Bus message carrying a single enabled flag, fixed at construction.
 */
package com.elvaria.android.gameday.events;

public class LocationServicesChangedEvent {
    public boolean enabled;

    public LocationServicesChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
