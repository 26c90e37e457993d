/*
 * Shows one game's detail screen as a single list built from one MergeAdapter. The list holds a
 * box-score header, a "no data" placeholder, a tab strip, and one content piece per tab: plays,
 * team stats, player stats, last-matchup stats, and preview and recap articles. Only the selected
 * tab's piece is active. onCreateView inflates the header, tab and placeholder views,
 * onActivityCreated builds the merge adapter and the ordered tab-to-content map, and onResume
 * registers on the two event buses. Each EventUpdateEvent is wrapped and passed to update, which
 * decides which tabs have data, picks the active tab and refreshes every piece. Stats can only be
 * built once the descriptor map from the app state exists, so onStatDescriptorsLoaded re-runs
 * update when the descriptors arrive.
 */
package com.elvaria.android.gameday.fragment;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.gson.GsonBuilder;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.event.adapter.PregameAdapter;
import com.elvaria.android.event.view.BoxScoreView;
import com.elvaria.android.event.view.state.IconType;
import com.elvaria.android.event.wrapper.BasketballEventWrapper;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.adapter.GamedayLiveNoEventAdapter;
import com.elvaria.android.gameday.adapter.PlayerStatsAdapter;
import com.elvaria.android.gameday.adapter.PlaysAdapter;
import com.elvaria.android.gameday.adapter.TeamStatsAdapter;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.EventUpdateEvent;
import com.elvaria.android.gameday.events.RefreshRequestEvent;
import com.elvaria.android.gameday.events.StatDescriptorsLoadedEvent;
import com.elvaria.android.gameday.model.SchoolColors;
import com.elvaria.android.gameday.utils.AdUtil;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.gameday.view.ArticleDetailView;
import com.elvaria.android.gameday.view.BugScoreboardView;
import com.elvaria.android.gameday.view.HeaderEventScoreboardView;
import com.elvaria.android.gameday.view.InProgressLinearLayout;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.news.Article;
import com.elvaria.android.model.news.ArticleType;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.android.model.schedule.Participant;
import com.elvaria.android.model.schedule.Schedule;
import com.elvaria.android.model.stats.StatDescriptor;
import com.elvaria.android.model.stats.StatGrouping;
import com.elvaria.android.model.stats.TeamStat;
import com.elvaria.android.model.utils.StatisticsFactory;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.networking.feed.SLFeedLoaderHandler;
import com.elvaria.android.networking.volley.SLVolley;
import com.elvaria.android.utils.ImageUtil;
import com.elvaria.android.utils.view.TabTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.commonsware.cwac.merge.MergeAdapter;
import com.squareup.otto.Subscribe;

public class GameCenterFragment extends QuickReturnListFragment implements SLFeedLoaderHandler<Schedule> {

    /**
     * Feed key handed to ImageUtil.loadFeedImage in onCreateView to fill the logo in the "no tabs
     * available" placeholder.
     */
    public static final String DATA_ERROR_IMAGE_FEED = "schoolLogoLight";
    /**
     * Bundle key for mActivatedTabIndex, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String EXTRA_ACTIVATED_TAB_INDEX = "extra_activated_tab";
    /**
     * Bundle key for the Section, used both by newInstance arguments and by saved instance state.
     */
    private static final String EXTRA_SECTION = "extra_section";
    private ViewGroup mBoxScoreVenueContainer;
    private BoxScoreView mBoxScoreView;
    private BugScoreboardView mBugScoreboardView;
    private TeamStatsAdapter mMatchupStatsAdapter;
    private TabTextView mMatchupStatsTab;
    private MergeAdapter mMergeAdapter;
    private ViewGroup mNoTabsViewGroup;
    private InProgressLinearLayout mOnBaseView;
    private PlaysAdapter mPlayAdapter;
    private PlayerStatsAdapter mPlayerStatsAdapter;
    private TabTextView mPlayerStatsTab;
    private TabTextView mPlaysTab;
    private PregameAdapter mPregameAdapter;
    private TabTextView mPreviewArticleTab;
    private ArticleDetailView mPreviewArticleView;
    /**
     * Event status recorded at the end of the last showDefaultTabsForEvent run. It starts null, so
     * the first event always counts as a status change, and any later change forces the default
     * tab to be re-activated.
     */
    private EventStatus mPreviousEventStatus;
    private TabTextView mRecapArticleTab;
    private ArticleDetailView mRecapArticleView;
    private SchoolColors mSchoolColors;
    private HeaderEventScoreboardView mScoreboardView;
    private Section mSection;
    /**
     * Descriptor map built by StatisticsFactory from the app state's descriptor list. While it is
     * null, updateStatistics puts the adapters into the error state and updatePlayerStats reports
     * an error.
     */
    private Map<String, StatDescriptor> mStatMapItems;
    private TeamStatsAdapter mTeamStatsAdapter;
    private TabTextView mTeamStatsTab;
    /**
     * A LinkedHashMap, so iteration follows insertion order: recap, plays, team stats, player
     * stats, preview, matchup. mActivatedTabIndex and the first-tab click in onSportSelectedEvent
     * both rely on this order.
     */
    private Map<TabTextView, Object> mTabToContentMap;
    private ViewGroup mTabs;
    HorizontalScrollView mTabScrollView;
    EventWrapper mWrapper;
    /**
     * Position of the selected tab in mTabToContentMap iteration order, not a view id. With all
     * six tabs present, 0 is recap and 2 is team stats. It survives recreation through the
     * saved-state bundle.
     */
    private int mActivatedTabIndex = 0;

    /**
     * Shows or hides the given tab content (a view or an adapter) inside the merge adapter.
     */
    private void activateTabContent(Object activeTabsContent, boolean active) {
        // MergeAdapter has separate setActive overloads for views and adapters, so the piece is
        // dispatched on its runtime type. Any other object is ignored, and nothing happens before
        // initMergeAdapter has run.
        if (mMergeAdapter != null) {
            if (activeTabsContent instanceof View) {
                mMergeAdapter.setActive((View) activeTabsContent, active);
            } else if (activeTabsContent instanceof ListAdapter) {
                mMergeAdapter.setActive((ListAdapter) activeTabsContent, active);
            }
        }
    }

    /**
     * Walks every mapped tab in map order, marks only the tab equal to the argument as active,
     * turns its content piece on and all others off, and records its position. For example,
     * selecting the team stats tab when all six are mapped leaves mActivatedTabIndex at 2. Does
     * nothing for a null tab, a missing merge adapter or an empty map.
     */
    final void activateTab(final TabTextView tab) {
        int index = 0;
        if (tab != null && mMergeAdapter != null && mTabToContentMap != null && !mTabToContentMap.isEmpty()) {
            for (TabTextView t : mTabToContentMap.keySet()) {
                boolean selected = tab.equals(t);

                t.setActive(selected);
                activateTabContent(mTabToContentMap.get(t), selected);
                if (selected) {
                    mActivatedTabIndex = index;
                }
                index++;
            }
            // scroll the tab strip to the selected tab after a short delay
            tab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTabScrollView != null) {
                        mTabScrollView.smoothScrollTo((int) tab.getX(), (int) tab.getY());
                    }
                }
            }, 100);
            // The list must re-read which pieces are active; without this the old tab content
            // would stay on screen.
            mMergeAdapter.notifyDataSetChanged();
        }
    }

    private void clearCache(String urlToRemove) {

        if (!TextUtils.isEmpty(urlToRemove)) {
            SLVolley.getRequestQueue().getCache().remove(urlToRemove);

        }
    }

    /**
     * Returns null once the fragment is detached, so callers check the result before reading the
     * current sport or descriptors.
     */
    final SLAppState getAppState() {
        if (isAdded()) {
            return ((GamedayApplication) getActivity().getApplication()).getAppState();
        }
        return null;
    }


    @Override
    protected int getListViewLayout() {
        return R.layout.list_quick_return_fragment;
    }

    /**
     * The stats map is keyed by school code. Each value is itself a map keyed by stat type ("team"
     * or "player"), whose value is that school's stat map. For example, stats {"abc": {"team":
     * {...}}} with school code "abc" and type "team" returns the inner team map. Null comes back
     * when the participant, its school code or either map level is missing. The key lookup is
     * exact and case-sensitive.
     */
    private Map<String, Object> getStatsForParticipant(Participant participant
            , Map<String, Object> stats, String statType) {
        Map<String, Object> statsForParticipant = null;

        if (participant != null && !TextUtils.isEmpty(participant.getSchoolCode()) && stats != null
                && stats.get(participant.getSchoolCode()) != null && ((Map<String, Object>) stats.get(participant
                .getSchoolCode())).get(statType) != null) {
            statsForParticipant = (Map<String, Object>) ((Map<String, Object>) stats.get(participant.getSchoolCode()
            )).get(statType);
        }
        return statsForParticipant;
    }

    /**
     * Gives the label sent in the tab-selection analytics event. A tab that matches none of the
     * six fields gets an empty string.
     */
    final String getTabName(TabTextView tab) {
        if (tab.equals(mPreviewArticleTab)) {
            return "Preview";
        } else if (tab.equals(mMatchupStatsTab)) {
            return "Last Game";
        } else if (tab.equals(mPlaysTab)) {
            return "Play By Play";
        } else if (tab.equals(mTeamStatsTab)) {
            return "Team Stats";
        } else if (tab.equals(mPlayerStatsTab)) {
            return "Player States";
        } else if (tab.equals(mRecapArticleTab)) {
            return "Recap";
        }
        return "";
    }

    /**
     * True only when the current event carries at least one article whose type equals the
     * argument. A null type, no wrapper, no event or no article list all give false.
     */
    private boolean hasArticleType(ArticleType articleType) {
        boolean hasArticleType = mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent()
                .getArticles() != null;
        if (hasArticleType && articleType != null) {
            for (Article article : mWrapper.getEvent().getArticles()) {
                if (articleType.equals(article.getArticleType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides between the placeholder and the tab strip in update. It is true as soon as any one
     * of the six content checks finds data.
     */
    private boolean hasAtleastOneTabActive() {

        return hasRecapArticle() || hasPlays() || hasTeamStats()
                || hasPlayerStats() || hasPreviewArticle() || hasMatchup();
    }

    /**
     * The last-matchup tab needs three things: last-matchup stats, distinct school codes among the
     * current participants, and at least one current participant with a non-empty "team" map in
     * those stats. Participants are looked up by the current event's school codes, so a team
     * absent from the last game contributes nothing.
     */
    private boolean hasMatchup() {
        if (mWrapper != null && mWrapper.getEvent() != null
                && mWrapper.getEvent().getLastMatchup() != null
                && mWrapper.getEvent().getLastMatchup()
                .getStats() != null) {
            Map<String, Object> matchupStats = mWrapper.getEvent()
                    .getLastMatchup().getStats();
            List<Participant> participants = mWrapper.getEvent()
                    .getParticipants();
            if (hasUniqueParticipants(participants)) {
                for (Participant participatant : participants) {
                    Map<String, Object> stats = getStatsForParticipant(
                            participatant, matchupStats, "team");
                    if (stats != null
                            && stats.size() > 0
                            ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Delegates to hasStats with "player", so the tab appears as soon as either side has a
     * non-empty player stat map.
     */
    private boolean hasPlayerStats() {
        return hasStats("player");
    }

    /**
     * Same condition that updatePlays uses to choose between filling the list and hiding the plays
     * tab.
     */
    private boolean hasPlays() {
        return mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent()
                .getPlays() != null && mWrapper
                .getEvent().getPlays().size() > 0;
    }

    private boolean hasPreviewArticle() {

        return hasArticleType(ArticleType.PREVIEW);
    }

    private boolean hasRecapArticle() {
        return hasArticleType(ArticleType.RECAP);
    }

    /**
     * Checks each current participant in turn and stops at the first one whose map for the given
     * type is non-empty. Stats present for only one side are enough.
     */
    private boolean hasStats(String type) {
        if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent()
                .getStats() != null && mWrapper
                .getEvent()
                .getParticipants() != null) {
            Map<String, Object> stats = mWrapper.getEvent().getStats();
            for (Participant participant : mWrapper.getEvent()
                    .getParticipants()) {
                Map<String, Object> statsForSchool = getStatsForParticipant(
                        participant, stats, type);
                if (statsForSchool != null && statsForSchool.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasTeamStats() {
        return hasStats("team");
    }

    /**
     * Compares the number of distinct lowercased school codes with the list size. Two participants
     * coded "ABC" and "abc" therefore count as one, and the result is false. An empty list gives
     * true.
     */
    private boolean hasUniqueParticipants(List<Participant> participants) {

        Set<String> teamsFound = new HashSet<String>();
        for (Participant participat : participants) {
            teamsFound.add(participat.getSchoolCode().toLowerCase());
        }
        return teamsFound.size() == participants.size();
    }


    /**
     * The click listener sends a "Selected Tab" analytics event only on phone layouts
     * (R.bool.is_phone) with a known sport name. The label falls back to an empty event id when
     * the event has none. The tab is activated whether or not analytics ran.
     */
    private void initTab(final TabTextView tab) {
        if (tab != null) {
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getResources().getBoolean(R.bool.is_phone) && getAppState() != null && getAppState()
                            .getCurrentSport() != null && getAppState().getCurrentSport().getSportName() != null) {
                        AnalyticsUtil.sendAnalyticsEvent("Game Center",
                                "Selected Tab", mWrapper != null && mWrapper.getEvent() != null
                                        && mWrapper.getEvent().getId() != null
                                ? AnalyticsUtil.buildLabel(
                                getAppState().getCurrentSport().getSportName(),
                                getTabName(tab), mWrapper.getEvent().getId()) : AnalyticsUtil.buildLabel(
                                getAppState().getCurrentSport().getSportName(), getTabName(tab), ""));
                    }

                    activateTab(tab);
                }
            });
        }
    }

    /**
     * Every tab starts hidden; showDefaultTabsForEvent makes visible again only those with data.
     * This must run after onCreateView has looked the tab views up.
     */
    private void hideAllTabs() {
        // Hide all tabs
        mPreviewArticleTab.setVisibility(View.GONE);
        mMatchupStatsTab.setVisibility(View.GONE);
        mPlaysTab.setVisibility(View.GONE);
        mTeamStatsTab.setVisibility(View.GONE);
        mPlayerStatsTab.setVisibility(View.GONE);
        mRecapArticleTab.setVisibility(View.GONE);
    }

    /**
     * The title comes from the Section, falling back to the app name when the section is missing
     * or its title is empty.
     */
    private void initActionBarTitle() {
        if (isAdded() && getActivity() != null && getActivity().getActionBar() != null) {
            // Set the navigation mode to standard
            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            getActivity().getActionBar().setDisplayShowTitleEnabled(true);
            String title = null;
            if (mSection != null) {
                title = mSection.getTitle();
            }

            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }
            getActivity().getActionBar().setTitle(title);
        }
    }

    /**
     * The add order fixes the on-screen order: box score header, placeholder, tab strip, then the
     * content pieces. Views added with false start inactive; the adapters start active until
     * activateTab or update switches them. The pregame adapter is mapped to no tab, so tab
     * selection never toggles it. This needs mBoxScoreVenueContainer, mNoTabsViewGroup and mTabs
     * from onCreateView, and does nothing while detached.
     */
    private void initMergeAdapter() {
        if (isAdded()) {
            mMergeAdapter = new MergeAdapter();

            mBoxScoreView = (BoxScoreView) mBoxScoreVenueContainer
                    .findViewById(R.id.box_score_view);
            mOnBaseView = (InProgressLinearLayout) mBoxScoreVenueContainer
                    .findViewById(R.id.on_base_view);

            mPlayAdapter = new PlaysAdapter(getActivity());
            // The plays, player and team adapters start in their loading state until the first
            // update fills them or marks them as errors.
            mPlayAdapter.setIsLoading(true);
            mPreviewArticleView = new ArticleDetailView(getActivity());

            mMatchupStatsAdapter = new TeamStatsAdapter(getActivity());
            mPlayerStatsAdapter = new PlayerStatsAdapter(getActivity());
            mPlayerStatsAdapter.setIsLoading(true);
            mTeamStatsAdapter = new TeamStatsAdapter(getActivity());
            mTeamStatsAdapter.setIsLoading(true);
            mRecapArticleView = new ArticleDetailView(getActivity());
            mPregameAdapter = new PregameAdapter(getActivity());
            mMergeAdapter.addView(mBoxScoreVenueContainer);
            mMergeAdapter.addView(mNoTabsViewGroup, false);

            mMergeAdapter.addView(mTabs);
            mMergeAdapter.addAdapter(mPlayAdapter);
            mMergeAdapter.addView(mPreviewArticleView, false);
            mMergeAdapter.addAdapter(mMatchupStatsAdapter);
            mMergeAdapter.addAdapter(mTeamStatsAdapter);
            mMergeAdapter.addAdapter(mPlayerStatsAdapter);
            mMergeAdapter.addView(mRecapArticleView, false);
            mMergeAdapter.addAdapter(mPregameAdapter);
            setListAdapter(mMergeAdapter);
        }
    }

    /**
     * Reuses the existing map by clearing it, so repeated calls do not stack entries. A tab and
     * its content are paired only when both are non-null. The put order sets the tab order that
     * mActivatedTabIndex counts against.
     */
    private void initTabToContentMap() {
        if (mTabToContentMap == null) {
            mTabToContentMap = new LinkedHashMap<>();
        } else {
            mTabToContentMap.clear();
        }
        if (mRecapArticleTab != null && mRecapArticleView != null) {
            mTabToContentMap.put(mRecapArticleTab, mRecapArticleView);
        }
        if (mPlaysTab != null && mPlayAdapter != null) {
            mTabToContentMap.put(mPlaysTab, mPlayAdapter);
        }

        if (mTeamStatsTab != null && mTeamStatsAdapter != null) {
            mTabToContentMap.put(mTeamStatsTab, mTeamStatsAdapter);
        }

        if (mPlayerStatsTab != null && mPlayerStatsAdapter != null) {
            mTabToContentMap.put(mPlayerStatsTab, mPlayerStatsAdapter);
        }
        if (mPreviewArticleTab != null && mPreviewArticleView != null) {
            mTabToContentMap.put(mPreviewArticleTab, mPreviewArticleView);
        }

        if (mMatchupStatsTab != null && mMatchupStatsAdapter != null) {
            mTabToContentMap.put(mMatchupStatsTab, mMatchupStatsAdapter);
        }
    }

    /**
     * Hides every tab, rebuilds the tab-to-content map and attaches a click listener to each
     * mapped tab. It runs after initMergeAdapter so the content pieces already exist when the map
     * is filled.
     */
    private void initTabs() {
        hideAllTabs();

        initTabToContentMap();
        if (mTabToContentMap != null && mTabToContentMap.size() != 0) {
            for (TabTextView view : mTabToContentMap.keySet()) {
                initTab(view);
            }
            if (mMergeAdapter != null) {
                mMergeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The Section travels as a Parcelable argument, so it can be read back in onActivityCreated
     * after the framework re-creates the fragment.
     */
    public static GameCenterFragment newInstance(Section section) {
        GameCenterFragment fragment = new GameCenterFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    private void reversePlays() {
        if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent()
                .getPlays() != null && mWrapper
                .getEvent().getPlays().size() > 0) {
        }
    }

    /**
     * Adds a bottom margin equal to the scoreboard height dimension. The cast assumes the
     * quick-return view's layout params are MarginLayoutParams.
     */
    @Override
    public void setQuickReturnView(View view) {
        super.setQuickReturnView(view);
        float marginBottom = getResources().getDimension(R.dimen.list_fragment_use_scoreboard_height_dynamic);
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mp.setMargins(0, 0, 0, (int) marginBottom);
        view.setLayoutParams(mp);
    }

    /**
     * Shows the tabs in tabsToShow; the rest stay hidden from hideAllTabs. If the event status
     * differs from the last one seen, including the first call, the default tab is activated.
     * Otherwise the default is activated only when none of the shown tabs is already active. Does
     * nothing for an empty list, so the status is not recorded in that case.
     */
    private void showDefaultTabsForEvent(List<TabTextView> tabsToShow,
            TabTextView defaultToActivate) {
        if (mWrapper.getEvent() != null && tabsToShow != null && tabsToShow.size() > 0) {
            boolean statusChanged = mWrapper.getEvent().getEventStatus() != mPreviousEventStatus;
            boolean setActiveTab = false;
            for (TabTextView tab : mTabToContentMap.keySet()) {
                if (tabsToShow != null && tabsToShow.contains(tab)) {
                    // show all tabs from the show collection
                    tab.setVisibility(View.VISIBLE);
                    if (tab.isActive()) {
                        setActiveTab = true;
                    }
                }
                // highlight the desired tab
                if (statusChanged) {
                    if (tab.equals(defaultToActivate)) {
                        activateTab(tab);
                        setActiveTab = true;
                    }
                }
            }
            // else activate the default tab
            if (!setActiveTab) {
                activateTab(defaultToActivate);
            }
            mPreviousEventStatus = mWrapper.getEvent().getEventStatus();
        }
    }

    /**
     * Chooses which tabs have data and which one to select. The previously selected tab, found by
     * its saved index in map order, is kept if it still has data; otherwise the first tab with
     * data becomes the default. For example, if preview (index 4) was selected and the preview
     * article disappears while plays exist, plays becomes the default.
     */
    private void showTabsForEvent() {
        if (mWrapper != null) {

            List<TabTextView> tabsToShow = new ArrayList<TabTextView>();
            TabTextView activeTab = null;
            int count = 0;
            for (TabTextView tab : mTabToContentMap.keySet()) {
                if (count == mActivatedTabIndex) {
                    activeTab = tab;
                    break;
                }
                count++;
            }
            TabTextView defaultToActivate = null;

            // Pre-game, scheduled and cancelled all count as pre-game here, and the team and
            // player stats tabs are withheld for them even when stats exist.
            boolean isPreGame = EventStatus.PRE_GAME.equals(mWrapper.getEvent().getEventStatus()) || EventStatus.SCHEDULED
                    .equals(mWrapper.getEvent().getEventStatus()) || EventStatus.CANCELLED.equals(mWrapper.getEvent()
                    .getEventStatus());
            if (hasRecapArticle()) {
                tabsToShow.add(mRecapArticleTab);
            }
            if (hasPlays()) {
                tabsToShow.add(mPlaysTab);
            }
            if (hasTeamStats() && !isPreGame) {
                tabsToShow.add(mTeamStatsTab);
            }
            if (hasPlayerStats() && !isPreGame) {
                tabsToShow.add(mPlayerStatsTab);
            }
            if (hasPreviewArticle()) {
                tabsToShow.add(mPreviewArticleTab);
            }
            if (hasMatchup()) {
                tabsToShow.add(mMatchupStatsTab);
            }

            if (tabsToShow.size() > 0 && !tabsToShow.contains(activeTab)) {
                defaultToActivate = tabsToShow.get(0);
            } else {
                defaultToActivate = activeTab;
            }

            showDefaultTabsForEvent(tabsToShow, defaultToActivate);
        }
    }


    /**
     * A null argument keeps the previous mWrapper, so a failed refresh re-renders the last good
     * event. The "no event" list appears only when no wrapper was ever set or onSportSelectedEvent
     * cleared it.
     */
    private void update(EventWrapper eventWrapper) {
        if (eventWrapper != null) {
            this.mWrapper = eventWrapper;
        }
        if (isAdded()) {
            if (mScoreboardView != null) {
                mScoreboardView.update(mWrapper);
                mScoreboardView.updateAd(((GamedayApplication) getActivity().getApplication()));
            }
            if (mBugScoreboardView != null) {
                // On a sport that hides the scoreboard, the bug view is hidden rather than
                // updated.
                if (getAppState().getCurrentSport() != null && !getAppState().getCurrentSport().hidesScoreBoard()) {
                    mBugScoreboardView.update(mWrapper);
                } else {
                    mBugScoreboardView.setVisibility(View.GONE);
                }
            }
            if (mWrapper == null) {
                setListAdapter(new GamedayLiveNoEventAdapter());
            } else {
                hideAllTabs();
                if (!hasAtleastOneTabActive()) {
                    // No tab has data, so the placeholder is shown and every content piece is
                    // turned off. The tabs remain hidden from hideAllTabs.
                    mMergeAdapter.setActive(mNoTabsViewGroup, true);
                    mMergeAdapter.setActive(mRecapArticleView, false);
                    mMergeAdapter.setActive(mPlayAdapter, false);
                    mMergeAdapter.setActive(mTeamStatsAdapter, false);
                    mMergeAdapter.setActive(mPlayerStatsAdapter, false);
                    mMergeAdapter.setActive(mPreviewArticleView, false);
                    mMergeAdapter.setActive(mMatchupStatsAdapter, false);
                } else {

                    mMergeAdapter.setActive(mNoTabsViewGroup, false);
                    // Tab visibility and selection are settled first, then each piece is
                    // refreshed. updatePlays may hide the plays tab again when there are no plays.
                    showTabsForEvent();
                    updateRecapArticle();
                    updatePlays();
                    updateTeamStats();
                    updatePlayerStats();
                    updateMatchupStats();
                    updatePreviewArticle();
                }
                if (getListAdapter() != mMergeAdapter) {
                    setListAdapter(mMergeAdapter);
                }

                updateBoxScore();
                mOnBaseView.update(mWrapper);
            }
            setListShown(true);
        }
    }

    /**
     * Skipped while detached, since the box score needs the app state.
     */
    private void updateBoxScore() {
        if (getAppState() != null) {
            mBoxScoreView.update(mWrapper, getAppState());
        }
    }

    /**
     * Fills the last-matchup adapter from the last game's team stats, with columns oriented to the
     * current away and home teams. It also builds a date and venue line: the formatted date, then
     * " City", then "," when there is a city, then " ST". With no city this becomes just " ST". If
     * date formatting throws, the line starts with the location and trim drops the leading space.
     */
    private void updateMatchupStats() {
        Map<String, Object> stats = null;
        Participant homeTeam = null;
        Participant awayTeam = null;
        String dateAndLocationString = null;
        if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getLastMatchup() != null) {


            EventWrapper lastMatchupWrapper = EventWrapperFactory.getEventWrapper(mWrapper.getEvent().getLastMatchup());
            EventWrapper currentEventWrapper = EventWrapperFactory.getEventWrapper(mWrapper.getEvent());
            stats = mWrapper.getEvent().getLastMatchup().getStats();

            StringBuilder dateAndLocation = new StringBuilder();
            try {
                // Pattern gives abbreviated weekday, abbreviated month, day and four-digit year in
                // local time. Any failure is swallowed so that a bad date only leaves the date
                // out.
                String formattedDate = SLUIDateUtil.formatDateTimeToLocal(lastMatchupWrapper.getEvent().getEventDate(), "EEE, MMM d, yyyy");
                if (!TextUtils.isEmpty(formattedDate)) {
                    dateAndLocation.append(formattedDate);
                }
            } catch (Throwable e) {
                // parse errors
            }
            String city = null;
            String state = null;
            if (lastMatchupWrapper.getEvent().getVenue() != null) {
                city = lastMatchupWrapper.getEvent().getVenue().getCity();
                state = lastMatchupWrapper.getEvent().getVenue().getState();
            }
            if (!TextUtils.isEmpty(city)) {
                dateAndLocation.append(" ");
                dateAndLocation.append(city);
            }
            if (!TextUtils.isEmpty(state)) {
                if (!TextUtils.isEmpty(city)) {
                    dateAndLocation.append(",");
                }
                dateAndLocation.append(" ");
                dateAndLocation.append(state);
            }
            dateAndLocationString = dateAndLocation.toString().trim();
            // Away and home come from the current event, not the last matchup, so the stat columns
            // follow today's roles.
            awayTeam = currentEventWrapper.getAwayTeamParticipant();
            homeTeam = currentEventWrapper.getHomeTeamParticipant();

        }


        // Runs even with no last matchup; the null stats then put the adapter into its error
        // state. isPreGame is always false for this adapter.
        updateStatistics(stats, awayTeam, homeTeam, "team", mMatchupStatsAdapter, false);
        // Only for sport code "m-footbl" (case-insensitive) is a "Final Score" row added. The
        // first current participant whose school code also appears in the last matchup decides the
        // orientation. If it played the same home/away role last time, the scores are copied
        // straight. Otherwise they are swapped, so each column shows the score of the team in that
        // column today. If no school code matches, the row is still inserted with its scores
        // unset.
        if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getLastMatchup() != null
                && mWrapper.getEvent()
                .getSportCode() != null && mWrapper.getEvent().getSportCode().equalsIgnoreCase("m-footbl")) {
            // Add one more stat for the final score of the last matchup.
            TeamStat scoresStat = new TeamStat();

            scoresStat.title = "Final Score";

            outer:
            for (Participant newParticipant : mWrapper.getEvent().getParticipants()) {
                for (Participant lastParticipant : mWrapper.getEvent().getLastMatchup().getParticipants()) {
                    if (newParticipant.getSchoolCode().equalsIgnoreCase(lastParticipant.getSchoolCode())) {

                        if (newParticipant.getHomeOrAway().equalsIgnoreCase(lastParticipant.getHomeOrAway())) {
                            scoresStat.awayTeamStat = mWrapper.getEvent().getLastMatchup().getDetails().getScoreAway();
                            scoresStat.homeTeamStat = mWrapper.getEvent().getLastMatchup().getDetails().getScoreHome();
                        } else {
                            scoresStat.awayTeamStat = mWrapper.getEvent().getLastMatchup().getDetails().getScoreHome();
                            scoresStat.homeTeamStat = mWrapper.getEvent().getLastMatchup().getDetails().getScoreAway();
                        }
                        break outer;
                    }
                }
            }
            scoresStat.category = "none";
            scoresStat.priority = "0";
            scoresStat.parentPriority = "0";
            scoresStat.parentLabel = "Overall";
            // Placed at index 0, before groupStats below runs on the full list.
            mMatchupStatsAdapter.insert(scoresStat, 0);
        }
        if (!TextUtils.isEmpty(dateAndLocationString)) {
            mMatchupStatsAdapter.setDateAndVenue(dateAndLocationString);
        }

        if (mWrapper.getEvent() != null && mWrapper.getEvent().getSportCode() != null && !mWrapper.getEvent()
                .getSportCode().isEmpty()) {
            mMatchupStatsAdapter.setSportCode(mWrapper.getEvent().getSportCode());
        }
        // Grouping runs only after every row, including any Final Score row, is in the adapter.
        // Icons, colors and a refresh follow.
        mMatchupStatsAdapter.groupStats();
        mMatchupStatsAdapter.setTeamIcons(
                mWrapper.getAwayTeamLogoUrl(getActivity(), IconType.LIGHT), mWrapper.getHomeTeamLogoUrl(getActivity(),
                        IconType.LIGHT));
        mMatchupStatsAdapter.setSchoolColors(mSchoolColors);
        mMatchupStatsAdapter.notifyDataSetChanged();
    }


    /**
     * Builds each side's player stat groupings from that school's "player" map with the descriptor
     * map, and prefixes each grouping title with the school alias. For example, alias "ABC" and
     * grouping "Passing" become "ABC Passing"; the grouping objects themselves are renamed. When
     * the event has no stats map at all, the adapter is left untouched. A missing wrapper, event
     * or descriptor map sets the error state.
     */
    private void updatePlayerStats() {
        Participant homeTeam = null;
        Participant awayTeam = null;
        String homeImageUrl = null;
        String awayImageUrl = null;
        boolean isPreGame = false;
        List<StatGrouping> homePlayerStats = null;
        List<StatGrouping> awayPlayerStats = null;

        if (isAdded() && mPlayerStatsAdapter != null) {



            if (mWrapper != null && mWrapper.getEvent() != null && mStatMapItems != null) {

                // Only PRE_GAME counts here, unlike the wider pre-game test in showTabsForEvent.
                isPreGame = mWrapper != null && mWrapper.getEvent() != null && EventStatus.PRE_GAME.equals(mWrapper.getEvent().getEventStatus());


                Map<String, Object> stats = mWrapper.getEvent().getStats();

                if (stats != null) {

                    awayTeam = mWrapper.getAwayTeamParticipant();
                    String awaySchoolCode = awayTeam != null ? awayTeam.getSchoolCode() : null;

                    homeTeam = mWrapper.getHomeTeamParticipant();
                    String homeSchoolCode = homeTeam != null ? homeTeam.getSchoolCode() : null;

                    // Same nested lookup as getStatsForParticipant: school code, then "player",
                    // giving null at any missing level.
                    Map<String, Object> statsAwayMap = awaySchoolCode != null && stats
                            .containsKey(awaySchoolCode) && ((Map<String, Object>) stats.get(awaySchoolCode))
                            .get("player") != null ? (Map<String, Object>) ((Map<String, Object>) stats
                            .get(awaySchoolCode)).get("player") : null;
                    Map<String, Object> statsHomeMap = homeSchoolCode != null && stats
                            .containsKey(homeSchoolCode) && ((Map<String, Object>) stats.get(homeSchoolCode))
                            .get("player") != null ? (Map<String, Object>) ((Map<String, Object>) stats
                            .get(homeSchoolCode)).get("player") : null;
                    if (statsAwayMap != null) {
                        awayPlayerStats = StatisticsFactory.createPlayerStatGroupingList(mStatMapItems, (Map) statsAwayMap);
                    }
                    if (statsHomeMap != null) {
                        homePlayerStats = StatisticsFactory.createPlayerStatGroupingList(mStatMapItems, (Map) statsHomeMap);
                    }

                    homeImageUrl = mWrapper.getHomeTeamLogoUrl(getActivity(), IconType.LIGHT);
                    awayImageUrl = mWrapper.getAwayTeamLogoUrl(getActivity(), IconType.LIGHT);
                    // Missing logo URLs become empty strings before they are handed to
                    // addGrouping.
                    if (TextUtils.isEmpty(awayImageUrl)) {
                        awayImageUrl = "";
                    }
                    if (TextUtils.isEmpty(homeImageUrl)) {
                        homeImageUrl = "";
                    }

                    // Change notification is turned off while the rows are cleared and rebuilt.
                    mPlayerStatsAdapter.setNotifyOnChange(false);
                    mPlayerStatsAdapter.clear();
                    if (homePlayerStats != null || awayPlayerStats != null) {
                        if (homePlayerStats == null) {
                            homePlayerStats = new ArrayList<StatGrouping>();
                        }
                        if (awayPlayerStats == null) {
                            awayPlayerStats = new ArrayList<StatGrouping>();
                        }
                        // Groupings are interleaved by index, away first, and the longer list's
                        // extras come last. Example: 3 away and 2 home groupings give away0,
                        // home0, away1, home1, away2. A team without a list adds no rows.
                        int max = homePlayerStats.size() > awayPlayerStats.size() ? homePlayerStats.size()
                                : awayPlayerStats.size();
                        // Special case for one school whose category labels don't name the team, so the school
                        // alias is applied as a prefix to the category label and the home team is listed first.
                        if (getString(R.string.western_ken_tag).equals(homeSchoolCode)) {
                            for (int i = 0; i < max; i++) {
                                if (i < homePlayerStats.size()) {
                                    homePlayerStats.get(i).title = homeTeam.getSchoolAlias() + " " + homePlayerStats
                                            .get(i).title;
                                    mPlayerStatsAdapter.addGrouping(homePlayerStats.get(i), homeImageUrl);
                                }
                                if (i < awayPlayerStats.size()) {
                                    awayPlayerStats.get(i).title = awayTeam.getSchoolAlias() + " " + awayPlayerStats
                                            .get(i).title;
                                    mPlayerStatsAdapter.addGrouping(awayPlayerStats.get(i), awayImageUrl);
                                }
                            }
                        } else {
                            for (int i = 0; i < max; i++) {
                                if (i < awayPlayerStats.size()) {
                                    awayPlayerStats.get(i).title = awayTeam.getSchoolAlias() + " " + awayPlayerStats
                                            .get(i).title;
                                    mPlayerStatsAdapter.addGrouping(awayPlayerStats.get(i), awayImageUrl);
                                }
                                if (i < homePlayerStats.size()) {
                                    homePlayerStats.get(i).title = homeTeam.getSchoolAlias() + " " + homePlayerStats
                                            .get(i).title;
                                    mPlayerStatsAdapter.addGrouping(homePlayerStats.get(i), homeImageUrl);
                                }
                            }
                        }
                    }

                    // Totals the groupings on both sides to decide the error state. For example, 0
                    // away and 3 home groupings give 3, so no error is shown. Both lists being
                    // null gives 0 and the error state.
                    int count = awayPlayerStats != null ? awayPlayerStats.size() : 0;
                    int sum = 0;
                    if (count > 0) {
                        sum += count;
                    }
                    count = homePlayerStats != null ? homePlayerStats.size() : 0;
                    if (count > 0) {
                        sum += count;
                    }
                    mPlayerStatsAdapter.setIsPregame(isPreGame);
                    if (sum <= 0) {
                        mPlayerStatsAdapter.setIsError(true);
                    } else {
                        mPlayerStatsAdapter.setIsError(false);
                    }
                    mPlayerStatsAdapter.setIsLoading(false);
                } // else no stats yet
            } else {
                mPlayerStatsAdapter.setIsError(true);
                mPlayerStatsAdapter.setIsLoading(false);
            }
        }
    }


    /**
     * Uses the same condition as hasPlays. With plays, it sets the dark logos, the home school
     * code, both abbreviations and the plays themselves; basketball wrappers always show the play
     * time. Without plays, it clears the rows, shows the error state and hides the plays tab.
     * Loading is cleared in both cases.
     */
    private void updatePlays() {
        boolean hasPlays =
                mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getPlays() != null && mWrapper
                        .getEvent().getPlays().size() > 0;

        if (hasPlays) {
            reversePlays();
            mPlayAdapter.setIsPregame(false);
            mPlayAdapter.setHomeTeamImageUrl(mWrapper.getHomeTeamLogoUrl(getContext(), IconType.DARK));
            mPlayAdapter.setAwayTeamImageUrl(mWrapper.getAwayTeamLogoUrl(getContext(), IconType.DARK));
            mPlayAdapter.setHomeTeam(mWrapper.getHomeTeamParticipant().getSchoolCode());
            mPlayAdapter.setTeamNameAbreviations(mWrapper.getHomeTeamAbbreviation(getContext()), mWrapper.getAwayTeamAbbreviation(getContext()));
            // Clearing before setPlays ensures rows from the previous update are not kept
            // alongside the new ones.
            mPlayAdapter.clear();
            mPlayAdapter.setAlwaysShowTime(mWrapper instanceof BasketballEventWrapper);
            mPlayAdapter.setPlays(mWrapper != null && mWrapper.getEvent() != null ? mWrapper
                    .getEvent().getPlays() : null);
            mPlayAdapter.setIsError(false);
        } else {
            mPlayAdapter.setIsPregame(false);
            mPlayAdapter.clear();
            mPlayAdapter.setIsError(true);
            mPlaysTab.setVisibility(View.GONE);
        }

        mPlayAdapter.setIsLoading(false);
    }

    /**
     * A missing preview is still passed to the view, with the preview ad unit id.
     */
    private void updatePreviewArticle() {
        Article preview = mWrapper.getArticleByType(ArticleType.PREVIEW);
        if (preview != null && preview.getFullText() != null && !preview
                .getFullText().isEmpty()) {
            // Decodes only &lt; and &gt;, in place on the event's article, so "&lt;b&gt;" becomes
            // "<b>". Other entities are left as they are, and a second pass over the same text
            // changes nothing.
            preview.setFullText(preview
                    .getFullText()
                    .replace("&lt;", "<")
                    .replace("&gt;", ">"));
        }
        // The ad unit comes from the game-center preview resource, so preview and recap show
        // different ad units.
        mPreviewArticleView.update(preview, AdUtil.getAdUnitId(getActivity(), R.string.adUnit_game_center_preview));
    }


    /**
     * Applies the same in-place &lt;/&gt; decoding as the preview, and passes the post-game ad
     * unit.
     */
    private void updateRecapArticle() {
        Article recap = mWrapper.getArticleByType(ArticleType.RECAP);
        if (recap != null && recap.getFullText() != null && !recap
                .getFullText().isEmpty()) {
            recap.setFullText(recap
                    .getFullText()
                    .replace("&lt;", "<")
                    .replace("&gt;", ">"));
        }
        mRecapArticleView.update(recap, AdUtil.getAdUnitId(getActivity(), R.string.adUnit_game_center_post));
    }

    /**
     * Rebuilds the descriptor map from the app state's list when the map is null or already
     * non-empty. An existing empty map is left alone. Does nothing when the app state is
     * unavailable or its list is null or empty.
     */
    private void updateStatDescriptors() {
        if (getAppState() != null && getAppState()
                .getStatDescriptorList() != null && !getAppState().getStatDescriptorList()
                .isEmpty()) {
            if (mStatMapItems == null || !mStatMapItems.isEmpty()) {
                int length = getAppState().getStatDescriptorList()
                        .size();
                mStatMapItems = StatisticsFactory
                        .createDescriptorMap(
                                getAppState().getStatDescriptorList()
                                        .toArray(
                                                new StatDescriptor[length]));
            }
        }
    }

    private void updateStatViews() {
        updatePlayerStats();
        updateTeamStats();
        updateMatchupStats();
    }

    /**
     * Looks up each side's map for statKey and has StatisticsFactory pair away and home values
     * through the descriptor map. The adapter shows the error state when the resulting list is
     * null or empty. Does nothing while detached or for a null adapter.
     */
    private void updateStatistics(
            Map<String, Object> stats,
            Participant awayParticipant,
            Participant homeParticipant, String statKey, TeamStatsAdapter adapter,
            boolean isPreGame) {
        if (isAdded() && adapter != null) {
            if (mStatMapItems != null && stats != null) {
                Map<String, Object> statsAway = getStatsForParticipant(
                        awayParticipant, stats, statKey);
                Map<String, Object> statsHome = getStatsForParticipant(
                        homeParticipant, stats, statKey);
                List<TeamStat> teamStats = StatisticsFactory
                        .createTeamStatList(mStatMapItems,
                                statsAway, statsHome);
                adapter.setIsPregame(isPreGame);
                adapter
                        .setIsError(!(teamStats != null && teamStats.size() > 0));
                adapter.setTeamStats(teamStats);
                adapter.setIsLoading(false);
                adapter.notifyDataSetChanged();
            } else {
                // Without descriptors or stats the adapter's rows are cleared and it shows the
                // error state.
                adapter.setTeamStats(new ArrayList<TeamStat>());
                adapter.setIsError(true);
                adapter.setIsLoading(false);
            }
        }
    }

    /**
     * School codes are pushed to both the team and matchup adapters only when both participants
     * have non-empty aliases. The pre-game flag comes from the wrapper's own getIsPregameState.
     * Sport code, grouping, icons and colors are applied after the stats, as in
     * updateMatchupStats.
     */
    private void updateTeamStats() {
        Map<String, Object> statistics = mWrapper != null && mWrapper.getEvent() != null ? mWrapper.getEvent()
                .getStats() : null;
        Participant awayTeam = null;
        Participant homeTeam = null;
        boolean isPreGame = false;
        if (mWrapper != null) {
            awayTeam = mWrapper.getAwayTeamParticipant();
            homeTeam = mWrapper.getHomeTeamParticipant();
            isPreGame = mWrapper.getIsPregameState();
        }
        if (awayTeam != null && homeTeam != null && !TextUtils.isEmpty(awayTeam.getSchoolAlias()) && !TextUtils
                .isEmpty(homeTeam.getSchoolAlias())) {
            mTeamStatsAdapter.setSchoolCodes(awayTeam.getSchoolCode(), homeTeam.getSchoolCode());
            mMatchupStatsAdapter.setSchoolCodes(awayTeam.getSchoolCode(), homeTeam.getSchoolCode());
        }
        updateStatistics(statistics, awayTeam, homeTeam, "team", mTeamStatsAdapter, isPreGame);

        if (mWrapper.getEvent() != null && mWrapper.getEvent().getSportCode() != null && !mWrapper.getEvent()
                .getSportCode().isEmpty()) {
            mTeamStatsAdapter.setSportCode(mWrapper.getEvent().getSportCode());
        }
        mTeamStatsAdapter.groupStats();
        mTeamStatsAdapter.setTeamIcons(mWrapper.getAwayTeamLogoUrl(getActivity(), IconType.LIGHT), mWrapper
                .getHomeTeamLogoUrl(getActivity(), IconType.LIGHT));
        mTeamStatsAdapter.setSchoolColors(mSchoolColors);
        mTeamStatsAdapter.notifyDataSetChanged();
    }

    @Override
    public String[] getAdditionalTemplateKeyValues() {
        return new String[0];
    }

    @Override
    public GsonBuilder getGsonBuilder() {
        return null;
    }

    @Override
    public Class<Schedule> getResponseType() {
        return null;
    }

    /**
     * The section is taken from saved state first, then from the arguments. The merge adapter must
     * exist before initTabs, because tab and content pairs with null content are left out of the
     * map. The list stays hidden until the first update calls setListShown(true).
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListShown(false);
        getListView().setDrawSelectorOnTop(true);

        if (savedInstanceState != null) {
            mActivatedTabIndex = savedInstanceState.getInt(EXTRA_ACTIVATED_TAB_INDEX, 0);
            if (savedInstanceState.containsKey(EXTRA_SECTION)) {
                mSection = savedInstanceState.getParcelable(EXTRA_SECTION);
            }
        }
        if (mSection == null) {
            Bundle args = getArguments();
            if (args != null && args.containsKey(EXTRA_SECTION)) {
                mSection = args.getParcelable(EXTRA_SECTION);
            }
        }
        initActionBarTitle();
        initMergeAdapter();
        initTabs();
        // The scoreboard header is created after the list setup and installed as the quick-return
        // view.
        mScoreboardView = new HeaderEventScoreboardView(getActivity());
        setQuickReturnView(mScoreboardView);
        setListShownNoAnimation(false);
    }

    /**
     * A retained instance keeps fields such as mWrapper, mStatMapItems and mPreviousEventStatus
     * across activity recreation, while the views are rebuilt in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setAnimateScoreboard(true);
        setScoreboardDownOffset(0.75f);
        setScoreboardUpOffset(1.5f);
    }

    /**
     * Inflates the header, tab strip and placeholder with no parent, because they are added to the
     * MergeAdapter rather than to a layout. Each call replaces the tab references used by the tab
     * map.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        mBoxScoreVenueContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                R.layout.gd_box_score_venue_view, null, false);

        mTabs = (ViewGroup) inflater.inflate(
                R.layout.gd_layout_tabs, null, false);
        mPreviewArticleTab = (TabTextView) mTabs.findViewById(R.id.preview_article_tab);
        mMatchupStatsTab = (TabTextView) mTabs.findViewById(R.id.matchup_stats_tab);
        mPlaysTab = (TabTextView) mTabs.findViewById(R.id.plays_tab);
        mTeamStatsTab = (TabTextView) mTabs.findViewById(R.id.team_stats_tab);
        mPlayerStatsTab = (TabTextView) mTabs.findViewById(R.id.player_stats_tab);
        mRecapArticleTab = (TabTextView) mTabs.findViewById(R.id.recap_article_tab);
        mTabScrollView = (HorizontalScrollView) mTabs.findViewById(R.id.tabs_scroll_view);
        // setup container for box score no tabs rows
        mNoTabsViewGroup = (ViewGroup) inflater.inflate(
                R.layout.gd_gc_body_no_tabs_available, null, false);

        if (mNoTabsViewGroup != null) {
            // hide the tooltip arrow
            mNoTabsViewGroup.findViewById(R.id.arrow_down).setVisibility(View.GONE);
            // set logo
            ImageUtil.loadFeedImage(((GamedayApplication) getContext().getApplicationContext()), getContext(),
                    getResources(), ((ImageView) mNoTabsViewGroup.findViewById(R.id.image_view)),
                    DATA_ERROR_IMAGE_FEED);
        }
        // The bug scoreboard comes from the superclass. It starts visible, and update or
        // onSportSelectedEvent hide it for sports that hide the scoreboard.
        mBugScoreboardView = getBugScoreboardView();
        mBugScoreboardView.setVisibility(View.VISIBLE);
        return root;
    }

    /**
     * Loads the descriptors lazily, so stats can be built on the first event. A failed update or a
     * missing event calls update(null), which re-renders the last wrapper if there is one and
     * otherwise shows the no-event list.
     */
    @Subscribe
    public void onEventUpdated(EventUpdateEvent eventUpdatedEvent) {
        if (isAdded()) {
            if (eventUpdatedEvent != null) {
                // update dictionary if not loaded
                if (mStatMapItems == null) {
                    updateStatDescriptors();
                }
                if (!eventUpdatedEvent.getEventUpdateFailed() && eventUpdatedEvent.getEvent() != null) {
                    update(EventWrapperFactory.getEventWrapper(eventUpdatedEvent.getEvent()));
                } else {
                    update(null);
                }
            } else {
                update(null);
            }
            setListShown(true);
        }
    }

    @Override
    public void onFeedError(SLFeedLoaderError slFeedLoaderError) {

    }

    @Override
    public void onFeedResponse(Schedule schedule) {

    }

    /**
     * Unregistering from both buses stops event delivery while paused; this pairs with the
     * registration in onResume. Article ad views are paused too.
     */
    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(this);
        NavigationBus.getInstance().unregister(this);
        if (mPreviewArticleView != null && mPreviewArticleView.mArticleAdView != null) {
            mPreviewArticleView.mArticleAdView.pause();
        }
        if (mRecapArticleView != null && mRecapArticleView.mArticleAdView != null) {
            mRecapArticleView.mArticleAdView.pause();
        }
        super.onPause();
    }

    /**
     * Hides the list and re-attaches the merge adapter. The content itself is refilled by the next
     * EventUpdateEvent.
     */
    @Subscribe
    public void onRefreshRequested(RefreshRequestEvent refreshRequestEvent) {
        if (isAdded()) {
            setListShownNoAnimation(false);
            resetList();
            setListAdapter(mMergeAdapter);
        }
    }

    /**
     * Registers on both buses and resumes the article ad views. School colors are fetched once and
     * then reused by the stats adapters.
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        NavigationBus.getInstance().register(this);
        if (mPreviewArticleView != null && mPreviewArticleView.mArticleAdView != null) {
            mPreviewArticleView.mArticleAdView.resume();
        }
        if (mRecapArticleView != null && mRecapArticleView.mArticleAdView != null) {
            mRecapArticleView.mArticleAdView.resume();
        }
        resetList();
        if (mSchoolColors == null) {
            mSchoolColors = ((GamedayApplication) getActivity().getApplication()).getSchoolColorsList();
        }
    }

    /**
     * Saves the tab position and the section so onActivityCreated can restore them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_ACTIVATED_TAB_INDEX, mActivatedTabIndex);
        outState.putParcelable(EXTRA_SECTION, mSection);
    }

    /**
     * Clears the wrapper even while detached, so the next update(null) shows the no-event list
     * until the new sport's event arrives. It stores the new sport, puts the scoreboards into
     * loading, and shows or hides the bug view according to hidesScoreBoard.
     */
    @Subscribe
    public void onSportSelectedEvent(SportSelectedEvent sportSelectedEvent) {
        mWrapper = null;
        if (isAdded() && sportSelectedEvent != null) {
            if (mScoreboardView != null) {
                mScoreboardView.setLoading();
            }
            resetList();
            if (getAppState() != null) {
                getAppState().setCurrentSport(sportSelectedEvent.sport);
            }
            if (mSection != null) {
                setListShownNoAnimation(false);
                resetList();
                setListAdapter(mMergeAdapter);

                if (mScoreboardView != null) {
                    mScoreboardView.setLoading();
                }
            }
            if (mMergeAdapter != null) {
                mMergeAdapter.notifyDataSetChanged();
            }

            if (mBugScoreboardView != null) {
                mBugScoreboardView.setLoading();
            }
            if (mBugScoreboardView != null && getAppState() != null && getAppState()
                    .getCurrentSport() != null && !getAppState().getCurrentSport().hidesScoreBoard()) {
                mBugScoreboardView.setVisibility(View.VISIBLE);
            } else if (mBugScoreboardView != null) {
                mBugScoreboardView.setVisibility(View.GONE);
            }

            // highlight the first tab like reset
            if (mTabToContentMap != null && mTabToContentMap.size() != 0) {
                for (TabTextView tab : mTabToContentMap.keySet()) {
                    tab.performClick();
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the descriptor map, then re-renders the current event so the stat tabs can leave
     * their error or loading state.
     */
    @Subscribe
    public void onStatDescriptorsLoaded(StatDescriptorsLoadedEvent statDescriptorsLoadedEvent) {
        updateStatDescriptors();
        if (mWrapper != null) {
            update(mWrapper);
        }
    }

    @Override
    protected boolean showFooter() {
        return true;
    }
}
