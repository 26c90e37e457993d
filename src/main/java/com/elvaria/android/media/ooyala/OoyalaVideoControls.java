package com.elvaria.android.media.ooyala;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayer.State;
import com.ooyala.android.OoyalaPlayerLayout;
import com.ooyala.android.ui.AbstractDefaultOoyalaPlayerControls;
import com.elvaria.core.R;

import java.util.Observable;
import java.util.Observer;

/**
 * Default video controls for an OoyalaPlayerLayout. These controls provide
 * seek, timers, and a play/pause button for the player.
 */
public class OoyalaVideoControls extends AbstractDefaultOoyalaPlayerControls implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Observer {

    /**
     * The Constant MARGIN_SIZE_DP.
     */
    public static final int MARGIN_SIZE_DP = 16;

    // Declare all programmatic UI already defined in Custom Controls
    /**
     * The m seek wrapper.
     */
    protected LinearLayout mSeekWrapper = null;
    /**
     * The m live wrapper.
     */
    protected LinearLayout mLiveWrapper = null;
    /**
     * The m ad wrapper.
     */
    protected LinearLayout mAdWrapper = null;
    /**
     * The m play pause button.
     */
    protected ImageButton mPlayPauseButton = null;
    /**
     * The m seek bar.
     */
    protected SeekBar mSeekBar = null;
    /**
     * The m curr time.
     */
    protected TextView mCurrTime = null;
    /**
     * The m duration.
     */
    protected TextView mDuration = null;
    /**
     * The m live indicator.
     */
    protected TextView mLiveIndicator = null;
    /**
     * The m spinner.
     */
    protected ProgressBar mSpinner = null;
    /**
     * The m seeking.
     */
    protected boolean mSeeking;
    /**
     * The m was playing before seeking.
     */
    protected boolean mWasPlaying;
    /**
     * The m is visible.
     */
    protected boolean mIsVisible = true;

    /**
     * Instantiates a new default ooyala video controls.
     *
     * @param player the player
     * @param layout the layout
     */
    public OoyalaVideoControls(OoyalaPlayer player, OoyalaPlayerLayout layout) {

        // Layout and player must be set before setupControls(), which inflates into the layout and
        // observes the player.
        this.setParentLayout(layout);
        this.setOoyalaPlayer(player);
        this.setupControls();
    }

    private void updatePlayPause() {

        if (_player.isPlaying()) {

            this.mPlayPauseButton.setImageResource(R.drawable.ic_media_player_controls_pause);

        } else {

            this.mPlayPauseButton.setImageResource(R.drawable.ic_media_player_controls_play);
        }
    }

    @Override
    public int bottomBarOffset() {
        return 99;
    }

    /**
     * Gets the checks if is player ready.
     *
     * @return the checks if is player ready
     */
    protected boolean getIsPlayerReady() {

        return _isPlayerReady;
    }

    /**
     * Gets the layout.
     *
     * @return the layout
     */
    protected OoyalaPlayerLayout getLayout() {

        return _layout;
    }

    /**
     * Gets the player.
     *
     * @return the player
     */
    protected OoyalaPlayer getPlayer() {

        return _player;
    }

    /**
     * Gets the video time display.
     *
     * @param millisecs the milliseconds
     * @return the video time display
     */
    protected String getVideoTimeDisplay(int millisecs) {

            /* Convert milliseconds to seconds */
        int seconds = millisecs / 1000;

        // A negative time is clamped, so it shows "00:00", the same as the initial text.
        if (seconds < 0) {
            seconds = 0;
        }

            /* Convert seconds to formatted time display */
        return DateUtils.formatElapsedTime(seconds);

    }

    @Override
    public void onClick(View v) {

        // Handle the play/pause button click
        if (v == mPlayPauseButton) {

            if (this.getPlayer().isPlaying()) {

                this.getPlayer().pause();

            } else {

                this.getPlayer().play();
            }

                    /* Update the state */
            show();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only drags by the user seek. setProgress in update() reports fromUser false, so
        // refreshing the bar never triggers a seek.
        if (fromUser) {

                    /*
                     * If this is a user generated seek, we seek the player, then update the seek
					 * bar manually.
					 */
            this.getPlayer().seekToPercent(progress);

                    /* Update seekbar progress display */
            update(null, null);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // While mSeeking is true, update() leaves the bar alone so the thumb is not pulled back
        // during a drag.
        this.mSeeking = true;
        this.mWasPlaying = this.getPlayer().isPlaying();

        this.getPlayer().pause();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        this.mSeeking = false;

        // Playback resumes only if it was playing when the drag began.
        if (this.mWasPlaying) {

            this.getPlayer().play();

        }

    }

    @Override
    public void setFullscreenButtonShowing(boolean setVisible) {
    }

    /**
     * Sets the checks if is player ready.
     *
     * @param isReady the new checks if is player ready
     */
    protected void setIsPlayerReady(boolean isReady) {

        _isPlayerReady = isReady;

    }

    @Override
    public void setVisible(boolean visible) {

        // update last known visibility
        mIsVisible = visible;
    }

    @Override
    protected void setupControls() {

        // Without a layout nothing is inflated and the player is not observed. The view fields
        // then stay null.
        if (this.getLayout() != null) {

            // Load Base Controls Layout
            View controls = View.inflate(this.getLayout().getContext(), R.layout.view_video_controls, null);

                    /* Setup Accessor Properties */
            _baseLayout = (FrameLayout) controls.findViewById(R.id.base_controls_layout);

                    /* Setup Play Pause Button */
            this.mPlayPauseButton = (ImageButton) controls.findViewById(R.id.button_play_pause);
            mPlayPauseButton.setOnClickListener(this);
            // Sets the correct icon before the first state notification arrives.
            this.updatePlayPause();

                    /* Setup Seeking */
            mSeekWrapper = (LinearLayout) controls.findViewById(R.id.seek_wrapper);
            mCurrTime = (TextView) controls.findViewById(R.id.textview_current);
            mCurrTime.setText("00:00");
            mSeekBar = (SeekBar) controls.findViewById(R.id.seekbar_progress);
            mSeekBar.setOnSeekBarChangeListener(this);
            mDuration = (TextView) controls.findViewById(R.id.textview_duration);
            mDuration.setText("00:00");

                    /* Setup Live */
            mLiveWrapper = (LinearLayout) controls.findViewById(R.id.live_wrapper);
            mLiveIndicator = (TextView) controls.findViewById(R.id.textview_live);

                    /* Setup Spinner */
            mSpinner = (ProgressBar) controls.findViewById(R.id.progress_indicator);

                    /* Setup Ad */
            mAdWrapper = (LinearLayout) controls.findViewById(R.id.ad_wrapper);

            // Apply View
            this.getLayout().addView(controls);

            // Hide By Default
            hide();

            // Attach Observer
            this.getPlayer().addObserver(this);

        }

    }

    /**
     * Toggle visibility.
     */
    public void toggleVisibility() {

        // if showing hide it
        if (this.isShowing()) {

            this.hide();

        } else {

            this.show();
        }
    }

    @Override
    public void update(Observable observable, Object data) {

        // Update seekbar progress if not seeking
        if (this.mSeekBar != null && !this.mSeeking) {

            this.mSeekBar.setProgress(_player.getPlayheadPercentage());
            this.mSeekBar.setSecondaryProgress(_player.getBufferPercentage());

        }

        // Update the duration and time
        if (this.mDuration != null && this.mCurrTime != null) {

            this.mDuration.setText(this.getVideoTimeDisplay(this.getPlayer().getDuration()));
            this.mCurrTime.setText(this.getVideoTimeDisplay(this.getPlayer().getPlayheadTime()));

        }

        // These are reference comparisons. Only notifications that pass these exact constant
        // string instances match; an equal but separate String falls through.
        if (data == "adStarted") {

            // The player counts as ready while an ad plays, and readiness is cleared again when
            // the ad ends, is skipped or fails.
            this.setIsPlayerReady(true);
            this.updateButtonStates();

        } else if (data == "adCompleted" || data == "adSkipped" || data == "adError") {

            this.setIsPlayerReady(false);
            this.updateButtonStates();

        } else if (data == "stateChanged") {

                    /* Hide Ad Controls */
            mAdWrapper.setVisibility(View.GONE);

            State state = this.getPlayer().getState();
            this.updateButtonStates();

            // if player currently setup or loading video
            if ((state == State.INIT || state == State.LOADING) && mIsVisible) {

                mSpinner.setVisibility(View.VISIBLE);

            } else {

                mSpinner.setVisibility(View.GONE);
            }

            if (state == State.READY || state == State.PLAYING || state == State.PAUSED) {

                this.setIsPlayerReady(true);
            }

            // if video suspended clear ready state and hide controls
            if (state == State.SUSPENDED) {

                this.setIsPlayerReady(false);
                this.hide();
            }

                    /* Show Controls if not init state */
            if (!this.isShowing()) {
                // Controls appear by themselves once playback is usable. They stay hidden while
                // loading, on error and when suspended.
                if (state != State.INIT && state != State.LOADING && state != State.ERROR && state != State.SUSPENDED) {
                    this.show();
                }
            }
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void updateButtonStates() {

        /* Button Play Pause */
        if (mPlayPauseButton != null) {

            this.updatePlayPause();
        }

        // With no current item, the wrappers keep their previous visibility.
        if (this.getPlayer().getCurrentItem() != null) {

            // Either flag alone counts as ad playback, which hides seeking and the live indicator.
            if (!this.getPlayer().isShowingAd() && !this.getPlayer().isInAdMode()) {

                /* Player Is Playing Actual Video */

                if (this.getPlayer().getCurrentItem().isLive()) {

                    // This is a live video
                    /* Hide Ad */
                    this.mAdWrapper.setVisibility(View.GONE);

                    /* Disable Seek */
                    this.mSeekWrapper.setVisibility(View.GONE);
                    this.mLiveWrapper.setVisibility(View.VISIBLE);

                } else {

                    // This is a vod video

                    /* Hide Ad */
                    this.mAdWrapper.setVisibility(View.GONE);

                    /* Enable Seek */
                    this.mSeekWrapper.setVisibility(View.VISIBLE);
                    this.mSeekWrapper.setEnabled(true);
                    this.mLiveWrapper.setVisibility(View.GONE);

                }

            } else {

                /* Player Is Playing Ad */

                /* Show Ad */
                this.mAdWrapper.setVisibility(View.VISIBLE);

                /* Disable Seek */
                this.mSeekWrapper.setVisibility(View.GONE);

                /* Disable Live */
                this.mLiveWrapper.setVisibility(View.GONE);
            }
        }
    }

}
