package com.elvaria.android.gameday.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.UiAutomation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.media.livestream.LiveStreamPlayerActivity;
import com.elvaria.android.media.ooyala.OoyalaVideoActivity;
import com.elvaria.stubs.host.AppHost;
import com.elvaria.stubs.server.FeedServer;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.item.Stream;
import com.ooyala.android.item.Video;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media tab from the app's start: the launcher's splash syncs the config from the stand-in feed
 * server and hands on to MainActivity, which opens on the media section, whose live and on-demand
 * feeds the server serves. AppHost plays the device (the audio service's starts, media streams,
 * the players' activities).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GamedayMediaFragmentTest {

    private static final String VOD_URL = "http://127.0.0.1/video/vod-1.mp4";

    private FeedServer mServer;
    private GamedayApplication mApp;
    private AppHost mHost;
    private MainActivity mActivity;
    private ListView mList;

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private Path mFeeds;

    @Before
    public void setUp() throws Exception {
        // a copy of the feeds, which a test can change
        Path feeds = new File(getClass().getResource("/mediascreens").toURI()).toPath();
        mFeeds = mFolder.newFolder("feeds").toPath();
        for (Path from : Files.walk(feeds).toArray(Path[]::new)) {
            Path to = mFeeds.resolve(feeds.relativize(from).toString());
            if (!Files.isDirectory(to)) {
                Files.copy(from, to);
            }
        }
        mServer = new FeedServer(mFeeds.toFile()).start();
        mApp = (GamedayApplication) RuntimeEnvironment.getApplication();
        // The app's config host setting, pointed at the stand-in server.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(GamedayApplication.CONFIG_HOST_PREFERENCE_NAME, mServer.getHost()).commit();
        // Ooyala's content servers, which can't be reached.
        for (String clip : new String[] {"vod-1", "vod-2"}) {
            OoyalaPlayer.putContent(new Video(clip, Collections.singleton(new Stream("mp4", VOD_URL, 1, 0)), false));
        }
        OoyalaPlayer.putContent(new Video("live-video", Collections.singleton(new Stream("mp4", VOD_URL, 1, 0)), true));

        // Launched as from the home screen, the splash syncs the config and hands on to MainActivity.
        mHost = new AppHost(mApp);
        mHost.launch();
        mActivity = (MainActivity) mHost.runUntil(MainActivity.class.getName(), 30000);
        for (int i = 0; i < 200 && (mediaFragment() == null || mediaFragment().getListView().getCount() < 5); i++) {
            mHost.run(100);
        }
        mList = mediaFragment().getListView();
    }

    @After
    public void tearDown() {
        // The buses, the feed loader and the agent are process-wide: the app ends as Android would end it.
        mHost.finish();
        mServer.stop();
    }

    @Test
    public void listsLiveAndOnDemandMediaWithTheirThumbnailsAndPagesAtTheEnd() throws Exception {
        // A row without a thumbnail of its own ends with the bundled one (the app's addresses fail).
        View live = showRow(R.id.away_team_label, "Visitors");
        for (int i = 0; i < 200 && thumbnailWidth(live) != 64; i++) {
            mHost.run(100);
        }
        assertEquals(64, thumbnailWidth(live));
        assertTrue(live.findViewById(R.id.default_media_header_for_live_now).isShown());
        assertEquals("Live now", ((TextView) live.findViewById(R.id.default_media_header_for_live_now)).getText().toString());
        assertEquals("Hosts", ((TextView) live.findViewById(R.id.home_team_label)).getText().toString());
        // No inline player band under rows that don't play.
        assertFalse(live.findViewById(R.id.video_inline_player_layout).isShown());
        // The audio-only show: its served thumbnail and its listen button.
        View show = showRow("Coach's show");
        assertTrue(show.findViewById(R.id.media_audio_button).isShown());
        assertFalse(show.findViewById(R.id.play_video_button).isShown());
        assertFalse(show.findViewById(R.id.video_inline_player_layout).isShown());
        assertEquals(32, thumbnailWidth(show));

        View highlights = showRow("Highlights");
        assertTrue(highlights.findViewById(R.id.default_media_header_for_on_demand).isShown());
        assertEquals("On demand", ((TextView) highlights.findViewById(R.id.default_media_header_for_on_demand)).getText().toString());
        assertTrue(highlights.findViewById(R.id.play_video_button).isShown());
        assertFalse(highlights.findViewById(R.id.scheduled_event_label).isShown());
        assertFalse(showRow("Press conference").findViewById(R.id.default_media_header_for_on_demand).isShown());

        // Scrolling to the list's end loads the next pages; the last one's clip is of today where
        // the user is (a day that starts or ends on another day in UTC): its row says Today.
        TimeZone utc = TimeZone.getDefault();
        TimeZone local = TimeZone.getTimeZone("GMT-12:00");
        Calendar clip = Calendar.getInstance(local);
        clip.set(Calendar.HOUR_OF_DAY, clip.get(Calendar.HOUR_OF_DAY) < 12 ? 23 : 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Files.write(mFeeds.resolve("media/ondemand-3.json"), ("{\"media\": [{\"uid\": \"vod-4\", \"title\": \"Training\", \"date\": \""
                + format.format(clip.getTime()) + "\", \"mediaType\": \"OD_VIDEO\"}]}").getBytes(StandardCharsets.UTF_8));
        TimeZone.setDefault(local);
        try {
            scrollToEnd();
            showRow("Season preview");
            scrollToEnd();
            assertEquals("Today", ((TextView) showRow("Training").findViewById(R.id.event_date)).getText().toString());
        } finally {
            TimeZone.setDefault(utc);
        }
    }

    @Test
    public void playPlaysInTheRowAndCoversOpenTheFullScreenPlayers() throws Exception {
        // The live stream (a source stream, no asset link) plays full screen and has no end; back returns to the list.
        showRow(R.id.away_team_label, "Visitors").findViewById(R.id.player_thumbnail_cover).performClick();
        mHost.run(2 * AppHost.MEDIA_DURATION_MS);
        assertTrue(mHost.isInFront(LiveStreamPlayerActivity.class.getName()));
        assertEquals("http://127.0.0.1/video/live.m3u8", shadowOf((VideoView) mHost.getActivity().findViewById(R.id.player)).getVideoURIString());
        mHost.getActivity().onBackPressed();
        mHost.run(500);
        assertTrue(mHost.isInFront(MainActivity.class.getName()));

        View live = showRow(R.id.away_team_label, "Visitors");
        live.findViewById(R.id.play_video_button).performClick();
        mHost.run(500);
        assertTrue(showRow(R.id.away_team_label, "Visitors").findViewById(R.id.video_inline_player_layout).isShown());

        View highlights = showRow("Highlights");
        highlights.findViewById(R.id.play_video_button).performClick();
        mHost.run(500);
        View player = showRow("Highlights").findViewById(R.id.video_inline_player_layout);
        assertTrue(player.isShown());
        // The player's dark surface covers the thumbnail and its PLAY button.
        assertEquals(Color.BLACK, ((ColorDrawable) player.getBackground()).getColor());

        // An on-demand clip plays full screen until its end, then the list is back.
        showRow("Press conference").findViewById(R.id.player_thumbnail_cover).performClick();
        mHost.run(500);
        assertTrue(mHost.isInFront(OoyalaVideoActivity.class.getName()));
        assertTrue(mHost.getActivity().findViewById(R.id.player).isShown());
        mHost.run(2 * AppHost.MEDIA_DURATION_MS);
        assertTrue(mHost.isInFront(MainActivity.class.getName()));
        assertTrue(showRow("Press conference").isShown());
    }

    /** A tall screen: its top sixth, where a row scrolled up parks in the PiP player, reaches below the list's top. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void scrollingAPlayingRowAwayParksItInThePictureInPicturePlayer() throws Exception {
        showRow("Highlights").findViewById(R.id.play_video_button).performClick();
        mHost.run(500);
        assertFalse(mActivity.findViewById(R.id.pip_player).isShown());

        scrollToEnd();
        assertTrue(mActivity.findViewById(R.id.pip_player).isShown());
    }

    @Test
    public void listenButtonPlaysTheLiveAudioUntilItsNotificationStopsIt() throws Exception {
        showRow(R.id.away_team_label, "Visitors").findViewById(R.id.play_video_button).performClick();
        mHost.run(500);

        // Live audio stops the inline video and plays on: a live stream has no end.
        showRow("Coach's show").findViewById(R.id.media_audio_button).performClick();
        mHost.run(2 * AppHost.MEDIA_DURATION_MS);
        View show = showRow("Coach's show");
        assertTrue(show.findViewById(R.id.media_audio_overlay).isShown());
        assertFalse(show.findViewById(R.id.media_audio_button).isShown());
        assertTrue(mActivity.findViewById(R.id.audio_button).isShown());
        View controls = notificationControls();
        assertEquals("Radio call", ((TextView) controls.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.ic_media_controls_stop, controlIcon(controls));

        // The notification's pause, then a headset's play key.
        controls.findViewById(R.id.playpause_button).performClick();
        mHost.run(500);
        assertEquals(R.drawable.ic_media_controls_play, controlIcon(notificationControls()));
        mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        mHost.run(500);
        assertEquals(R.drawable.ic_media_controls_stop, controlIcon(notificationControls()));

        // The notification's stop ends the service; the row offers to listen again, which plays again.
        notificationControls().findViewById(R.id.cancel_button).performClick();
        mHost.run(500);
        show = showRow("Coach's show");
        assertFalse(show.findViewById(R.id.media_audio_overlay).isShown());
        show.findViewById(R.id.media_audio_button).performClick();
        mHost.run(500);
        assertTrue(showRow("Coach's show").findViewById(R.id.media_audio_overlay).isShown());

        // Video again, in the row whose player the audio had stopped.
        showRow(R.id.away_team_label, "Visitors").findViewById(R.id.play_video_button).performClick();
        mHost.run(500);
        assertTrue(showRow(R.id.away_team_label, "Visitors").findViewById(R.id.video_inline_player_layout).isShown());
    }

    /** The live audio notification's controls, as the notification shade shows them. */
    private View notificationControls() {
        List<Notification> notifications = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return notifications.get(notifications.size() - 1).contentView.apply(mApp, new FrameLayout(mApp));
    }

    private static int controlIcon(View controls) {
        return shadowOf(((ImageView) controls.findViewById(R.id.playpause_button)).getDrawable()).getCreatedFromResId();
    }

    private static int thumbnailWidth(View row) {
        ImageView thumbnail = (ImageView) row.findViewById(R.id.media_thumbnail);
        assertTrue(thumbnail.isShown());
        return thumbnail.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() : 0;
    }

    /** A finger drags the list up until it can't scroll further (touch mode: no selected row). */
    private void scrollToEnd() {
        touch();
        for (int i = 0; i < 60 && mList.canScrollList(1); i++) {
            scroll(80);
        }
        mHost.run(500);
    }

    private void scroll(int dy) {
        for (int j = 0; j < 4; j++) {
            mList.scrollListBy(dy / 4);
        }
        mHost.run(100);
    }

    private static void touch() {
        long now = SystemClock.uptimeMillis();
        UiAutomation ui = InstrumentationRegistry.getInstrumentation().getUiAutomation();
        ui.injectInputEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0), true);
        ui.injectInputEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 200, 0), true);
    }

    /** Drags the list until the row with this title is on screen. */
    private View showRow(String title) {
        return showRow(R.id.event_name, title);
    }

    private View showRow(int id, String title) {
        for (int tries = 0; tries < 3; tries++) {
            touch();
            for (int i = 0; i < 60; i++) {
                for (int c = 0; c < mList.getChildCount(); c++) {
                    View child = mList.getChildAt(c);
                    TextView name = (TextView) child.findViewById(id);
                    if (name != null && title.equals(name.getText().toString()) && child.getTop() >= 0) {
                        return child;
                    }
                }
                scroll(40);
            }
            mList.setSelection(0);
            mHost.run(200);
        }
        throw new AssertionError("no row " + title);
    }

    private GamedayMediaFragment mediaFragment() {
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GamedayMediaFragment) {
                return (GamedayMediaFragment) fragment;
            }
        }
        return null;
    }
}
