/*
 * Bus message wrapping a Twitter AppSession in its public appSession field.
 */
package com.elvaria.android.gameday.events;

import com.twitter.sdk.android.core.AppSession;

public class TwitterAuthenticatedEvent {
    public AppSession appSession;

    public TwitterAuthenticatedEvent(AppSession authResult) {
        this.appSession = authResult;
    }
}
