package unnamed;

import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

// this listener works when ads were successfully loaded
class LoadedListener implements AdsLoadedListener {

    AdsController owner;
    LoadedListener (AdsController owner) {
        this.owner = owner;
    }


    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        Log2.info(AdsController.TAG, "IMA AdsManager: Ads loaded");
        // The loader answered, so the timeout is stopped; interrupting its sleep skips posting
        // onAdRequestTimeout.
        if (owner.timeoutThread.isAlive())
            owner.timeoutThread.interrupt();
        owner.adsManager = adsManagerLoadedEvent.getAdsManager();
        // From here on, spot positions are rounded to the content player's granularity.
        owner.spotManager.setGranularity(owner.contentPlayer.getGranularity());
        // Both manager listeners reach the controller through owner.owner.
        owner.adsManager.addAdErrorListener(new ManagerErrorListener(this));
        owner.adsManager.addAdEventListener(new ManagerEventListener(this));
    }

}
