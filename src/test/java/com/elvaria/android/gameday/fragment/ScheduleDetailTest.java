package com.elvaria.android.gameday.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.elvaria.android.event.view.StatGroupView;
import com.elvaria.android.gameday.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * The box score from the app's start: a schedule card opens its game's box score, whose tabs show
 * their labels and content on screen (src/test/resources/screens, event feeds fb/event-*.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailTest extends ScreensTestBase {

    private static final List<String> TABS = Arrays.asList("Plays", "Team Stats", "Player Stats", "Preview", "Matchup");

    private ListView openBoxScore(String team) {
        ListView list = ((ScoresAndSchedulesFragment) select("Schedules")).getListView();
        tap(scrollTo(list, team), team);
        mHost.run(3000);
        return ((ScheduleDetailFragment) content()).getListView();
    }

    /** Taps the toolbar's up button. */
    private void up() {
        ViewGroup toolbar = (ViewGroup) screen().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton && onScreen(toolbar.getChildAt(i))) {
                toolbar.getChildAt(i).performClick();
            }
        }
        mHost.run(3000);
    }

    private List<String> tab(ListView list, String label) {
        tap(scrollTo(list, label), label);
        mHost.run(500);
        return shown(list);
    }

    /**
     * The texts the list shows from its top to its end, row by row as it scrolls.
     */
    private List<String> shown(ListView list) {
        for (int i = 0; i < 30 && list.canScrollList(-1); i++) {
            list.scrollListBy(-list.getHeight());
            mHost.run(100);
        }
        TreeMap<Integer, List<String>> rows = new TreeMap<>();
        for (int i = 0; i < 30; i++) {
            for (int j = 0; j < list.getChildCount(); j++) {
                View row = list.getChildAt(j);
                List<String> texts = texts(row);
                List<String> seen = rows.get(list.getFirstVisiblePosition() + j);
                if (seen == null || seen.size() < texts.size()) {
                    rows.put(list.getFirstVisiblePosition() + j, texts);
                }
                // a stat group shows its names beside its table of values
                if (row instanceof StatGroupView && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) {
                    assertTrue("names", onScreen(row.findViewById(R.id.stat_name_list_view)));
                    assertTrue("values", onScreen(row.findViewById(R.id.stat_table_view)));
                }
            }
            if (!list.canScrollList(1)) {
                break;
            }
            list.scrollListBy(list.getHeight() / 2);
            mHost.run(100);
        }
        List<String> shown = new ArrayList<>();
        for (List<String> texts : rows.values()) {
            shown.addAll(texts);
        }
        return shown;
    }

    private List<String> tabsAnd(String... content) {
        List<String> shown = new ArrayList<>(TABS);
        shown.addAll(Arrays.asList(content));
        return shown;
    }

    @Test
    public void theBoxScoresTabsShowTheirLabelsAndContent() {
        // A final without a recap opens on its plays.
        ListView list = openBoxScore("Michigan");
        assertTrue(texts(screen()).toString(), texts(screen()).contains("MICH vs. ELV"));
        assertEquals(tabsAnd("Elvaria touchdown", "10:00", "0-7"), shown(list));
        assertEquals(tabsAnd("Overall Stats", "Passing Yards", "Rushing Yards"), tab(list, "Team Stats"));
        assertEquals(tabsAnd("ELV Passing Yards", "MICH Passing Yards"), tab(list, "Player Stats"));
        assertEquals(tabsAnd("Elvaria hosts Michigan", "Elvaria opens its season at home."), tab(list, "Preview"));
        // Michigan, the away team, was at home last season and won 24-17.
        assertEquals(tabsAnd("Overall Stats", "Sat, Sep 6, 2025", "24", "Final Score", "17", "Passing Yards"), tab(list, "Matchup"));

        // A final with a recap opens on it.
        up();
        list = openBoxScore("Ohio");
        assertEquals(Arrays.asList("Recap", "Plays", "Elvaria edges Ohio", "A late field goal won it for Elvaria."), shown(list));

        // A final with no stats, plays or stories says so.
        up();
        list = openBoxScore("Purdue");
        assertEquals(Arrays.asList(mApp.getString(R.string.no_game_data)), shown(list));
    }
}
