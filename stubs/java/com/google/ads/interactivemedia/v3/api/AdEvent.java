package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for Google's IMA SDK (not served): an event of an ad while the ads manager plays it.
 */
public interface AdEvent {

    AdEventType getType();

    interface AdEventListener {

        void onAdEvent(AdEvent adEvent);
    }

    enum AdEventType {
        LOADED, CLICKED, RESUMED, SKIPPED, ALL_ADS_COMPLETED, CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED
    }
}
