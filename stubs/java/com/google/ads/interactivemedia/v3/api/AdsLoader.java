package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for Google's IMA SDK (not served): the loader that answers an ads request.
 */
public interface AdsLoader {

    interface AdsLoadedListener {

        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }
}
