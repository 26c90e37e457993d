package com.elvaria.android.media.ooyala;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.elvaria.android.media.livestream.LiveStreamPlayerActivity;
import com.elvaria.core.R;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.item.Stream;
import com.ooyala.android.item.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OoyalaVideoActivityTest {

    private static final String STREAM_URL = "http://127.0.0.1/live/stream.m3u8";

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void standardVideoPlaysPausesAndSeeks() {
        Intent intent = OoyalaVideoActivity.getStandardIntent(mContext, OoyalaVideoActivity.class, STREAM_URL, false);
        OoyalaVideoActivity activity = Robolectric.buildActivity(OoyalaVideoActivity.class, intent).setup().get();
        VideoView videoView = (VideoView) activity.findViewById(R.id.player);
        ShadowVideoView video = shadowOf(videoView);
        assertEquals(STREAM_URL, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // a touch shows the controls, whose button pauses and plays again
        video.setDuration(200000);
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.findViewById(R.id.button_play_pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        activity.findViewById(R.id.button_play_pause).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // the seek bar counts per mille of the duration
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar_progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 250, true);
        assertEquals(50000, videoView.getCurrentPosition());
        assertEquals("00:50", ((TextView) activity.findViewById(R.id.textview_current)).getText().toString());
    }

    @Test
    public void liveStreamPlaysItsUrlAndFinishesOnCompletion() {
        Intent intent = new Intent(mContext, LiveStreamPlayerActivity.class).setData(Uri.parse(STREAM_URL));
        LiveStreamPlayerActivity activity = Robolectric.buildActivity(LiveStreamPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.player));
        assertEquals(STREAM_URL, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ooyalaVideoPlaysTheAssetAndClosesAtItsEnd() {
        String url = "http://127.0.0.1/video/asset.mp4";
        OoyalaPlayer.putContent(new Video("asset-1", Collections.singleton(new Stream("mp4", url, 1, 0)), false));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 0));

        Intent intent = OoyalaVideoActivity.getIntent(mContext, "asset-1", "pcode", "www.example.com");
        OoyalaVideoActivity activity = Robolectric.buildActivity(OoyalaVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("asset-1", activity.mOoyalaPlayer.getEmbedCode());
        assertEquals(OoyalaPlayer.State.PLAYING, activity.mOoyalaPlayer.getState());
        assertTrue(activity.mOoyalaControls.isShowing());

        // the screen closes when the video has played to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ooyalaErrorShowsTheErrorDialog() {
        Intent intent = OoyalaVideoActivity.getIntent(mContext, "asset-without-content", "pcode", "www.example.com");
        OoyalaVideoActivity activity = Robolectric.buildActivity(OoyalaVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mContext.getString(R.string.text_media_error_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
