package com.elvaria.android.media.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaria.android.gameday.services.GameDayAudioService;
import com.elvaria.core.R;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.item.Stream;
import com.ooyala.android.item.Video;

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

    @Test
    public void streamTokenPlaysTheUrlTheStreamSelectorPicks() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM_URL), new ShadowMediaPlayer.MediaInfo(600000, 0));
        OoyalaPlayer.putContent(new Video("radio-token", Collections.singleton(new Stream("audio", STREAM_URL, 1, 0)), true));

        Intent play = new Intent(AudioService.ACTION_PLAY).putExtra(AudioService.EXTRA_STREAM_TOKEN, "radio-token")
                .putExtra(AudioService.EXTRA_STREAM_TITLE, "Radio call");
        GameDayAudioService service = Robolectric.buildService(GameDayAudioService.class, play).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        // the notification shows the stream playing (its play/pause control shows stop while playing)
        Notification notification = shadowOf(service).getLastForegroundNotification();
        View controls = notification.contentView.apply(mContext, new FrameLayout(mContext));
        assertEquals("Radio call", ((TextView) controls.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.ic_media_controls_stop,
                shadowOf(((ImageView) controls.findViewById(R.id.playpause_button)).getDrawable()).getCreatedFromResId());
    }
}
