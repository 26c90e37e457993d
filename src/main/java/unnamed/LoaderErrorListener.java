package unnamed;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener;
import com.ooyala.android.imasdk.OoyalaIMAManager;
import com.ooyala.android.util.DebugMode;

// This listener handles errors that the ads loader might report.
// All of them are handled the same way: ad playback is marked as completed, so no ads play
class LoaderErrorListener implements AdErrorListener {

    OoyalaIMAManager owner;
    LoaderErrorListener (OoyalaIMAManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        DebugMode.logE(OoyalaIMAManager.TAG, "IMA AdsLoader Error: " + adErrorEvent.getError().getMessage() + "\n");
        DebugMode.logE(OoyalaIMAManager.TAG, "IMA AdsLoader Error: doing adPlayerCompleted()");
        // Set before notifying the ad player, so the flag is already true while
        // onAdPlayerCompleted runs and content plays without ads.
        owner.playerCompleted = true;
        owner.adPlayer.onAdPlayerCompleted();

    }
}
