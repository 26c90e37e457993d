/*
 * Builds a bottom-docked playback bar (play/pause button, seek bar, elapsed and total time, or a
 * live label) and shows it on an anchor ViewGroup for a MediaPlayerControl. setAnchorView inflates
 * the child views and must come before show, which adds this view to the anchor, refreshes
 * progress and queues messages on MessageHandler. The handler reposts SHOW_PROGRESS about once a
 * second while playing and not dragging, and a delayed FADE_OUT removes the bar again through
 * hide. Seek positions are thousandths of the duration, converted to and from milliseconds.
 */
package com.elvaria.android.media.ooyala;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvaria.core.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class SLVideoControls extends FrameLayout {
	/**
	 * Package-private so MessageHandler can read it; a null player makes most methods and every
	 * handler message do nothing.
	 */
	MediaController.MediaPlayerControl mPlayer;
	private ViewGroup mAnchor;
	private View mRoot;
	private ProgressBar mProgress;
	TextView mCurrentTime;
	private TextView mDurationTime;
	private TextView mLiveText;
	private boolean mIsLive;
	/**
	 * True while this view is attached to mAnchor by show; hide clears it.
	 */
	boolean mIsShowing;
	boolean mIsDragging;


	private ViewGroup mSeekWrapper;
	private ViewGroup mLiveWrapper;

	private static final int DEFAULT_TIMEOUT = 3000;
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;

	private ImageButton mPlayPauseButton;
	private SeekBar mSeekBar;

	private StringBuilder mFormatBuilder;
	private Formatter mFormatter;

	/**
	 * Built with the constructing thread's looper, so its messages run on that thread.
	 */
	Handler mHandler = new MessageHandler(this);

	private View.OnClickListener mPlayPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			doPauseResume();
			show(DEFAULT_TIMEOUT);
		}
	};

    public SLVideoControls(final Context context) {
        this(context, null);
    }

    public SLVideoControls(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SLVideoControls(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Needs the views created by setAnchorView once a player is set, since only mPlayer is
     * null-checked here.
     */
    private void disableUnsupportedButtons() {
		if (mPlayer != null) {
			if (!mPlayer.canPause()) {
				mPlayPauseButton.setVisibility(View.GONE);
			} else {
				mPlayPauseButton.setVisibility(View.VISIBLE);
			}

			if (mIsLive) {
				mSeekWrapper.setVisibility(View.GONE);
				mLiveWrapper.setVisibility(View.VISIBLE);
			} else {
				mSeekWrapper.setVisibility(View.VISIBLE);
				mLiveWrapper.setVisibility(View.GONE);
			}
		}
	}

	final void doPauseResume() {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
			} else {
				mPlayer.start();
			}
			updatePlayPause();
		}
	}

	private View initControls() {
		mRoot = LayoutInflater.from(getContext()).inflate(R.layout.view_video_controls, null);

		mPlayPauseButton = (ImageButton) mRoot.findViewById(R.id.button_play_pause);
		mCurrentTime = (TextView) mRoot.findViewById(R.id.textview_current);
		mDurationTime = (TextView) mRoot.findViewById(R.id.textview_duration);
		mLiveText = (TextView) mRoot.findViewById(R.id.textview_live);
		mLiveWrapper = (ViewGroup) mRoot.findViewById(R.id.live_wrapper);
		mSeekWrapper = (ViewGroup) mRoot.findViewById(R.id.seek_wrapper);
		mProgress = (ProgressBar) mRoot.findViewById(R.id.progress_indicator);
		mSeekBar = (SeekBar) mRoot.findViewById(R.id.seekbar_progress);

		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

		mProgress.setVisibility(View.GONE);

		mPlayPauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				doPauseResume();
				show();
			}
		});

		mSeekBar.setOnSeekBarChangeListener(mSeekListener);
		// Progress runs from 0 to 1000, so each step is a thousandth of the duration.
		mSeekBar.setMax(1000);

		return mRoot;
	}

	private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(final SeekBar bar, final int progress, final boolean fromuser) {
			if (mPlayer == null || !fromuser) {
				// We're not interested in programmatically generated changes to
				// the progress bar's position.
				return;
			}

			long duration = mPlayer.getDuration();
			// Maps the bar position back to milliseconds: with a 200000 ms duration, progress 250
			// seeks to 50000 ms.
			long newposition = (duration * progress) / 1000L;
			mPlayer.seekTo((int) newposition);

			if (mCurrentTime != null) {
				mCurrentTime.setText(stringForTime((int) newposition));
			}
		}

		@Override
		public void onStartTrackingTouch(final SeekBar bar) {
			// The one-hour timeout keeps the controls up during a drag. It replaces any pending fade,
			// even when the controls are already showing.
			show(60 * 60 * 1000);
			mIsDragging = true;
			// Remove all cycle updates (to prevent extra seek operations)
			mHandler.removeMessages(SHOW_PROGRESS);
		}

		@Override
		public void onStopTrackingTouch(final SeekBar bar) {
			mIsDragging = false;
			// Refreshes the bar from the player after the drag; show then restarts the periodic
			// updates removed on touch start and sets a normal fade.
			setProgress();
			updatePlayPause();
			show(DEFAULT_TIMEOUT);
		}
	};

	/**
	 * Formats milliseconds as h:mm:ss from one hour up, else mm:ss; 3725000 ms is 3725 s, giving
	 * 1:02:05, while 65000 ms gives 01:05.
	 */
	final String stringForTime(final int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// The formatter appends into this shared builder, so without clearing it each result would
		// carry the text of earlier calls.
		mFormatBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	public void hide() {
		if (mAnchor == null) {
			return;
		}

		// An IllegalArgumentException from removing the view is caught, and the view is marked
		// hidden either way.
		try {
			mAnchor.removeView(this);
			mHandler.removeMessages(SHOW_PROGRESS);
		} catch (IllegalArgumentException ex) {
		}
		mIsShowing = false;
	}

	public boolean isShowing() {
		return mIsShowing;
	}

	/**
	 * Clears any earlier children and re-inflates, so each call replaces the child views; show
	 * later adds this view to the stored anchor.
	 */
	public void setAnchorView(final ViewGroup root) {
		mAnchor = root;

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		removeAllViews();
		View v = initControls();
		addView(v, frameParams);
	}

	public void setIsLive(final boolean isLive) {
		mIsLive = isLive;

		disableUnsupportedButtons();
	}

	public void setMediaPlayer(final MediaController.MediaPlayerControl player) {
		mPlayer = player;
		updatePlayPause();
	}

	/**
	 * Skipped during a drag so the thumb stays where the user holds it. The return value is always
	 * 0.
	 */
	public int setProgress() {
		if (mPlayer == null || mIsDragging) {
			return 0;
		}

		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		// A duration of zero or less hides the seek bar and both times; with 30000 ms played of
		// 120000 ms the bar is set to 250.
		if (duration > 0) {
			// use long to avoid overflow
			long pos = 1000L * position / duration;
			mSeekBar.setProgress((int) pos);
			mSeekBar.setVisibility(View.VISIBLE);
			mDurationTime.setText(stringForTime(duration));
			mDurationTime.setVisibility(View.VISIBLE);
			mCurrentTime.setText(stringForTime(position));
			mCurrentTime.setVisibility(View.VISIBLE);
		} else {
			mSeekBar.setVisibility(View.GONE);
			mCurrentTime.setVisibility(View.GONE);
			mDurationTime.setVisibility(View.GONE);
		}

		return 0;
	}

	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	public void show(final int timeout) {
		// Only the first call attaches the bar, at the bottom of the anchor with wrap-content
		// height; later calls just restart the timers.
		if (!mIsShowing && mAnchor != null) {
			setProgress();
			mPlayPauseButton.requestFocus();
			disableUnsupportedButtons();

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			mAnchor.addView(this, params);

			mIsShowing = true;
		}

		if (mIsShowing) {
			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.sendEmptyMessage(SHOW_PROGRESS);
			Message msg = mHandler.obtainMessage(FADE_OUT);
			// A timeout of 0 schedules no fade and leaves any fade already queued; otherwise the
			// old fade is replaced so the latest timeout wins.
			if (timeout != 0) {
				mHandler.removeMessages(FADE_OUT);
				mHandler.sendMessageDelayed(msg, timeout);
			}
		}

		updatePlayPause();
	}

	public void updatePlayPause() {
		// The views are null until setAnchorView runs, so setMediaPlayer may be called before it
		// without effect on the button.
		if (mRoot == null || mPlayPauseButton == null || mPlayer == null) {
			return;
		}

		if (mPlayer.isPlaying()) {
			mPlayPauseButton.setImageResource(R.drawable.ic_media_controls_pause);
		} else {
			mPlayPauseButton.setImageResource(R.drawable.ic_media_controls_play);
		}
	}

	/**
	 * Static and holding only a WeakReference, so queued messages do not keep the controls or
	 * their context from being collected.
	 */
	static class MessageHandler extends Handler {

		private final WeakReference<SLVideoControls> mView;

		public MessageHandler(final SLVideoControls view) {
			mView = new WeakReference<SLVideoControls>(view);
		}

		@Override
		public void handleMessage(Message msg) {

			int pos;
			SLVideoControls view = mView.get();
			if (view == null || view.mPlayer == null) {
				return;
			}

			switch (msg.what) {
			case SLVideoControls.FADE_OUT:
				view.hide();
				break;
			case SLVideoControls.SHOW_PROGRESS:
				// setProgress returns 0, so pos % 1000 is 0 and the next update comes 1000 ms
				// later; updates stop once playback pauses, a drag starts or the bar hides, and
				// show restarts them.
				pos = view.setProgress();
				if (!view.mIsDragging && view.mIsShowing && view.mPlayer.isPlaying()) {
					msg = obtainMessage(SLVideoControls.SHOW_PROGRESS);
					sendMessageDelayed(msg, 1000 - (pos % 1000));
				}
				break;
			default:
				break;
			}
		}

	}
}
