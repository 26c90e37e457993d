package com.elvaria.android.media.ooyala;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.elvaria.android.media.livestream.LiveStreamPlayerActivity;
import com.elvaria.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;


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
        ImageButton button = (ImageButton) activity.findViewById(R.id.button_play_pause);
        button.performClick();
        assertEquals(R.drawable.ic_media_controls_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.ic_media_controls_pause, shadowOf(button.getDrawable()).getCreatedFromResId());

        // the seek bar counts per mille of the duration
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar_progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 250, true);
        assertEquals("00:50", ((TextView) activity.findViewById(R.id.textview_current)).getText().toString());
    }

    @Test
    public void liveStreamFinishesAtItsEnd() {
        Intent intent = new Intent(mContext, LiveStreamPlayerActivity.class).setData(Uri.parse(STREAM_URL));
        LiveStreamPlayerActivity activity = Robolectric.buildActivity(LiveStreamPlayerActivity.class, intent).setup().get();
        // the host plays a live stream without end: the test ends it
        shadowOf((VideoView) activity.findViewById(R.id.player)).getOnCompletionListener().onCompletion(null);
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
