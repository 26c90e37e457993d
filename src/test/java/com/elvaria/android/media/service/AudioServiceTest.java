package com.elvaria.android.media.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.elvaria.core.R;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.item.Stream;
import com.ooyala.android.item.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    private static final String STREAM_URL = "http://127.0.0.1/audio/radio";

    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * The app's concrete service lives in gameday; this one supplies only the notification parts.
     */
    public static class RadioService extends AudioService {

        @Override
        protected PendingIntent getNotificationIntent() {
            return PendingIntent.getActivity(this, 0, new Intent(), 0);
        }

        @Override
        protected int getNotificationStatusBarIcon() {
            return R.drawable.ic_media_controls_play;
        }

        @Override
        protected ComponentName getRemoteClientComponent() {
            return null;
        }
    }

    public static class RadioIntentReceiver extends AudioIntentReceiver {

        @Override
        protected Class getServiceClass() {
            return RadioService.class;
        }
    }

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM_URL), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void lockScreenPlayResumesThePausedStream() {
        Intent play = new Intent(AudioService.ACTION_PLAY).putExtra(AudioService.EXTRA_STREAM_URL, STREAM_URL);
        RadioService service = Robolectric.buildService(RadioService.class, play).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioService.STATE_PLAYING, service.mState);

        service.onStartCommand(new Intent(AudioService.ACTION_PAUSE), 0, 2);
        assertEquals(AudioService.STATE_PAUSED, service.mState);

        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        new RadioIntentReceiver().onReceive(mContext, key);
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioService.STATE_PLAYING, service.mState);
        assertEquals(STREAM_URL, service.mStreamUrl);
    }

    @Test
    public void streamTokenPlaysTheUrlTheStreamSelectorPicks() {
        OoyalaPlayer.putContent(new Video("radio-token", Collections.singleton(new Stream("audio", STREAM_URL, 1, 0)), true));

        Intent play = new Intent(AudioService.ACTION_PLAY).putExtra(AudioService.EXTRA_STREAM_TOKEN, "radio-token");
        RadioService service = Robolectric.buildService(RadioService.class, play).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(STREAM_URL, service.mStreamUrl);
        assertEquals(AudioService.STATE_PLAYING, service.mState);
    }
}
