package com.elvaria.android.media.service;

import android.content.Context;
import android.media.AudioManager;

/**
 * Convenience class to deal with audio focus. This class deals with everything related to audio focus:
 * it can request and abandon focus, and will intercept focus change events and deliver them to an
 * {@link AudioFocusable}.
 * 
 * A user of this class must create it, passing a context and an AudioFocusable that will receive focus
 * events. It can then call {@link #requestAudioFocus} and {@link #abandonAudioFocus} as needed,
 * which will notify the AudioFocusable when actual focus events happen.
 * 
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
	private AudioManager mAudioManager;
	private AudioFocusable mFocusable;

	// was audio focus lost?
	private boolean mAudioFocusLost = false;

	public AudioFocusHelper(final Context ctx, final AudioFocusable focusable) {
		mAudioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		mFocusable = focusable;
	}

	/** Abandons audio focus. Returns whether request was successful or not. */
	public int abandonAudioFocus() {
		return mAudioManager.abandonAudioFocus(this);
	}

	@Override
	public void onAudioFocusChange(final int focusChange) {
		// focusGained fires only after a recorded loss, so a repeated GAIN is ignored. The loss
		// kinds map to (isTransient, canDuck) as LOSS (false, false), TRANSIENT (true, false) and
		// CAN_DUCK (true, true). Other codes are ignored.
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			if (mAudioFocusLost) {
				mFocusable.focusGained();
				mAudioFocusLost = false;
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			mAudioFocusLost = true;
			mFocusable.focusLost(false, false);
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			mAudioFocusLost = true;
			mFocusable.focusLost(true, false);
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			mAudioFocusLost = true;
			mFocusable.focusLost(true, true);
			break;
		}
	}

	/** Requests audio focus. Returns whether request was successful or not. */
	public int requestAudioFocus() {
		// Asks for long-term focus on the music stream. The return value is AudioManager's
		// request-granted or request-failed code, not a boolean.
		return mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}
}
