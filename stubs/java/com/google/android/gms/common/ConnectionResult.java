/*
 * Stand-in for Google Play services location (com.google.android.gms:play-services-location / -base),
 * which no reachable registry serves for this support-library app. Locations come from the platform
 * LocationManager (the host: on Robolectric its shadow).
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }
}
