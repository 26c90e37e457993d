package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for Google's IMA SDK (not served): hands over the ads manager of a loaded ads response.
 */
public interface AdsManagerLoadedEvent {

    AdsManager getAdsManager();
}
