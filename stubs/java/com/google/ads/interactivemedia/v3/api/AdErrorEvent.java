package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for Google's IMA SDK (not served): the event an ad error arrives in.
 */
public interface AdErrorEvent {

    AdError getError();

    interface AdErrorListener {

        void onAdError(AdErrorEvent adErrorEvent);
    }
}
