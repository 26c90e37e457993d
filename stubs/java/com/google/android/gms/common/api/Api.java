/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location / -base),
 * which no reachable registry serves for this support-library app. Locations come from the platform
 * LocationManager (the host: on Robolectric its shadow).
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
