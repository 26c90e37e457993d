package com.elvaria.android.gameday.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.view.ScheduleImageView;
import com.elvaria.android.model.appconfig.Section;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The schedules tab, game center, the schedule image and the bracket from the app's start, with
 * their feeds on the stand-in feed server (a copy of src/test/resources/schedules).
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulesTest extends ScreensTestBase {

    @Override
    protected String feeds() {
        return "/schedules";
    }

    /**
     * The texts of the card that shows the text, scrolled to the top of the list.
     */
    private List<String> card(ListView list, String text) {
        View card = scrollTo(list, text);
        list.scrollListBy(card.getTop());
        mHost.run(100);
        return texts(card);
    }

    private static void assertShows(List<String> shown, String... texts) {
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    private void write(String path, String feed) throws Exception {
        Files.write(new File(mData, path).toPath(), feed.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(mData, path).toPath()), StandardCharsets.UTF_8);
    }

    private static String event(String id, Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "{\"id\": \"" + id + "\", \"eventType\": \"HeadToHeadEvent\", \"subTypes\": [\"HeadToHeadEvent\"], \"sportCode\": \"m-footbl\","
                + " \"eventStatus\": \"pre-game\", \"dateTimeType\": \"date_time\", \"eventDate\": \"" + format.format(date) + "\","
                + " \"participants\": [{\"homeOrAway\": \"away\", \"schoolCode\": \"" + id + "\", \"schoolName\": \"" + id + "\"},"
                + " {\"homeOrAway\": \"home\", \"schoolCode\": \"abc\", \"schoolName\": \"Elvaria\", \"schoolAlias\": \"ELV\"}]}";
    }

    @Test
    public void scoreCardsShowTheirTeamsAndScoresOnSchoolTop25AndConference() throws Exception {
        // The school tab's media feed, here without an event list, adds no games.
        write("fb/media_events.json", "{}");
        ListView list = ((ScoresAndSchedulesFragment) select("Schedules")).getListView();
        assertShows(card(list, "Iowa"), "Iowa", "0", "Elvaria", "3");
        assertShows(card(list, "Michigan"), "Michigan", "14", "Elvaria", "21");
        assertShows(card(list, "Ohio"), "Ohio", "Elvaria");

        tap(screen(), "Top 25");
        mHost.run(1000);
        assertShows(card(list, "Alabama"), "Alabama", "24", "Georgia", "27");
        assertShows(card(list, "LSU"), "LSU", "3", "Ohio State", "10");
        assertFalse(texts(list).contains("Michigan"));

        tap(screen(), "Conference");
        mHost.run(1000);
        assertShows(card(list, "Iowa"), "Iowa", "17", "Purdue", "13");
    }

    @Test
    public void aRefreshShowsTheChangedScoreAtOnce() throws Exception {
        // Both feeds are cached for five minutes; a refresh drops the entry and asks the server.
        ListView list = ((ScoresAndSchedulesFragment) select("Schedules")).getListView();
        tap(screen(), "Conference");
        mHost.run(1000);
        write("fb/conference.json", read("fb/conference.json").replace("\"17\"", "\"20\""));
        screen().findViewById(R.id.action_refresh).performClick();
        mHost.run(2000);
        assertShows(card(list, "Iowa"), "Iowa", "20", "Purdue", "13");

        select("Live");
        assertTrue(texts(screen()).contains("Elvaria field goal"));
        write("fb/live.json", read("fb/live.json").replace("\"scoreAwayRaw\": \"0\"", "\"scoreAwayRaw\": \"17\""));
        screen().findViewById(R.id.action_refresh).performClick();
        mHost.run(2000);
        assertTrue(texts(screen()).toString(), texts(screen()).contains("17"));
    }

    @Test
    public void aSchoolFeedWithoutEventsShowsTheMediaFeedsLiveGame() throws Exception {
        write("fb/calendar.json", "{}");
        write("fb/media_events.json", "{\"events\": [" + event("Rutgers", new Date()).replaceFirst("}$", ", \"assets\": {\"LIVE_VIDEO\": ["
                + "{\"mediaAsset\": {\"uid\": \"live\", \"mediaState\": \"broadcasting\", \"title\": \"Game\"}}]}}") + "]}");
        ListView list = ((ScoresAndSchedulesFragment) select("Schedules")).getListView();
        mHost.run(1000);
        assertShows(card(list, "Rutgers"), "Rutgers", "Elvaria");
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
        write("fb/calendar.json", "{\"events\": [" + events + "]}");

        ListView list = ((ScoresAndSchedulesFragment) select("Schedules")).getListView();
        assertTrue(texts(list).toString(), texts(list).contains("today"));
        assertFalse(texts(list).contains("past12"));

        // The schedule reloads its feed 30 s after each answer, on the app's own scheduler.
        events.append(",\n").append(event("next", new Date(now + 7 * day)));
        write("fb/calendar.json", "{\"events\": [" + events + "]}");
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 35000; ) {
            mHost.run(100);
            Thread.sleep(100);
        }
        assertTrue(card(list, "next").contains("Elvaria"));
    }

    @Test
    public void anImageScheduleShowsItsImage() {
        screen().findViewById(R.id.current_sport).performClick();
        mHost.run(500);
        tap(screen(), "Basketball");
        mHost.run(2000);
        ListView list = ((ScoresAndSchedulesFragment) select("Schedules")).getListView();
        mHost.run(2000);
        ScheduleImageView schedule = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ScheduleImageView) {
                schedule = (ScheduleImageView) list.getChildAt(i);
            }
        }
        assertNotNull(schedule);
        ImageView image = (ImageView) schedule.findViewById(R.id.scheduleBackgroundImage);
        assertTrue(onScreen(image));
        assertNotNull(image.getDrawable());
        assertFalse(texts(screen()).contains("School"));
    }

    @Test
    public void bracketShowsItsImageUnderItsGamesAndATappedGameOpensInGameCenter() {
        // No tab or row leads to the bracket in this build (the More list leaves it out): it opens
        // as a championship build's home button opens it, from game center.
        select("Live");
        Section bracket = new Section();
        bracket.setId("bracket");
        NavigationBus.getInstance().post(new SectionSelectedEvent(bracket));
        mHost.run(3000);
        ImageView image = (ImageView) screen().findViewById(R.id.bracket_bg_image);
        assertTrue(onScreen(image));
        assertNotNull(image.getDrawable());
        // One area per game in the order of the playoff tags: semifinal 1, final, semifinal 2;
        // the picture shows through them.
        ViewGroup games = (ViewGroup) screen().findViewById(R.id.game_container);
        assertEquals(3, games.getChildCount());
        for (int i = 0; i < games.getChildCount(); i++) {
            assertTrue(onScreen(games.getChildAt(i)));
            assertTrue(games.getChildAt(i).getBackground().getOpacity() != PixelFormat.OPAQUE);
        }

        games.getChildAt(2).performClick();
        mHost.run(3000);
        assertTrue(texts(screen()).toString(), texts(screen()).contains("Georgia field goal"));
    }

    @Test
    public void scheduleBannerTakesTheNoFillPathAndHides() {
        ListView list = ((ScoresAndSchedulesFragment) select("Schedules")).getListView();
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
        assertFalse(banner.isShown());
    }
}
