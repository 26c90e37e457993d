package unnamed;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.ooyala.android.imasdk.OoyalaIMAManager;
import com.ooyala.android.util.DebugMode;

// listener error in case Manager is initialized, but something happened so that it's impossible to play ads
class ManagerErrorListener implements AdErrorEvent.AdErrorListener {


    LoadedListener owner;

    ManagerErrorListener (LoadedListener owner) {
        this.owner = owner;
    }


    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // Handled like a loader error: the controller is marked completed and the ad player
        // notified, so no ads play.
        DebugMode.logE(OoyalaIMAManager.TAG, "IMA AdsManager Error: " + adErrorEvent.getError().getMessage() + "\n");
        DebugMode.logE(OoyalaIMAManager.TAG, "IMA AdsLoader Error: doing adPlayerCompleted()");
        //in case everything went wrong we just do not play anything
        owner.owner.playerCompleted = true;
        owner.owner.adPlayer.onAdPlayerCompleted();
    }
}
