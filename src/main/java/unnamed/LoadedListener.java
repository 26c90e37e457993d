/*
 * Handles a successful ad load by cancelling the request timeout, storing the ads manager on the
 * owner, copying the content player's granularity into the spot manager and attaching error and
 * event listeners.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.ooyala.android.imasdk.OoyalaIMAManager;
import com.ooyala.android.util.DebugMode;

// this listener works when ads were successfully loaded
class LoadedListener implements AdsLoadedListener {

    OoyalaIMAManager owner;
    LoadedListener (OoyalaIMAManager owner) {
        this.owner = owner;
    }


    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        DebugMode.logI(OoyalaIMAManager.TAG, "IMA AdsManager: Ads loaded");
        // Interrupting the still-sleeping timeout thread stops it from reporting a timeout after
        // ads have arrived.
        if (owner.timeoutThread.isAlive())
            owner.timeoutThread.interrupt();
        owner.adsManager = adsManagerLoadedEvent.getAdsManager();
        owner.spotManager.setGranularity(owner.contentPlayer.getGranularity());
        owner.adsManager.addAdErrorListener(new ManagerErrorListener(this));
        owner.adsManager.addAdEventListener(new ManagerEventListener(this));
    }

}
