package com.elvaria.android.event.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.event.view.state.EventState;
import com.elvaria.android.event.wrapper.BasketballEventWrapper;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.event.wrapper.FootballEventWrapper;
import com.elvaria.android.event.wrapper.PolyCompetitorEventWrapper;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.view.BugScoreboardView;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventList;
import com.elvaria.android.model.stats.TeamStat;
import com.elvaria.android.networking.volley.SLVolley;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.util.TimeZone;

/**
 * Event views as the app shows them: events parsed from feed JSON, wrapped by the factory and
 * pushed through the scoreboard layouts' EventViewGroup updates.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreboardsTest {

    private Context mContext;
    private EventList mEvents;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        mContext = RuntimeEnvironment.getApplication();
        InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("/scoreboards/events.json"), "UTF-8");
        mEvents = SLVolley.getDefaultGsonBuilder().create().fromJson(reader, EventList.class);
        reader.close();
    }

    private EventWrapper wrapper(String id) {
        for (Event event : mEvents.events) {
            if (id.equals(event.getId())) {
                return EventWrapperFactory.getEventWrapper(event);
            }
        }
        throw new AssertionError(id);
    }

    private String text(View parent, int id) {
        TextView view = (TextView) parent.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    private View inflate(int layout) {
        return LayoutInflater.from(mContext).inflate(layout, new LinearLayout(mContext), false);
    }

    @Test
    public void footballInProgressShowsScoresClockPeriodAndPossession() {
        EventWrapper wrapper = wrapper("football-live");
        assertTrue(wrapper instanceof FootballEventWrapper);
        BugScoreboardView bug = new BugScoreboardView(mContext);
        bug.update(wrapper);

        assertEquals(View.VISIBLE, bug.findViewById(R.id.score_view).getVisibility());
        assertEquals(View.GONE, bug.findViewById(R.id.pregame_game_view).getVisibility());
        // It floats over lists: its background hides the rows under it.
        assertEquals(255, Color.alpha(((ColorDrawable) bug.findViewById(R.id.score_view).getBackground()).getColor()));
        assertEquals("14", text(bug, R.id.scoreboard_away_score));
        assertEquals("10", text(bug, R.id.scoreboard_home_score));
        assertEquals("Michigan", text(bug, R.id.scoreboard_away_name));
        assertEquals("7:32 2nd", text(bug, R.id.bug_status).replaceAll(" +", " "));
        assertEquals("3rd & 7 - Ball on MICH 30", text(bug, R.id.bug_summary));

        assertEquals(View.VISIBLE, bug.findViewById(R.id.scoreboard_possession).getVisibility());
        assertEquals(View.VISIBLE, bug.findViewById(R.id.awayScoreboardPossesionArrow).getVisibility());
        assertEquals(View.INVISIBLE, bug.findViewById(R.id.homeScoreboardPossesionArrow).getVisibility());
        assertTrue(((ScoreboardEventView) bug.findViewById(R.id.scoreboard_away_score)).getPossessionArrowEnabled());
        assertFalse(((ScoreboardEventView) bug.findViewById(R.id.scoreboard_home_score)).getPossessionArrowEnabled());
    }

    @Test
    public void baseballInProgressShowsInningCountOutsAndBases() {
        EventWrapper wrapper = wrapper("baseball-live");
        View status = inflate(R.layout.view_header_event_status_baseball);
        ((EventView) status).update(wrapper);
        assertEquals("TOP 5TH - 1 OUT", text(status, R.id.event_header_inning));
        assertEquals("Pitcher: Smith | ", text(status, R.id.event_header_pitcher));

        View container = inflate(R.layout.container_box_score_venue);
        ((EventView) container.findViewById(R.id.container_on_base)).update(wrapper);
        assertEquals(View.VISIBLE, container.findViewById(R.id.container_on_base).getVisibility());
        assertEquals("Balls: 2", text(container, R.id.container_on_base_balls));
        assertEquals("Strikes: 1", text(container, R.id.container_on_base_strikes));
        assertEquals("1 OUT", text(container, R.id.container_on_base_outs));
        OnBaseEventView bases = (OnBaseEventView) container.findViewById(R.id.container_on_base_bases);
        assertEquals(View.VISIBLE, bases.getVisibility());
        assertTrue(bases.mFirst && bases.mThird && !bases.mSecond);

        // The same layout keeps the count hidden for other sports.
        ((EventView) container.findViewById(R.id.container_on_base)).update(wrapper("football-live"));
        assertEquals(View.GONE, container.findViewById(R.id.container_on_base).getVisibility());

        // A game in progress whose feed has no details yet shows no count.
        EventWrapper noDetails = wrapper("baseball-live");
        noDetails.getEvent().setDetails(null);
        ((EventView) container.findViewById(R.id.container_on_base)).update(noDetails);
        assertEquals(View.GONE, container.findViewById(R.id.container_on_base_balls).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.container_on_base_outs).getVisibility());
    }

    @Test
    public void basketballShowsBonusPerTeam() {
        EventWrapper wrapper = wrapper("basketball-live");
        assertTrue(wrapper instanceof BasketballEventWrapper);
        View status = inflate(R.layout.view_header_event_status_default);
        ((EventView) status).update(wrapper);
        assertEquals("BONUS", text(status, R.id.event_header_away_bonus));
        assertEquals("DBL BONUS", text(status, R.id.event_header_home_bonus));
    }

    @Test
    public void finalAndPregameShowStatusAndDate() {
        BugScoreboardView bug = new BugScoreboardView(mContext);
        bug.update(wrapper("football-final"));
        assertEquals("FINAL", text(bug, R.id.bug_status));
        assertEquals("24", text(bug, R.id.scoreboard_home_score));
        assertEquals(EventState.FinalWinner, ((ScoreboardEventView) bug.findViewById(R.id.scoreboard_home_score)).getScoreboardState());
        assertEquals(EventState.FinalLoser, ((ScoreboardEventView) bug.findViewById(R.id.scoreboard_away_score)).getScoreboardState());
        assertEquals(View.GONE, bug.findViewById(R.id.scoreboard_possession).getVisibility());

        // A tied final game has no winner; its scores take the plain final state.
        EventWrapper tie = wrapper("football-final");
        tie.getEvent().getDetails().setScoreHomeRaw("17");
        bug.update(tie);
        assertEquals(EventState.Final, ((ScoreboardEventView) bug.findViewById(R.id.scoreboard_home_score)).getScoreboardState());

        bug.update(wrapper("football-pregame"));
        assertEquals(View.VISIBLE, bug.findViewById(R.id.pregame_game_view).getVisibility());
        assertEquals(View.GONE, bug.findViewById(R.id.score_view).getVisibility());
        assertEquals("Sat, Sep 12", text(bug, R.id.bug_event_date));
        assertEquals("11:30 PM", text(bug, R.id.bug_pregame_status));
    }

    @Test
    public void polyCompetitorEventShowsNameAndTba() {
        EventWrapper wrapper = wrapper("track-meet");
        assertTrue(wrapper instanceof PolyCompetitorEventWrapper);
        BugScoreboardView bug = new BugScoreboardView(mContext);
        bug.update(wrapper);
        assertEquals("Spring Invitational", text(bug, R.id.bug_event_name));
        assertEquals("TBA", text(bug, R.id.bug_pregame_status));
        assertEquals("Sat, Apr 2", text(bug, R.id.bug_event_date));
    }

    @Test
    public void boxScoreAndStatCharts() {
        SLAppState appState = new SLAppState();
        Sport football = new Sport();
        football.setExpectedPeriods(4);
        appState.setCurrentSport(football);

        View container = inflate(R.layout.container_box_score_venue);
        BoxScoreView boxScore = (BoxScoreView) container.findViewById(R.id.container_box_score);
        boxScore.update(wrapper("football-final"), appState);
        assertEquals(View.VISIBLE, boxScore.getVisibility());
        ViewGroup table = (ViewGroup) boxScore.findViewById(R.id.scores_table_container);
        // Four quarters and the total; each column holds label, away, divider, home.
        assertEquals(5, table.getChildCount());
        assertColumn(table, 1, "2", "3", "10");
        assertColumn(table, 4, "TOTAL", "17", "24");

        // Baseball: nine innings, unplayed ones as "--", then R, H, E with a dash for a missing total.
        boxScore.update(wrapper("baseball-live"), appState);
        assertEquals(12, table.getChildCount());
        assertColumn(table, 4, "5", "0", "--");
        assertColumn(table, 11, "E", "0", "\u2013");

        // A stat without values hides its chart.
        View bar = inflate(R.layout.list_item_team_stat_chart_bar);
        StatBarChartView chart = (StatBarChartView) bar.findViewById(R.id.bar_chart_view);
        chart.setStats(new TeamStat());
        chart.draw(new Canvas(Bitmap.createBitmap(480, 64, Bitmap.Config.ARGB_8888)));
        assertEquals(View.GONE, chart.getVisibility());
    }

    private void assertColumn(ViewGroup table, int index, String label, String away, String home) {
        ViewGroup column = (ViewGroup) table.getChildAt(index);
        assertEquals(label, ((TextView) column.getChildAt(0)).getText().toString());
        assertEquals(away, ((TextView) column.getChildAt(1)).getText().toString());
        assertEquals(home, ((TextView) column.getChildAt(3)).getText().toString());
    }
}
