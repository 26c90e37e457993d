package com.ooyala.android.imasdk;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.ooyala.android.OoyalaPlayer;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Ooyala player SDK's IMA ad manager (not served). It requests no ads, so a
 * player's content plays without ads, as when IMA has no fill: ad playback counts as completed from
 * the start. It holds the state the manager's own listeners (unnamed.LoadedListener,
 * ManagerEventListener, ManagerErrorListener, LoaderErrorListener, AdRequestTimeoutThread) work on.
 */
public class OoyalaIMAManager {

    public static final String TAG = "OoyalaIMAManager";

    public Thread timeoutThread = new Thread();
    public AdsManager adsManager;
    public ContentPlayer contentPlayer;
    public AdPlayer adPlayer;
    public SpotManager spotManager;
    public Set<Integer> cuePoints;
    public boolean playerCompleted = true;
    public boolean allAdsCompleted = true;
    public boolean waitingForClick;
    private Map<String, String> mAdTagParameters;

    public OoyalaIMAManager(OoyalaPlayer player) {
        contentPlayer = new ContentPlayer(player);
        adPlayer = new AdPlayer(player);
        spotManager = new SpotManager(player);
    }

    public void addCompanionSlot(ViewGroup container, int width, int height) {
    }

    public void setAdTagParameters(Map<String, String> parameters) {
        mAdTagParameters = parameters;
    }

    public void skipAd() {
        adPlayer.onContentResumeRequested();
    }

    /**
     * No ads answered in time: content plays without them.
     */
    public void onAdRequestTimeout() {
        playerCompleted = true;
        adPlayer.onAdPlayerCompleted();
    }

    /**
     * Pauses and resumes the content around ads.
     */
    public static class ContentPlayer {

        private final OoyalaPlayer mPlayer;

        ContentPlayer(OoyalaPlayer player) {
            mPlayer = player;
        }

        public int getGranularity() {
            return 1000;
        }

        public void pauseContent() {
            mPlayer.pause();
        }

        public void resumeContent() {
            mPlayer.play();
        }
    }

    /**
     * Hands the content back and forth between ads.
     */
    public static class AdPlayer {

        private final OoyalaPlayer mPlayer;

        AdPlayer(OoyalaPlayer player) {
            mPlayer = player;
        }

        public void onAdPlayerCompleted() {
        }

        public void onContentPauseRequested() {
            mPlayer.pause();
        }

        public void onContentResumeRequested() {
            mPlayer.play();
        }
    }

    /**
     * Where the content stands, for placing ad spots.
     */
    public static class SpotManager {

        private final OoyalaPlayer mPlayer;
        private int mGranularity;

        SpotManager(OoyalaPlayer player) {
            mPlayer = player;
        }

        public void setGranularity(int granularity) {
            mGranularity = granularity;
        }

        public int getCurrentPosition() {
            return mPlayer.getPlayheadTime();
        }
    }
}
