/*
 * Turns audio-becoming-noisy broadcasts and media-button presses into explicit intents for the
 * service class a subclass returns, choosing an action string and adding extras that mark the
 * command as coming from a media key and whether audio focus should be kept. Noisy audio always
 * maps to a pause; other actions and unmapped keys start nothing.
 */
package com.elvaria.android.media.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;

public abstract class AudioIntentReceiver extends BroadcastReceiver {
    private static final String TAG = AudioIntentReceiver.class.getSimpleName();

    protected abstract Class getServiceClass();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Intent i = new Intent();
        i.setClass(context.getApplicationContext(), getServiceClass());

        if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            // Noisy output, such as headphones being unplugged, pauses playback while asking the
            // service to keep audio focus.
            i.setAction("com.elvaria.android.media.service.AudioService.PAUSE");
            i.putExtra("extra_keep_audio_focus", true);
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // Only key-down events are handled, so a press yields one command instead of one for
            // the down and one for the up event.
            if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return;
            }
            switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // RESUME is the only mapped key sent without the keep-audio-focus extra.
                i.setAction("com.elvaria.android.media.service.AudioService.RESUME");
                i.putExtra("extra_from_lockscreen", true);
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                i.setAction("com.elvaria.android.media.service.AudioService.TOGGLE_PLAYPAUSE");
                i.putExtra("extra_from_lockscreen", true);
                i.putExtra("extra_keep_audio_focus", true);
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                i.setAction("com.elvaria.android.media.service.AudioService.PAUSE");
                i.putExtra("extra_from_lockscreen", true);
                i.putExtra("extra_keep_audio_focus", true);
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                i.setAction("com.elvaria.android.media.service.AudioService.STOP");
                i.putExtra("extra_from_lockscreen", true);
                i.putExtra("extra_keep_audio_focus", true);
                break;
            }
        }

        // A new Intent has no action, so other broadcast actions and unlisted key codes leave it
        // empty and no service is started.
        if (!TextUtils.isEmpty(i.getAction())) {
            context.startService(i);
        }
    }
}
