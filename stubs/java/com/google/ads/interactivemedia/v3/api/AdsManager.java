package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for Google's IMA SDK (not served): plays the ads of a loaded ads response.
 */
public interface AdsManager {

    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);
}
