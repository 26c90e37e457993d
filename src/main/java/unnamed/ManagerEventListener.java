/*
 * Reacts to events from the loaded ads manager by changing shared state on the owning manager. It
 * records completion, forwards skips and pauses content on a click-through, resuming it
 * afterwards. It also relays content pause and resume requests to the ad player.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.ooyala.android.imasdk.OoyalaIMAManager;
import com.ooyala.android.util.DebugMode;

import java.util.HashSet;
import java.util.Set;

// listener for events while manager is playing
class ManagerEventListener implements AdEvent.AdEventListener {

    LoadedListener owner;
    ManagerEventListener (LoadedListener owner) {
        this.owner = owner;
    }
    @Override
    public void onAdEvent(AdEvent adEvent) {
        DebugMode.logI(OoyalaIMAManager.TAG, "IMA AdsManager Event: " + adEvent.getType());
        switch (adEvent.getType()) {

            case LOADED:
                DebugMode.logI(OoyalaIMAManager.TAG, "IMA Ad Manager: Ads Loaded");
                break;

            case ALL_ADS_COMPLETED:
                owner.owner.allAdsCompleted = true;
                break;

            case SKIPPED:
                owner.owner.skipAd();
                break;

            //resume playback after a click-through
            case RESUMED:
                // Only a resume that follows a click handled here restarts content; the flag is
                // then cleared, so a later resume without a new click does nothing.
                if (owner.owner.waitingForClick) {
                    owner.owner.contentPlayer.resumeContent();
                    owner.owner.waitingForClick = false;
                }
                break;

            //pause playback on click-through
            case CLICKED:
                owner.owner.contentPlayer.pauseContent();
                owner.owner.waitingForClick = true;
                break;

            case CONTENT_PAUSE_REQUESTED:
                int pausePosition = owner.owner.spotManager.getCurrentPosition();
                owner.owner.adPlayer.onContentPauseRequested();
                //keep only the non-zero cue points at or after the pause position
                Set<Integer> cuepoints = new HashSet<Integer>();
                // A null list, or one holding at most one cue point, yields an empty set. For
                // example, cue points {0, 10, 30} at pause position 20 leave {30}.
                if (owner.owner.cuePoints != null && owner.owner.cuePoints.size() > 1) {
                    for (Integer c : owner.owner.cuePoints) {
                        if (c != 0 && c >= pausePosition)
                            cuepoints.add(c);
                    }
                }
                // The filtered set replaces the owner's cue points, so the zero cue point and
                // those before the pause are dropped from the owner's state.
                owner.owner.cuePoints = cuepoints;
                break;

            case CONTENT_RESUME_REQUESTED:
                owner.owner.adPlayer.onContentResumeRequested();
        }
    }
}
