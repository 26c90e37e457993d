/*
 * Carries the ad unit ID for which a new ad is requested.
 */
package com.elvaria.android.application.state.event;

public class RequestNewAdEvent {

    public String adUnitId;

    public RequestNewAdEvent(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
