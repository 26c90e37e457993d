package com.elvaria.android.gameday.fragment;

import android.app.Notification;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.services.GameDayAudioService;
import com.elvaria.android.media.livestream.LiveStreamPlayerActivity;
import com.elvaria.android.media.ooyala.OoyalaVideoActivity;
import com.elvaria.android.media.service.AudioService;
import com.elvaria.stubs.host.AppHost;
import com.elvaria.stubs.server.FeedServer;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.item.Stream;
import com.ooyala.android.item.Video;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media tab from the app's start: the launcher's splash syncs the config from the stand-in feed
 * server and hands on to MainActivity, which opens on the media section, whose live and on-demand
 * feeds the server serves. AppHost plays the device; the test hands the started intents to the
 * audio service, as Android would; ShadowMediaPlayer plays the streams.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GamedayMediaFragmentTest {

    private static final String VOD_URL = "http://127.0.0.1/video/vod-1.mp4";
    private static final String RADIO_URL = "http://127.0.0.1/audio/radio";

    private FeedServer mServer;
    private GamedayApplication mApp;
    private GameDayAudioService mAudioService;
    private AppHost mHost;
    private MainActivity mActivity;
    private GamedayMediaFragment mFragment;

    @Before
    public void setUp() throws Exception {
        mServer = new FeedServer(new File(getClass().getResource("/mediascreens").toURI())).start();
        mApp = (GamedayApplication) RuntimeEnvironment.getApplication();
        // The app's config host setting, pointed at the stand-in server.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(GamedayApplication.CONFIG_HOST_PREFERENCE_NAME, mServer.getHost()).commit();
        OoyalaPlayer.putContent(new Video("vod-1", Collections.singleton(new Stream("mp4", VOD_URL, 1, 0)), false));
        OoyalaPlayer.putContent(new Video("live-video", Collections.singleton(new Stream("mp4", VOD_URL, 1, 0)), true));

        // The device's part: syncs, the splash clip, bound services. The audio service's binder is
        // this test's instance, to which the started intents are handed.
        mHost = new AppHost(mApp);
        // Streams last long enough not to end while the test looks at them.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        mAudioService = Robolectric.buildService(GameDayAudioService.class).create().get();
        Intent bind = new Intent().setComponent(new ComponentName(mApp, GameDayAudioService.class));
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), mAudioService.onBind(bind));

        // Launched as from the home screen, the splash syncs the config and hands on to MainActivity.
        mHost.launch();
        mActivity = (MainActivity) mHost.runUntil(MainActivity.class.getName(), 30000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                mFragment = mediaFragment();
                return mFragment != null && mFragment.getListView().getCount() > 3;
            }
        });
    }

    @After
    public void tearDown() {
        // The buses, the feed loader and the agent are process-wide: the app ends as Android would end it.
        mHost.finish();
        mServer.stop();
    }

    @Test
    public void listsLiveAndOnDemandMediaUnderHeadersAndPagesAtTheEnd() throws Exception {
        ListView list = mFragment.getListView();
        View live = row(0);
        assertEquals(View.VISIBLE, live.findViewById(R.id.default_media_header_for_live_now).getVisibility());
        assertEquals("Visitors", text(live, R.id.away_team_label));
        assertEquals("Hosts", text(live, R.id.home_team_label));
        View firstOnDemand = row(1);
        assertEquals("Highlights", text(firstOnDemand, R.id.event_name));
        assertEquals(View.VISIBLE, firstOnDemand.findViewById(R.id.default_media_header_for_on_demand).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.default_media_header_for_on_demand).getVisibility());

        // Scrolling to the list's end loads the next page, then an empty page ends the paging.
        scrollToEnd(list);
        assertEquals("Season preview", text(row(3), R.id.event_name));
        scrollToEnd(list);
        assertEquals(3, mFragment.currentOnDemandMediaPage);
        scrollToEnd(list);
        assertEquals(3, mFragment.currentOnDemandMediaPage);
    }

    @Test
    public void playPlaysInTheRowAndCoversOpenTheFullScreenPlayers() throws Exception {
        View live = showRow(R.id.away_team_label, "Visitors");
        live.findViewById(R.id.player_thumbnail_cover).performClick();
        Intent liveStream = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(LiveStreamPlayerActivity.class.getName(), liveStream.getComponent().getClassName());
        assertEquals("http://127.0.0.1/video/live.m3u8", liveStream.getDataString());
        live.findViewById(R.id.play_video_button).performClick();
        idle();
        assertEquals("live-video", mActivity.mPlayer.getEmbedCode());
        assertTrue(mActivity.mPlayer.isPlaying());

        View highlights = showRow("Highlights");
        highlights.findViewById(R.id.play_video_button).performClick();
        idle();
        assertEquals("vod-1", mActivity.mPlayer.getEmbedCode());
        assertTrue(mActivity.mPlayer.isPlaying());
        assertEquals(View.VISIBLE, highlights.findViewById(R.id.video_inline_player_layout).getVisibility());
        assertEquals(View.GONE, highlights.findViewById(R.id.player_thumbnail_cover).getVisibility());

        showRow("Press conference").findViewById(R.id.player_thumbnail_cover).performClick();
        Intent video = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(OoyalaVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vod-2", video.getStringExtra(OoyalaVideoActivity.EXTRA_ASSET_ID));
    }

    /** A tall screen: its top sixth, where a row scrolled up parks in the PiP player, reaches below the list's top. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void scrollingAPlayingRowAwayParksItInThePictureInPicturePlayer() throws Exception {
        showRow("Highlights").findViewById(R.id.play_video_button).performClick();
        idle();
        assertEquals(View.GONE, mActivity.mDraggableOoyalaPlayerView.getVisibility());

        scrollToEnd(mFragment.getListView());
        assertEquals(View.VISIBLE, mActivity.mDraggableOoyalaPlayerView.getVisibility());
        assertEquals("vod-1", mActivity.mPlayer.getEmbedCode());
        assertTrue(mActivity.mPlayer.isPlaying());
    }

    @Test
    public void audioButtonPlaysLiveAudioThroughTheAudioService() throws Exception {
        View live = showRow(R.id.away_team_label, "Visitors");
        live.findViewById(R.id.media_audio_button).performClick();
        Intent play = nextAudioServiceIntent();
        assertEquals(AudioService.ACTION_PLAY, play.getAction());
        assertEquals(RADIO_URL, play.getStringExtra(AudioService.EXTRA_STREAM_URL));
        idle();
        assertEquals(AudioService.STATE_PLAYING, mFragment.mAudioState);
        // The state broadcast reaches the list: the row shows the playing overlay.
        live = showRow(R.id.away_team_label, "Visitors");
        assertEquals(View.VISIBLE, live.findViewById(R.id.media_audio_overlay).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.media_audio_button).getVisibility());

        // The notification's pause, a headset's pause key, the notification's stop.
        Notification notification = shadowOf(mAudioService).getLastForegroundNotification();
        View controls = notification.contentView.apply(mApp, new FrameLayout(mApp));
        assertEquals("Radio call", ((TextView) controls.findViewById(R.id.title)).getText().toString());
        controls.findViewById(R.id.playpause_button).performClick();
        nextAudioServiceIntent();
        assertEquals(AudioService.STATE_PAUSED, mFragment.mAudioState);

        service(AudioService.ACTION_RESUME);
        assertEquals(AudioService.STATE_PLAYING, mFragment.mAudioState);
        mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        idle();
        nextAudioServiceIntent();
        assertEquals(AudioService.STATE_PAUSED, mFragment.mAudioState);

        controls.findViewById(R.id.cancel_button).performClick();
        nextAudioServiceIntent();
        assertEquals(AudioService.STATE_STOPPED, mFragment.mAudioState);
        live = showRow(R.id.away_team_label, "Visitors");
        assertEquals(View.VISIBLE, live.findViewById(R.id.media_audio_button).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.media_audio_overlay).getVisibility());
    }

    /** The host's part: the next intent started for the audio service is handed to it. */
    private Intent nextAudioServiceIntent() throws Exception {
        idle();
        Intent intent = shadowOf(mApp).getNextStartedService();
        // A bind is no start command.
        while (intent.getAction() == null) {
            intent = shadowOf(mApp).getNextStartedService();
        }
        assertEquals(GameDayAudioService.class.getName(), intent.getComponent().getClassName());
        mAudioService.onStartCommand(intent, 0, 1);
        idle();
        return intent;
    }

    private void service(String action) throws Exception {
        mAudioService.onStartCommand(new Intent(action).setClass(mApp, GameDayAudioService.class), 0, 1);
        idle();
    }

    /** A finger drags the list up until it can't scroll further (touch mode: no selected row). */
    private void scrollToEnd(ListView list) throws Exception {
        touch();
        for (int i = 0; i < 60 && list.canScrollList(1); i++) {
            scroll(list, 80);
        }
        idle();
    }

    private void scroll(ListView list, int dy) throws Exception {
        for (int j = 0; j < 4; j++) {
            list.scrollListBy(dy / 4);
        }
        idle();
    }

    private static void touch() {
        long now = SystemClock.uptimeMillis();
        UiAutomation ui = InstrumentationRegistry.getInstrumentation().getUiAutomation();
        ui.injectInputEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0), true);
        ui.injectInputEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 200, 0), true);
    }

    /** Drags the list until the row with this title is on screen. */
    private View showRow(String title) throws Exception {
        return showRow(R.id.event_name, title);
    }

    private View showRow(int id, String title) throws Exception {
        ListView list = mFragment.getListView();
        // The live and on-demand feeds arrive apart: a row not there yet is looked for again from the top.
        for (int tries = 0; tries < 20; tries++) {
            touch();
            for (int i = 0; i < 60; i++) {
                for (int c = 0; c < list.getChildCount(); c++) {
                    View child = list.getChildAt(c);
                    TextView name = (TextView) child.findViewById(id);
                    if (name != null && title.equals(name.getText().toString()) && child.getTop() >= 0) {
                        return child;
                    }
                }
                scroll(list, 40);
            }
            list.setSelection(0);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no row " + title);
    }

    private View row(int position) {
        ListView list = mFragment.getListView();
        return mFragment.getListAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private GamedayMediaFragment mediaFragment() {
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GamedayMediaFragment) {
                return (GamedayMediaFragment) fragment;
            }
        }
        return null;
    }

    /** Runs the main looper while the feed server's answers arrive. */
    private void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the app's time pass (its sport and section arrive on delayed posts) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
