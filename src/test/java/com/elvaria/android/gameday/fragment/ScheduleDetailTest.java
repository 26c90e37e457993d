package com.elvaria.android.gameday.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.view.ArticleDetailView;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.stats.StatGrouping;
import com.elvaria.android.model.stats.TeamStat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The schedule detail's tabs from the app's start: a schedule card opens the game's box score, and
 * each tab shows its content (src/test/resources/screens, event feed fb/event-g1.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailTest extends ScreensTestBase {

    private ScheduleDetailFragment openBoxScore(String eventId) {
        ListView list = ((ScoresAndSchedulesFragment) select("schedules")).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Event && eventId.equals(((Event) item).getId())) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.card_content).performClick();
            }
        }
        mHost.run(3000);
        return (ScheduleDetailFragment) content();
    }

    private Fragment content() {
        return ((FragmentActivity) mHost.getActivity()).getSupportFragmentManager().findFragmentByTag("content_fragment");
    }

    private String clickTab(ScheduleDetailFragment fragment, int tabId) {
        ListAdapter adapter = fragment.getListAdapter();
        ListView list = fragment.getListView();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, null, list).findViewById(tabId);
            if (tab != null) {
                assertEquals(View.VISIBLE, tab.getVisibility());
                tab.performClick();
                break;
            }
        }
        return shown(fragment);
    }

    /**
     * The tab content shown: stat titles with both teams' values, player groupings by title with
     * their first player's name, article bodies.
     */
    private String shown(ScheduleDetailFragment fragment) {
        ListAdapter adapter = fragment.getListAdapter();
        ListView list = fragment.getListView();
        String shown = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View view = adapter.getView(i, null, list);
            if (item instanceof TeamStat && "bar".equals(((TeamStat) item).chartType)) {
                TeamStat stat = (TeamStat) item;
                shown += stat.title + " " + stat.awayTeamStat + "-" + stat.homeTeamStat + "; ";
            } else if (item instanceof StatGrouping) {
                StatGrouping grouping = (StatGrouping) item;
                shown += grouping.title + ": " + grouping.statItems.get(0).lastName + "; ";
            } else if (view instanceof ArticleDetailView) {
                shown += ((TextView) view.findViewById(R.id.article_content)).getText().toString().trim() + "; ";
            }
        }
        return shown;
    }

    @Test
    public void theBoxScoresTabsShowStatsRecapAndPreview() {
        ScheduleDetailFragment fragment = openBoxScore("g1");
        assertEquals("Passing Yards 180-240; Rushing Yards 95-130; ", clickTab(fragment, R.id.tab_team_stats));
        assertEquals("ELV Passing Yards: Hale; MICH Passing Yards: Reed; ", clickTab(fragment, R.id.tab_player_stats));
        assertEquals("Elvaria opens its season at home.; ", clickTab(fragment, R.id.tab_preview_article));
        assertEquals("Passing Yards 210-150; ", clickTab(fragment, R.id.tab_matchup_stats));

        // A finished game with a recap opens on it: the recap is the first tab.
        fragment = openBoxScore("g2");
        assertEquals("A late field goal won it for Elvaria.; ", shown(fragment));
        assertEquals("A late field goal won it for Elvaria.; ", clickTab(fragment, R.id.tab_recap_article));
    }
}
