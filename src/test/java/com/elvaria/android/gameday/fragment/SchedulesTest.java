package com.elvaria.android.gameday.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.view.ScheduleImageView;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.model.schedule.EmptyEvent;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.Play;
import com.elvaria.stubs.host.AppHost;
import com.elvaria.stubs.server.FeedServer;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Delayed;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * The schedules tab, the schedule image and the bracket from the app's start, with their feeds on
 * the stand-in feed server (a copy of src/test/resources/schedules, so that a test can change a
 * feed while the app runs).
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulesTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private File mData;
    private FeedServer mServer;
    private AppHost mHost;
    private GamedayApplication mApp;

    @Before
    public void setUp() throws Exception {
        mData = mFolder.newFolder("schedules");
        Path source = new File(getClass().getResource("/schedules").toURI()).toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = mData.toPath().resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        mServer = new FeedServer(mData).start();
        mApp = (GamedayApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(GamedayApplication.CONFIG_HOST_PREFERENCE_NAME, mServer.getHost()).commit();
        // The device's clock for the app's scheduled reloads is the main looper's, which AppHost.run
        // lets pass.
        mApp.scheduler = new MainLooperScheduler();
        mHost = new AppHost(mApp);
        mHost.launch();
        mHost.runUntil(MainActivity.class.getName(), 30000);
        assertTrue(String.valueOf(mHost.getActivity()), mHost.getActivity() instanceof MainActivity);
        mHost.run(2000);
    }

    @After
    public void tearDown() {
        // The buses and the feed loader are process-wide: the app ends as Android would end it.
        mHost.finish();
        mServer.stop();
    }

    private Fragment content() {
        return ((FragmentActivity) mHost.getActivity()).getSupportFragmentManager().findFragmentByTag("content_fragment");
    }

    private Fragment select(String sectionId) {
        Section section = new Section();
        section.setId(sectionId);
        NavigationBus.getInstance().post(new SectionSelectedEvent(section));
        mHost.run(2000);
        return content();
    }

    private static List<String> eventIds(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Event && !(item instanceof EmptyEvent)) {
                ids.add(((Event) item).getId());
            }
        }
        return ids;
    }

    private static String event(String id, Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "{\"id\": \"" + id + "\", \"eventType\": \"HeadToHeadEvent\", \"subTypes\": [\"HeadToHeadEvent\"], \"sportCode\": \"fb\","
                + " \"eventStatus\": \"pre-game\", \"dateTimeType\": \"date_time\", \"eventDate\": \"" + format.format(date) + "\","
                + " \"participants\": [{\"homeOrAway\": \"away\", \"schoolCode\": \"iowa\", \"schoolName\": \"Iowa\", \"schoolAlias\": \"IOWA\"},"
                + " {\"homeOrAway\": \"home\", \"schoolCode\": \"abc\", \"schoolName\": \"Elvaria\", \"schoolAlias\": \"ELV\"}]}";
    }

    @Test
    public void schedulesTabSwitchesBetweenSchoolTop25AndConference() {
        ListView list = ((ScoresAndSchedulesFragment) select("schedules")).getListView();
        assertEquals("[g1]", eventIds(list).toString());

        mHost.getActivity().findViewById(R.id.header_top25_text_view).performClick();
        mHost.run(1000);
        assertEquals("[t1, t2]", eventIds(list).toString());

        mHost.getActivity().findViewById(R.id.header_conference_text_view).performClick();
        mHost.run(1000);
        assertEquals("[c1]", eventIds(list).toString());
    }

    @Test
    public void schedulesScrollToTodaysGameAndPollTheFeed() throws Exception {
        long now = System.currentTimeMillis();
        long day = TimeUnit.DAYS.toMillis(1);
        StringBuilder events = new StringBuilder();
        for (int i = 12; i > 0; i--) {
            events.append(event("past" + i, new Date(now - i * day))).append(",\n");
        }
        events.append(event("today", new Date(now)));
        File calendar = new File(mData, "fb/calendar.json");
        Files.write(calendar.toPath(), ("{\"events\": [" + events + "]}").getBytes(StandardCharsets.UTF_8));

        ListView list = ((ScoresAndSchedulesFragment) select("schedules")).getListView();
        assertEquals("today", ((Event) list.getItemAtPosition(list.getFirstVisiblePosition())).getId());

        events.append(",\n").append(event("next", new Date(now + 7 * day)));
        Files.write(calendar.toPath(), ("{\"events\": [" + events + "]}").getBytes(StandardCharsets.UTF_8));
        mHost.run(31000);
        assertTrue(eventIds(list).toString(), eventIds(list).contains("next"));
    }

    @Test
    public void anImageScheduleShowsItsImage() {
        Sport basketball = mApp.getAppState().getSports().get(1);
        NavigationBus.getInstance().post(new SportSelectedEvent(basketball));
        mHost.run(2000);
        ListView list = ((ScoresAndSchedulesFragment) select("schedules")).getListView();
        mHost.run(2000);
        ScheduleImageView schedule = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ScheduleImageView) {
                schedule = (ScheduleImageView) list.getChildAt(i);
            }
        }
        assertNotNull(schedule);
        ImageView image = (ImageView) schedule.findViewById(R.id.scheduleBackgroundImage);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        assertFalse(mHost.getActivity().findViewById(R.id.header_school_text_view).isShown());
    }

    private static String plays(GameCenterFragment gameCenter) {
        String plays = "";
        for (int i = 0; i < gameCenter.getListAdapter().getCount(); i++) {
            Object item = gameCenter.getListAdapter().getItem(i);
            if (item instanceof Play) {
                plays += ((Play) item).getText();
            }
        }
        return plays;
    }

    @Test
    public void gameCenterShowsTheFeaturedEvent() {
        GameCenterFragment gameCenter = (GameCenterFragment) select("live");
        assertEquals("Elvaria field goal", plays(gameCenter));
    }

    @Test
    public void bracketShowsItsImageAndATappedGameOpensInGameCenter() {
        select("live");
        GamedayBracketFragment bracket = (GamedayBracketFragment) select("bracket");
        mHost.run(2000);
        assertNotNull(((ImageView) bracket.getView().findViewById(R.id.bracket_bg_image)).getDrawable());
        // One area per game in the order of the playoff tags: semifinal 1, final, semifinal 2.
        ViewGroup games = (ViewGroup) bracket.getView().findViewById(R.id.game_container);
        assertEquals(3, games.getChildCount());
        assertTrue(games.getChildAt(2).getHeight() > 0);

        games.getChildAt(2).performClick();
        mHost.run(2000);
        assertEquals("b2", mApp.getSelectedEventId());
        assertEquals("Georgia field goal", plays((GameCenterFragment) content()));
    }

    @Test
    public void scheduleBannerTakesTheNoFillPathAndHides() {
        ListView list = ((ScoresAndSchedulesFragment) select("schedules")).getListView();
        mHost.run(1000);
        View banner = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View container = list.getChildAt(i).findViewById(R.id.banner_ad_container);
            if (container != null && ((ViewGroup) container).getChildCount() > 0) {
                banner = container;
            }
        }
        assertNotNull(banner);
        assertTrue(((ViewGroup) banner).getChildAt(0) instanceof PublisherAdView);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Runs the app's scheduled tasks on the main looper, after their delay on its clock.
     */
    private static class MainLooperScheduler extends ScheduledThreadPoolExecutor {

        MainLooperScheduler() {
            super(1);
        }

        @Override
        public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
            MainLooperTask task = new MainLooperTask(command, SystemClock.uptimeMillis() + unit.toMillis(delay));
            new Handler(Looper.getMainLooper()).postDelayed(task, unit.toMillis(delay));
            return task;
        }
    }

    private static class MainLooperTask extends FutureTask<Void> implements ScheduledFuture<Void> {

        private final long mAt;

        MainLooperTask(Runnable command, long at) {
            super(command, null);
            mAt = at;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return unit.convert(mAt - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Delayed other) {
            return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
        }
    }
}
