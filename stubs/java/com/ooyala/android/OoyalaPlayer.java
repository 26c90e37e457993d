package com.ooyala.android;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ooyala.android.item.Stream;
import com.ooyala.android.item.Video;
import com.ooyala.android.ui.LayoutController;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Stand-in for the Ooyala player SDK (not served). The player plays the stream that the global
 * stream selector picks from its embed code's streams with an android MediaPlayer, keeps its state
 * and notifies its observers by the SDK's notification names.
 * <p/>
 * Ooyala's content servers, which turn an embed code into streams, can't be reached: the host (a
 * test or the runner) registers the content an embed code has with {@link #putContent(Video)}.
 * An embed code without content ends in the "error" notification, as a failed lookup would.
 */
public class OoyalaPlayer extends Observable implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    public static final String STATE_CHANGED_NOTIFICATION = "stateChanged";
    public static final String TIME_CHANGED_NOTIFICATION = "timeChanged";
    public static final String PLAY_COMPLETED_NOTIFICATION = "playCompleted";
    public static final String ERROR_NOTIFICATION = "error";

    public enum State {
        INIT, LOADING, READY, PLAYING, PAUSED, COMPLETED, SUSPENDED, ERROR
    }

    /**
     * Allows HLS streams (see {@link Stream#isPlayable(Stream)}).
     */
    public static boolean enableHLS = false;

    private static final Map<String, Video> sContent = new HashMap<String, Video>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPcode;
    private final PlayerDomain mDomain;
    private LayoutController mLayoutController;
    private String mEmbedCode;
    private String mAdSetCode;
    private Video mCurrentItem;
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mPlayQueued;
    private boolean mFullscreen;
    private int mPlayheadTime;
    private int mBufferPercentage;
    private State mState = State.INIT;
    private State mStateBeforeSuspend;

    private final Runnable mTimeChanged = new Runnable() {
        @Override
        public void run() {
            if (mState == State.PLAYING) {
                sendNotification(TIME_CHANGED_NOTIFICATION);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public OoyalaPlayer(String pcode, PlayerDomain domain) {
        mPcode = pcode;
        mDomain = domain;
    }

    public static void putContent(Video video) {
        sContent.put(video.getEmbedCode(), video);
    }

    public void setLayoutController(LayoutController layoutController) {
        mLayoutController = layoutController;
    }

    public boolean setEmbedCode(String embedCode) {
        return setEmbedCodeWithAdSetCode(embedCode, null);
    }

    /**
     * Starts loading the embed code's content; its streams go to the global stream selector once
     * the content arrives. Returns false for an empty embed code.
     */
    public boolean setEmbedCodeWithAdSetCode(final String embedCode, String adSetCode) {
        if (TextUtils.isEmpty(embedCode)) {
            return false;
        }
        releaseMediaPlayer();
        mEmbedCode = embedCode;
        mAdSetCode = adSetCode;
        mCurrentItem = null;
        mPlayQueued = false;
        mPlayheadTime = 0;
        setState(State.LOADING);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (embedCode.equals(mEmbedCode)) {
                    load(sContent.get(embedCode));
                }
            }
        });
        return true;
    }

    private void load(Video video) {
        Stream stream = video == null ? null : Stream.bestStream(video.getStreams());
        if (stream == null) {
            fail();
            return;
        }
        mCurrentItem = video;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mMediaPlayer.setDataSource(stream.getUrl());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    public String getEmbedCode() {
        return mEmbedCode;
    }

    public Video getCurrentItem() {
        return mCurrentItem;
    }

    public State getState() {
        return mState;
    }

    /**
     * Plays now when ready, or as soon as the content is ready.
     */
    public void play() {
        if (mPrepared) {
            mMediaPlayer.start();
            setState(State.PLAYING);
            mHandler.postDelayed(mTimeChanged, 1000);
        } else if (mState == State.INIT || mState == State.LOADING) {
            mPlayQueued = true;
        }
    }

    public void pause() {
        mPlayQueued = false;
        if (mState == State.PLAYING) {
            mMediaPlayer.pause();
            setState(State.PAUSED);
        }
    }

    /**
     * Stops playback until {@link #resume()}, keeping the playhead.
     */
    public void suspend() {
        if (mPrepared && mState != State.SUSPENDED) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mStateBeforeSuspend = mState;
            setState(State.SUSPENDED);
        }
    }

    public void resume() {
        if (mState == State.SUSPENDED) {
            if (mStateBeforeSuspend == State.PLAYING) {
                play();
            } else {
                setState(mStateBeforeSuspend);
            }
        }
    }

    /**
     * Releases the player; the playhead stays readable.
     */
    public void destroy() {
        mPlayheadTime = getPlayheadTime();
        releaseMediaPlayer();
        deleteObservers();
        if (mLayoutController != null && mLayoutController.getLayout() instanceof OoyalaPlayerLayout) {
            ((OoyalaPlayerLayout) mLayoutController.getLayout()).setLayoutController(null);
        }
    }

    /**
     * Moves the playhead, in milliseconds; before the content is ready the time is kept for it.
     */
    public void seek(int timeInMillis) {
        if (mPrepared) {
            mMediaPlayer.seekTo(timeInMillis);
        } else {
            mPlayheadTime = timeInMillis;
        }
    }

    public void seekToPercent(int percent) {
        seek((int) ((long) getDuration() * percent / 100));
    }

    public boolean isPlaying() {
        return mState == State.PLAYING;
    }

    public boolean isShowingAd() {
        return false;
    }

    public boolean isInAdMode() {
        return false;
    }

    public int getPlayheadTime() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : mPlayheadTime;
    }

    public int getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public int getPlayheadPercentage() {
        int duration = getDuration();
        return duration > 0 ? (int) ((long) getPlayheadTime() * 100 / duration) : 0;
    }

    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    public void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPrepared = true;
        if (mPlayheadTime > 0) {
            mMediaPlayer.seekTo(mPlayheadTime);
        }
        setState(State.READY);
        if (mPlayQueued) {
            mPlayQueued = false;
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        setState(State.COMPLETED);
        sendNotification(PLAY_COMPLETED_NOTIFICATION);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        fail();
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        mBufferPercentage = percent;
    }

    private void fail() {
        releaseMediaPlayer();
        setState(State.ERROR);
        sendNotification(ERROR_NOTIFICATION);
    }

    private void releaseMediaPlayer() {
        mHandler.removeCallbacks(mTimeChanged);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    private void setState(State state) {
        if (mState != state) {
            mState = state;
            sendNotification(STATE_CHANGED_NOTIFICATION);
        }
    }

    private void sendNotification(String notification) {
        setChanged();
        notifyObservers(notification);
    }
}
