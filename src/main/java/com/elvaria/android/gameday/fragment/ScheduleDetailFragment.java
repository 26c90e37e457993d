/*
 * Shows one game's detail screen as a single list: a box-score container, a tab bar, and one
 * section per tab (recap, play-by-play, team stats, player stats, preview, last matchup), all
 * joined in one MergeAdapter. Event data arrives through Otto bus events or, on resume, from the
 * activity's featured event, and every path ends in update(), which stores the wrapper, refreshes
 * the scoreboards, decides which tabs have content and refills each adapter. Tabs are paired with
 * their content in an ordered map, and switching tabs only toggles which MergeAdapter pieces are
 * active. onCreateView must inflate the tab bar and containers before onActivityCreated builds the
 * adapter and the tab map. Bus registration is limited to the span between onResume and onPause.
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
import com.elvaria.android.gameday.activity.MainActivity;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.commonsware.cwac.merge.MergeAdapter;
import com.squareup.otto.Subscribe;

/**
 * The instance is retained across configuration changes (see onCreate), so data fields such as
 * mWrapper, mPreviousEventStatus and mStatMapItems survive activity recreation, while onCreateView
 * and onActivityCreated rebuild the views, adapters and tab map each time.
 */
public class ScheduleDetailFragment extends QuickReturnListFragment implements SLFeedLoaderHandler<Schedule>
{
	/**
	 * Feed key passed to ImageUtil.loadFeedImage to fill the image in the no-data view.
	 */
	public static final String DATA_ERROR_IMAGE_FEED = "schoolLogoLight";

	/**
	 * Bundle keys; EXTRA_SECTION is used both for the creation arguments and for saved instance
	 * state.
	 */
	private static final String EXTRA_ACTIVATED_TAB_INDEX = "extra_activated_tab";
	private static final String EXTRA_SECTION = "extra_section";

	private BugScoreboardView mBugScoreboardView;
	private BoxScoreView mBoxScoreView;

	/**
	 * Tabs
	 */
	private TabTextView mPlaysTab;

	private TabTextView mRecapArticleTab;
	private TabTextView mPreviewArticleTab;

	private TabTextView mMatchupStatsTab;
	private TabTextView mTeamStatsTab;

	private TabTextView mPlayerStatsTab;

	/**
	 * LinkedHashMap, so iteration follows insertion order: recap, plays, team stats, player stats,
	 * preview, matchup. Each value is either a View or a ListAdapter that was added to
	 * mMergeAdapter.
	 */
	private Map<TabTextView, Object> mTabToContentMap;
	/**
	 * Position of the active tab in mTabToContentMap's key order, not a view id. It is saved in
	 * onSaveInstanceState and mapped back to a tab in showTabsForEvent.
	 */
	private int mActivatedTabIndex = 0;
	private ViewGroup mTabs;
	/**
	 * Placeholder row activated in update() when the event has content for no tab at all.
	 */
	private ViewGroup mNoTabsViewGroup;

	HorizontalScrollView mTabScrollView;

	/**
	 * Panels
	 */
	private ViewGroup mBoxScoreVenueContainer;
	private InProgressLinearLayout mOnBaseView;

	/**
	 * Section Fields
	 */
	private Section mSection;

	private PregameAdapter mPregameAdapter;

	private TeamStatsAdapter mMatchupStatsAdapter;
	private PlayerStatsAdapter mPlayerStatsAdapter;
	private TeamStatsAdapter mTeamStatsAdapter;

	/**
	 * Status seen on the previous showDefaultTabsForEvent call. It starts as null, so the first
	 * event with a non-null status counts as a change and forces the default tab.
	 */
	private EventStatus mPreviousEventStatus;

	private ArticleDetailView mPreviewArticleView;
	private ArticleDetailView mRecapArticleView;

	private PlaysAdapter mPlayAdapter;
	private MergeAdapter mMergeAdapter;
	EventWrapper mWrapper;
	private HeaderEventScoreboardView mScoreboardView;

	/**
	 * Descriptor lookup used to turn raw stat maps into rows. While it is null, the stat adapters
	 * fall into their error state.
	 */
	private Map<String, StatDescriptor> mStatMapItems;

	private SchoolColors mSchoolColors;

	private boolean isFeaturedEvent;

	/**
	 * Walks the map in order, marks exactly the matching tab and its content active and everything
	 * else inactive, and records the match's position. For example, activating the team stats tab
	 * sets mActivatedTabIndex to 2. The method does nothing before initMergeAdapter and
	 * initTabToContentMap have run, or when tab is null.
	 */
	final void activateTab(final TabTextView tab)
	{
		if (tab == null || mMergeAdapter == null || mTabToContentMap == null || mTabToContentMap.isEmpty())
		{
			return;
		}

		int index = 0;
		for (TabTextView key : mTabToContentMap.keySet())
		{
			boolean active = tab.equals(key);

			key.setActive(active);
			activateTabContent(mTabToContentMap.get(key), active);

			if (active)
			{
				mActivatedTabIndex = index;
			}

			index++;
		}

		// scroll the tab bar to the activated tab after a short delay
		tab.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// The runnable runs 100 ms later, so the field is checked again at that moment
				// rather than captured.
				if (mTabScrollView != null)
				{
					mTabScrollView.smoothScrollTo((int) tab.getX(), (int) tab.getY());
				}
			}
		}, 100);

		// MergeAdapter.setActive only changes flags, so the list must be told to rebuild its rows.
		mMergeAdapter.notifyDataSetChanged();
	}

	/**
	 * Content of any type other than View or ListAdapter is ignored.
	 */
	private void activateTabContent(Object content, boolean active)
	{
		if (mMergeAdapter != null)
		{
			if (content instanceof View)
			{
				mMergeAdapter.setActive((View) content, active);
			}
			else if (content instanceof ListAdapter)
			{
				mMergeAdapter.setActive((ListAdapter) content, active);
			}
		}
	}

	/**
	 * Drops the Volley cache entry for the URL; a null or empty URL is skipped.
	 */
	private void clearCache(String url)
	{
		if (!TextUtils.isEmpty(url))
		{
			SLVolley.getRequestQueue().getCache().remove(url);
		}
	}

	/**
	 * Returns null while the fragment is not attached, so callers outside an isAdded() check must
	 * test the result.
	 */
	final SLAppState getAppState()
	{
		if (!isAdded())
		{
			return null;
		}
		else
		{
			return ((GamedayApplication) getActivity().getApplication()).getAppState();
		}
	}

	/**
	 * Stats are nested as school code, then group key ("team" or "player"), then the stat map. For
	 * example, all = {"abc": {"team": m}} with a participant whose code is "abc" and key "team"
	 * returns m. The lookup is case-sensitive on the code, and any missing level yields null.
	 */
	private Map<String, Object> getStatsForParticipant(Participant participant, Map<String, Object> all, String statGroupKey)
	{
		if (participant != null && !TextUtils.isEmpty(participant.getSchoolCode()) && all != null)
		{
			if (all.get(participant.getSchoolCode()) != null && ((Map) all.get(participant.getSchoolCode())).get(statGroupKey) != null)
			{
				return (Map<String, Object>) ((Map) all.get(participant.getSchoolCode())).get(statGroupKey);
			}
		}

		return null;
	}

	/**
	 * Labels sent with the tab-selection analytics event; any tab not listed gives an empty
	 * string.
	 */
	final String getTabName(TabTextView tab)
	{
		if (tab.equals(mPreviewArticleTab))
		{
			return "Preview";
		}
		else if (tab.equals(mMatchupStatsTab))
		{
			return "Last Game";
		}
		else if (tab.equals(mPlaysTab))
		{
			return "Play By Play";
		}
		else if (tab.equals(mTeamStatsTab))
		{
			return "Team Stats";
		}
		else if (tab.equals(mPlayerStatsTab))
		{
			return "Player States";
		}
		else if (tab.equals(mRecapArticleTab))
		{
			return "Recap";
		}

		return "";
	}

	/**
	 * With a null type, this is true whenever the event has an article list, even an empty one.
	 * With a type, it is true only if some article in the list has that type.
	 */
	private boolean hasArticleType(ArticleType articleType)
	{
		boolean result = false;

		if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getArticles() != null)
		{
			result = true;
		}

		if (result && articleType != null)
		{
			result = false;

			for (final Article a : mWrapper.getEvent().getArticles())
			{
				if (articleType.equals(a.getArticleType()))
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Decides in update() between showing the no-data placeholder and the tab bar.
	 */
	private boolean hasAtleastOneTabActive()
	{
		return hasRecapArticle() || hasPlays() || hasTeamStats() || hasPlayerStats() || hasPreviewArticle() || hasMatchup();
	}

	/**
	 * True when the last matchup has stats, the current participants have distinct school codes,
	 * and at least one current participant has a non-empty "team" map in the last matchup's stats.
	 */
	private boolean hasMatchup()
	{
		if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getLastMatchup() != null
				&& mWrapper.getEvent().getLastMatchup().getStats() != null)
		{
			final Map<String, Object> allStats = mWrapper.getEvent().getLastMatchup().getStats();
			final List<Participant> participants = mWrapper.getEvent().getParticipants();

			// Stats are looked up by school code, so two participants sharing a code would both
			// read the same entry; the matchup tab is hidden in that case.
			if (!hasUniqueParticipants(participants))
			{
				return false;
			}

			for (Participant participant : participants)
			{
				Map<String, Object> teamStats = getStatsForParticipant(participant, allStats, "team");
				if (teamStats != null && teamStats.size() > 0)
				{
					return true;
				}
			}
		}

		return false;
	}

	private boolean hasPlayerStats()
	{
		return hasStats("player");
	}

	private boolean hasPlays()
	{
		return mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getPlays() != null
				&& mWrapper.getEvent().getPlays().size() > 0;
	}

	private boolean hasPreviewArticle()
	{
		return hasArticleType(ArticleType.PREVIEW);
	}

	private boolean hasRecapArticle()
	{
		return hasArticleType(ArticleType.RECAP);
	}

	/**
	 * Shared by the team and player checks. It is true as soon as any participant has a non-empty
	 * map under statGroupKey in the current event's stats.
	 */
	private boolean hasStats(final String statGroupKey)
	{
		if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getStats() != null
				&& mWrapper.getEvent().getParticipants() != null)
		{
			final Map<String, Object> allStats = mWrapper.getEvent().getStats();

			for (Participant participant : mWrapper.getEvent().getParticipants())
			{
				Map<String, Object> teamStats = getStatsForParticipant(participant, allStats, statGroupKey);
				if (teamStats != null && teamStats.size() > 0)
				{
					return true;
				}
			}
		}

		return false;
	}

	private boolean hasTeamStats()
	{
		return hasStats("team");
	}

	/**
	 * Checks that no two participants share the same school code (ignoring case).
	 */
	private boolean hasUniqueParticipants(List<Participant> participants)
	{
		final Set<String> participantSet = new HashSet<>();

		for (Participant participant : participants)
		{
			participantSet.add(participant.getSchoolCode().toLowerCase());
		}

		return participantSet.size() == participants.size();
	}

	/**
	 * Every tab starts hidden; showDefaultTabsForEvent later reveals only the tabs that have
	 * content.
	 */
	private void hideAllTabs()
	{
		mPreviewArticleTab.setVisibility(View.GONE);
		mMatchupStatsTab.setVisibility(View.GONE);
		mPlaysTab.setVisibility(View.GONE);
		mTeamStatsTab.setVisibility(View.GONE);
		mPlayerStatsTab.setVisibility(View.GONE);
		mRecapArticleTab.setVisibility(View.GONE);
	}

	/**
	 * Switches the action bar to standard navigation and titles it with the section title, falling
	 * back to R.string.title_schedule.
	 */
	private void initActionBarTitle()
	{
		if (isAdded() && getActivity() != null && getActivity().getActionBar() != null)
		{
			getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			getActivity().getActionBar().setDisplayShowTitleEnabled(true);

			String subTitle = null;

			if (mSection != null)
			{
				subTitle = mSection.getTitle();
			}

			// Fall back to the default title when the section has none
			if (TextUtils.isEmpty(subTitle))
			{
				subTitle = getString(R.string.title_schedule);
			}

			getActivity().getActionBar().setTitle(subTitle);

		}
	}

	/**
	 * The order of the add calls is the order of the list rows: box-score container, no-data
	 * group, tab bar, plays, preview, matchup, team, player, recap, pregame. This reads the views
	 * inflated in onCreateView, so it must run after that. The plays, player and team adapters
	 * start in the loading state until the first update() clears it.
	 */
	private void initMergeAdapter()
	{
		if (isAdded())
		{
			mMergeAdapter = new MergeAdapter();

			mBoxScoreView = (BoxScoreView) mBoxScoreVenueContainer.findViewById(R.id.container_box_score);
			mOnBaseView = (InProgressLinearLayout) mBoxScoreVenueContainer.findViewById(R.id.container_on_base);

			mPlayAdapter = new PlaysAdapter(getActivity());
			mPlayAdapter.setIsLoading(true);

			mPreviewArticleView = new ArticleDetailView(getActivity());

			mMatchupStatsAdapter = new TeamStatsAdapter(getActivity(), true);

			mPlayerStatsAdapter = new PlayerStatsAdapter(getActivity());
			mPlayerStatsAdapter.setIsLoading(true);

			mTeamStatsAdapter = new TeamStatsAdapter(getActivity(), true);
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
	 * On click, sends an analytics event when analytics is enabled and the current sport has a
	 * name. The label uses the event id, or "" when there is none. The tab is then activated.
	 */
	private void initTab(final TabTextView tab)
	{
		if (tab != null)
		{
			tab.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (getResources().getBoolean(R.bool.enable_analytics) && getAppState() != null && getAppState().getCurrentSport() != null
							&& getAppState().getCurrentSport().getSportName() != null)
					{
						AnalyticsUtil.sendAnalyticsEvent("Game Center", "Selected Tab",
								mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getId() != null
										? AnalyticsUtil.buildLabel(getAppState().getCurrentSport().getSportName(), getTabName(tab),
												mWrapper.getEvent().getId())
										: AnalyticsUtil.buildLabel(getAppState().getCurrentSport().getSportName(), getTabName(tab), ""));

					}

					activateTab(tab);
				}
			});
		}
	}

	/**
	 * Reuses the existing map by clearing it, then adds only the pairs whose tab and content both
	 * exist. The insertion order here defines mActivatedTabIndex.
	 */
	private void initTabToContentMap()
	{
		if (mTabToContentMap == null)
		{
			mTabToContentMap = new LinkedHashMap<TabTextView, Object>();
		}
		else
		{
			mTabToContentMap.clear();
		}

		if (mRecapArticleTab != null && mRecapArticleView != null)
		{
			mTabToContentMap.put(mRecapArticleTab, mRecapArticleView);
		}

		if (mPlaysTab != null && mPlayAdapter != null)
		{
			mTabToContentMap.put(mPlaysTab, mPlayAdapter);
		}

		if (mTeamStatsTab != null && mTeamStatsAdapter != null)
		{
			mTabToContentMap.put(mTeamStatsTab, mTeamStatsAdapter);
		}

		if (mPlayerStatsTab != null && mPlayerStatsAdapter != null)
		{
			mTabToContentMap.put(mPlayerStatsTab, mPlayerStatsAdapter);
		}

		if (mPreviewArticleTab != null && mPreviewArticleView != null)
		{
			mTabToContentMap.put(mPreviewArticleTab, mPreviewArticleView);
		}

		if (mMatchupStatsTab != null && mMatchupStatsAdapter != null)
		{
			mTabToContentMap.put(mMatchupStatsTab, mMatchupStatsAdapter);
		}
	}

	/**
	 * Leaves every tab hidden; tabs appear only once update() runs showTabsForEvent with event
	 * data.
	 */
	private void initTabs()
	{
		hideAllTabs();

		initTabToContentMap();

		if (mTabToContentMap != null && mTabToContentMap.size() != 0)
		{
			for (TabTextView tab : mTabToContentMap.keySet())
			{
				initTab(tab);
			}

			if (mMergeAdapter != null)
			{
				mMergeAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Instantiates a new ScheduleDetailFragment instance
	 *
	 * @return Newly created ScheduleDetailFragment instance
	 */
	public static ScheduleDetailFragment newInstance(Section section)
	{
		ScheduleDetailFragment fragment = new ScheduleDetailFragment();
		Bundle args = new Bundle();

		args.putParcelable(EXTRA_SECTION, section);

		fragment.setArguments(args);

		return fragment;
	}

	private void reversePlays()
	{
		if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getPlays() != null
				&& mWrapper.getEvent().getPlays().size() > 0)
		{
		}
	}

	/**
	 * A participant whose homeOrAway equals "away" (ignoring case) is the away team, and any other
	 * value counts as home. With more participants, the last one on each side wins. For example,
	 * away alias "Tigers" and home alias "Bears" give "Tigers vs. Bears"; a missing away side
	 * gives " vs. Bears".
	 */
	private void setActionBarTitle()
	{
		if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getParticipants() != null)
		{
			String awayTeam = "";
			String homeTeam = "";

			for (Participant p : mWrapper.getEvent().getParticipants())
			{
				if (p.getHomeOrAway().equalsIgnoreCase("away"))
				{
					awayTeam = p.getSchoolAlias();
				}
				else
				{
					homeTeam = p.getSchoolAlias();
				}
			}

			((MainActivity) getActivity()).setSectionTitle(awayTeam + " vs. " + homeTeam);
		}
	}

	/**
	 * Shows each listed tab and notes whether one of them is already active. If the event status
	 * changed since the last call, the default tab is activated. If no shown tab is active, the
	 * default tab is activated anyway. The status is then stored for the next comparison.
	 */
	private void showDefaultTabsForEvent(List<TabTextView> tabs, TabTextView defaultTab)
	{
		if (mWrapper.getEvent() != null && tabs != null && tabs.size() > 0)
		{
			boolean tabActive = false;

			// Enum identity comparison against the stored status; a null previous status always
			// counts as a change.
			boolean swapTabs = mWrapper.getEvent().getEventStatus() != mPreviousEventStatus;

			for (TabTextView tab : mTabToContentMap.keySet())
			{
				if (tabs != null && tabs.contains(tab))
				{
					tab.setVisibility(View.VISIBLE);

					if (tab.isActive())
					{
						tabActive = true;
					}
				}

				if (swapTabs && tab.equals(defaultTab))
				{
					activateTab(tab);
					tabActive = true;
				}
			}

			// defaultTab can be null when no tab has content; activateTab ignores null.
			if (!tabActive)
			{
				activateTab(defaultTab);
			}

			mPreviousEventStatus = mWrapper.getEvent().getEventStatus();
		}
	}

	/**
	 * Finds the tab at mActivatedTabIndex in map order and builds the list of tabs that have
	 * content, in the same order as the map. Team and player stats are left out for pre-game,
	 * scheduled and cancelled events. For example, if the saved index is 2 (team stats), the
	 * status is SCHEDULED and a preview article exists, the list is [preview], and preview becomes
	 * the default.
	 */
	private void showTabsForEvent()
	{
		if (mWrapper != null)
		{
			final List<TabTextView> nonEmptyTabList = new ArrayList<TabTextView>();
			final Iterator<TabTextView> iterator = mTabToContentMap.keySet().iterator();

			TabTextView activatedTab = null;

			int currentIndex = 0;

			while (iterator.hasNext())
			{
				TabTextView tab = iterator.next();

				if (currentIndex == mActivatedTabIndex)
				{
					activatedTab = tab;
					break;
				}

				currentIndex++;
			}

			boolean isPregame = EventStatus.PRE_GAME.equals(mWrapper.getEvent().getEventStatus())
					|| EventStatus.SCHEDULED.equals(mWrapper.getEvent().getEventStatus())
					|| EventStatus.CANCELLED.equals(mWrapper.getEvent().getEventStatus());

			if (hasRecapArticle())
			{
				nonEmptyTabList.add(mRecapArticleTab);
			}

			if (hasPlays())
			{
				nonEmptyTabList.add(mPlaysTab);
			}

			if (hasTeamStats() && !isPregame)
			{
				nonEmptyTabList.add(mTeamStatsTab);
			}

			if (hasPlayerStats() && !isPregame)
			{
				nonEmptyTabList.add(mPlayerStatsTab);
			}

			if (hasPreviewArticle())
			{
				nonEmptyTabList.add(mPreviewArticleTab);
			}

			if (hasMatchup())
			{
				nonEmptyTabList.add(mMatchupStatsTab);
			}

			TabTextView defaultTab = null;

			// When no tab has content, the list is empty and the previous tab is kept as default
			// even though it stays hidden.
			if (nonEmptyTabList.size() > 0 && !nonEmptyTabList.contains(activatedTab))
			{
				defaultTab = nonEmptyTabList.get(0);
			}
			else
			{
				defaultTab = activatedTab;
			}

			showDefaultTabsForEvent(nonEmptyTabList, defaultTab);
		}
	}

	/**
	 * A null argument keeps the earlier mWrapper. A failed refresh after a successful one
	 * therefore redraws the last known event, and the no-event adapter appears only when no event
	 * was ever stored.
	 */
	private void update(EventWrapper wrapper)
	{
		if (wrapper != null)
		{
			mWrapper = wrapper;
		}

		if (isAdded())
		{
			if (mScoreboardView != null)
			{
				mScoreboardView.update(mWrapper);
				mScoreboardView.updateAd((GamedayApplication) getActivity().getApplication());
			}

			if (mBugScoreboardView != null)
			{

				// getAppState() is non-null here because this block runs only while attached.
				if (getAppState().getCurrentSport() != null && !getAppState().getCurrentSport().hidesScoreBoard())
				{
					mBugScoreboardView.update(mWrapper);
				}
				else
				{
					mBugScoreboardView.setVisibility(View.GONE);
				}
			}

			if (mWrapper == null)
			{
				// Replaces the merge adapter; the check further down puts it back once an event
				// arrives.
				setListAdapter(new GamedayLiveNoEventAdapter());
			}
			else
			{
				hideAllTabs();

				// With no content, only the placeholder is active among the tab sections, and the
				// tab bar stays in the list with all tabs hidden.
				if (!hasAtleastOneTabActive())
				{
					mMergeAdapter.setActive(mNoTabsViewGroup, true);

					mMergeAdapter.setActive(mRecapArticleView, false);
					mMergeAdapter.setActive(mPlayAdapter, false);
					mMergeAdapter.setActive(mTeamStatsAdapter, false);
					mMergeAdapter.setActive(mPlayerStatsAdapter, false);
					mMergeAdapter.setActive(mPreviewArticleView, false);
					mMergeAdapter.setActive(mMatchupStatsAdapter, false);
				}
				else
				{
					mMergeAdapter.setActive(mNoTabsViewGroup, false);

					showTabsForEvent();

					updateRecapArticle();
					updatePlays();
					updateTeamStats();
					updatePlayerStats();
					updateMatchupStats();
					updatePreviewArticle();
				}

				if (getListAdapter() != mMergeAdapter)
				{
					setListAdapter(mMergeAdapter);
				}

				// The box score and on-base views live in the first merge row and are refreshed on
				// every event update, whatever tab is active.
				updateBoxScore();

				mOnBaseView.update(mWrapper);
			}

			setListShown(true);

			setActionBarTitle();
		}

	}

	private void updateBoxScore()
	{
		if (getAppState() != null)
		{
			mBoxScoreView.update(mWrapper, getAppState());
		}
	}

	/**
	 * Fills the last-matchup tab. The stats come from the last matchup, but away and home are the
	 * current game's participants, so the columns follow today's sides.
	 */
	private void updateMatchupStats()
	{
		final Map<String, Object> allStats = mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getLastMatchup() != null
				? mWrapper.getEvent().getLastMatchup().getStats() : null;

		Participant awayParticipant = null;
		Participant homeParticipant = null;
		String dateAndVenue = null;

		if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getLastMatchup() != null)
		{
			final EventWrapper lastWrapper = EventWrapperFactory.getEventWrapper(mWrapper.getEvent().getLastMatchup());
			final EventWrapper currentWrapper = EventWrapperFactory.getEventWrapper(mWrapper.getEvent());

			StringBuilder stringBuilder = new StringBuilder();

			// Date formatting failures are swallowed, and the subtitle then just omits the date.
			try
			{
				String dateFormatted = SLUIDateUtil.formatDateTimeToLocal(lastWrapper.getEvent().getEventDate(), "EEE, MMM d, yyyy");

				if (!TextUtils.isEmpty(dateFormatted))
				{
					stringBuilder.append(dateFormatted);
				}
			}
			catch (Throwable t)
			{

			}

			String venue = null;
			String venueState = null;

			if (lastWrapper.getEvent().getVenue() != null)
			{
				venue = lastWrapper.getEvent().getVenue().getCity();
				venueState = lastWrapper.getEvent().getVenue().getState();
			}

			if (!TextUtils.isEmpty(venue))
			{
				stringBuilder.append(" ").append(venue);
			}

			if (!TextUtils.isEmpty(venueState))
			{
				if (!TextUtils.isEmpty(venue))
				{
					stringBuilder.append(",");
				}

				stringBuilder.append(" ").append(venueState);
			}

			// Builds "date city, state" and trims it. For example, a formatted date D with city C
			// and state S gives "D C, S"; with no city it gives "D S"; with no date the leading
			// space is trimmed to "C, S".
			dateAndVenue = stringBuilder.toString().trim();

			awayParticipant = currentWrapper.getAwayTeamParticipant();
			homeParticipant = currentWrapper.getHomeTeamParticipant();
		}

		updateStatistics(allStats, awayParticipant, homeParticipant, "team", mMatchupStatsAdapter, false);

		/**
		 * Score is only for football games, show as the first element in the Overall section
		 */
		if (mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getLastMatchup() != null
				&& mWrapper.getEvent().getSportCode() != null && mWrapper.getEvent().getSportCode().equalsIgnoreCase("m-footbl"))
		{
			TeamStat teamStat = new TeamStat();

			teamStat.title = "Final Score";

			List<Participant> currentParticipants = mWrapper.getEvent().getParticipants();
			List<Participant> lastParticipants = mWrapper.getEvent().getLastMatchup().getParticipants();

			// Takes the first current participant whose code appears in the last matchup. If that
			// team was on the same side then, the scores are copied as they are; otherwise they
			// are swapped. For example, if the current away team was home last time with 21
			// against 14, awayTeamStat gets 21.
			for (Participant currentParticpant : currentParticipants)
			{
				boolean match = false;

				for (Participant lastParticipant : lastParticipants)
				{
					if (currentParticpant.getSchoolCode().equalsIgnoreCase(lastParticipant.getSchoolCode()))
					{
						if (currentParticpant.getHomeOrAway().equalsIgnoreCase(lastParticipant.getHomeOrAway()))
						{
							match = true;

							teamStat.awayTeamStat = mWrapper.getEvent().getLastMatchup().getDetails().getScoreAway();
							teamStat.homeTeamStat = mWrapper.getEvent().getLastMatchup().getDetails().getScoreHome();

							break;
						}
						else
						{
							match = true;

							teamStat.awayTeamStat = mWrapper.getEvent().getLastMatchup().getDetails().getScoreHome();
							teamStat.homeTeamStat = mWrapper.getEvent().getLastMatchup().getDetails().getScoreAway();

							break;
						}
					}
				}

				if (match)
				{
					break;
				}
			}

			teamStat.category = "none";
			teamStat.priority = "0";
			teamStat.parentPriority = "0";

			teamStat.parentLabel = "Overall";

			// Inserted at position 0 after updateStatistics set the list, so it leads the rows
			// before groupStats runs.
			mMatchupStatsAdapter.insert(teamStat, 0);
		}

		if (!TextUtils.isEmpty(dateAndVenue))
		{
			mMatchupStatsAdapter.setDateAndVenue(dateAndVenue);
		}

		if (mWrapper.getEvent() != null && mWrapper.getEvent().getSportCode() != null && !mWrapper.getEvent().getSportCode().isEmpty())
		{
			mMatchupStatsAdapter.setSportCode(mWrapper.getEvent().getSportCode());
		}

		mMatchupStatsAdapter.groupStats();

		mMatchupStatsAdapter.setTeamIcons(mWrapper.getAwayTeamLogoUrl(getActivity(), IconType.LIGHT),
				mWrapper.getHomeTeamLogoUrl(getActivity(), IconType.LIGHT));

		mMatchupStatsAdapter.setSchoolColors(mSchoolColors);

		mMatchupStatsAdapter.notifyDataSetChanged();
	}

	/**
	 * Needs the descriptor map; without it or without an event, the adapter shows its error state.
	 * Here "pregame" means only PRE_GAME, a narrower set than the one showTabsForEvent uses.
	 * Player maps are read directly under school code, then "player".
	 */
	private void updatePlayerStats()
	{
		if (isAdded() && mPlayerStatsAdapter != null)
		{
			if (mWrapper != null && mWrapper.getEvent() != null && mStatMapItems != null)
			{
				final boolean isPregame = mWrapper != null && mWrapper.getEvent() != null
						? EventStatus.PRE_GAME.equals(mWrapper.getEvent().getEventStatus()) : false;

				final Map<String, Object> allStats = mWrapper.getEvent().getStats();

				if (allStats != null)
				{
					final Participant awayParticipant = mWrapper.getAwayTeamParticipant();
					final String awaySchool = awayParticipant != null ? awayParticipant.getSchoolCode() : null;

					final Participant homeParticipant = mWrapper.getHomeTeamParticipant();
					final String homeSchool = homeParticipant != null ? homeParticipant.getSchoolCode() : null;

					Map<String, Object> awayPlayerStats = null;

					if (awaySchool != null && allStats.containsKey(awaySchool) && ((Map) allStats.get(awaySchool)).get("player") != null)
					{
						awayPlayerStats = (Map<String, Object>) ((Map) allStats.get(awaySchool)).get("player");
					}

					Map<String, Object> homePlayerStats = null;

					if (homeSchool != null && allStats.containsKey(homeSchool) && ((Map) allStats.get(homeSchool)).get("player") != null)
					{
						homePlayerStats = (Map<String, Object>) ((Map) allStats.get(homeSchool)).get("player");
					}

					List<StatGrouping> awayStatsList = null;

					if (awayPlayerStats != null)
					{
						awayStatsList = StatisticsFactory.createPlayerStatGroupingList(mStatMapItems, (Map) awayPlayerStats);
					}

					List<StatGrouping> homeStatsList = null;

					if (homePlayerStats != null)
					{
						homeStatsList = StatisticsFactory.createPlayerStatGroupingList(mStatMapItems, (Map) homePlayerStats);
					}

					String awayIcon = mWrapper.getAwayTeamLogoUrl(getActivity(), IconType.LIGHT);
					String homeIcon = mWrapper.getHomeTeamLogoUrl(getActivity(), IconType.LIGHT);

					if (TextUtils.isEmpty(awayIcon))
					{
						awayIcon = "";
					}

					if (TextUtils.isEmpty(homeIcon))
					{
						homeIcon = "";
					}

					mPlayerStatsAdapter.setNotifyOnChange(false);

					mPlayerStatsAdapter.clear();

					/**
					 * Interleave the home and away player stat groupings
					 */
					if (homeStatsList != null || awayStatsList != null)
					{
						if (homeStatsList == null)
						{
							homeStatsList = new ArrayList<StatGrouping>();
						}

						if (awayStatsList == null)
						{
							awayStatsList = new ArrayList<StatGrouping>();
						}

						// Interleaves by index up to the longer list, with the first team's
						// grouping i before the second's. For example, when home goes first with 3
						// home and 2 away groupings, the order is H0 A0 H1 A1 H2. Each title is
						// prefixed with its school alias.
						int entryCount = homeStatsList.size() > awayStatsList.size() ? homeStatsList.size() : awayStatsList.size();

						// home groupings come first when the home school matches the configured school id
						if (getString(2131230988).equals(homeSchool))
						{
							for (int i = 0; i < entryCount; i++)
							{
								if (i < homeStatsList.size())
								{
									homeStatsList.get(i).title = homeParticipant.getSchoolAlias() + " " + homeStatsList.get(i).title;
									mPlayerStatsAdapter.addGrouping(homeStatsList.get(i), homeIcon);
								}
								if (i < awayStatsList.size())
								{
									awayStatsList.get(i).title = awayParticipant.getSchoolAlias() + " " + awayStatsList.get(i).title;
									mPlayerStatsAdapter.addGrouping(awayStatsList.get(i), awayIcon);
								}
							}
						}
						else
						{
							for (int i = 0; i < entryCount; i++)
							{
								if (i < awayStatsList.size())
								{
									awayStatsList.get(i).title = awayParticipant.getSchoolAlias() + " " + awayStatsList.get(i).title;
									mPlayerStatsAdapter.addGrouping(awayStatsList.get(i), awayIcon);
								}
								if (i < homeStatsList.size())
								{
									homeStatsList.get(i).title = homeParticipant.getSchoolAlias() + " " + homeStatsList.get(i).title;
									mPlayerStatsAdapter.addGrouping(homeStatsList.get(i), homeIcon);
								}
							}
						}
					}

					// Counts the groupings; when both lists were null, this is 0, and the adapter
					// shows its error state.
					final int elementCount = (awayStatsList != null ? awayStatsList.size() : 0) + (homeStatsList != null ? homeStatsList.size() : 0);

					mPlayerStatsAdapter.setIsPregame(isPregame);

					if (elementCount <= 0)
					{
						mPlayerStatsAdapter.setIsError(true);
					}
					else
					{
						mPlayerStatsAdapter.setIsError(false);
					}

					mPlayerStatsAdapter.setIsLoading(false);
				}
			}
			else
			{
				mPlayerStatsAdapter.setIsError(true);
				mPlayerStatsAdapter.setIsLoading(false);
			}
		}
	}

	/**
	 * With plays present, it sets the dark team logos, home school code and abbreviations, and
	 * shows times always only for basketball events. Without plays, it clears the adapter, flags
	 * an error and hides the plays tab. The loading flag is cleared in both cases.
	 */
	private void updatePlays()
	{
		final boolean hasPlayData = mWrapper != null && mWrapper.getEvent() != null && mWrapper.getEvent().getPlays() != null
				&& mWrapper.getEvent().getPlays().size() > 0;

		if (hasPlayData)
		{
			reversePlays();

			mPlayAdapter.setIsPregame(false);

			mPlayAdapter.setHomeTeamImageUrl(mWrapper.getHomeTeamLogoUrl(getContext(), IconType.DARK));
			mPlayAdapter.setAwayTeamImageUrl(mWrapper.getAwayTeamLogoUrl(getContext(), IconType.DARK));
			mPlayAdapter.setHomeTeam(mWrapper.getHomeTeamParticipant().getSchoolCode());
			mPlayAdapter.setTeamNameAbreviations(mWrapper.getHomeTeamAbbreviation(getContext()), mWrapper.getAwayTeamAbbreviation(getContext()));

			mPlayAdapter.clear();

			boolean showTime = mWrapper instanceof BasketballEventWrapper;

			mPlayAdapter.setAlwaysShowTime(showTime);

			mPlayAdapter.setPlays(mWrapper != null && mWrapper.getEvent() != null ? mWrapper.getEvent().getPlays() : null);
			mPlayAdapter.setIsError(false);
		}
		else
		{
			mPlayAdapter.setIsPregame(false);
			mPlayAdapter.clear();
			mPlayAdapter.setIsError(true);
			mPlaysTab.setVisibility(View.GONE);
		}

		mPlayAdapter.setIsLoading(false);
	}

	/**
	 * Only &lt; and &gt; are decoded; any other entity stays as it is. The article's text is
	 * changed in place.
	 */
	private void updatePreviewArticle()
	{
		Article article = mWrapper.getArticleByType(ArticleType.PREVIEW);

		if (article != null && article.getFullText() != null && !article.getFullText().isEmpty())
		{
			article.setFullText(article.getFullText().replace("&lt;", "<").replace("&gt;", ">"));
		}

		mPreviewArticleView.update(article, AdUtil.getAdUnitId(getActivity(), R.string.ad_preview_article_320x50));
	}

	/**
	 * Decodes entities the same way as the preview article, but uses the recap ad unit.
	 */
	private void updateRecapArticle()
	{
		Article article = mWrapper.getArticleByType(ArticleType.RECAP);

		if (article != null && article.getFullText() != null && !article.getFullText().isEmpty())
		{
			article.setFullText(article.getFullText().replace("&lt;", "<").replace("&gt;", ">"));
		}

		mRecapArticleView.update(article, AdUtil.getAdUnitId(getActivity(), R.string.ad_recap_article_320x50));
	}

	/**
	 * Converts the app state's descriptor list into an array and builds the lookup map from it.
	 * When the list is missing or empty, mStatMapItems is left as it was.
	 */
	private void updateStatDescriptors()
	{
		if (getAppState() != null && getAppState().getStatDescriptorList() != null && !getAppState().getStatDescriptorList().isEmpty())
		{
			if (mStatMapItems == null || !mStatMapItems.isEmpty())
			{
				int count = getAppState().getStatDescriptorList().size();
				StatDescriptor[] statDescriptors = getAppState().getStatDescriptorList().toArray(new StatDescriptor[count]);

				mStatMapItems = StatisticsFactory.createDescriptorMap(statDescriptors);
			}
		}
	}

	/**
	 * Refreshes the three stat sections in the order player, team, matchup.
	 */
	private void updateStatViews()
	{
		updatePlayerStats();
		updateTeamStats();
		updateMatchupStats();
	}

	/**
	 * Shows an empty error list when descriptors or stats are missing. Otherwise each side's group
	 * map is fetched (either may be null) and turned into rows, and an empty or null result flags
	 * an error. The loading flag ends false on both paths.
	 */
	private void updateStatistics(final Map<String, Object> stats, Participant awayParticipant, Participant homeParticipant,
			final String statGroupKey, final TeamStatsAdapter teamStatsAdapter, final boolean isPregame)
	{
		if (isAdded() && teamStatsAdapter != null)
		{
			if (mStatMapItems == null || stats == null)
			{
				teamStatsAdapter.setTeamStats(new ArrayList<TeamStat>());
				teamStatsAdapter.setIsError(true);
				teamStatsAdapter.setIsLoading(false);
			}
			else
			{
				Map<String, Object> aways = getStatsForParticipant(awayParticipant, stats, statGroupKey);
				Map<String, Object> homes = getStatsForParticipant(homeParticipant, stats, statGroupKey);

				List<TeamStat> teamStats = StatisticsFactory.createTeamStatList(mStatMapItems, aways, homes);

				teamStatsAdapter.setIsPregame(isPregame);

				teamStatsAdapter.setIsError(teamStats != null && teamStats.size() > 0 ? false : true);

				teamStatsAdapter.setTeamStats(teamStats);
				teamStatsAdapter.setIsLoading(false);

				teamStatsAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Fills the current game's team stats. School codes are pushed to both stat adapters only when
	 * both sides have non-empty aliases, and the pregame flag comes from the wrapper.
	 */
	private void updateTeamStats()
	{
		final Map<String, Object> stats = mWrapper != null && mWrapper.getEvent() != null ? mWrapper.getEvent().getStats() : null;

		Participant awayParticipant = null;
		Participant homeParticipant = null;
		boolean isPregame = false;

		if (mWrapper != null)
		{
			awayParticipant = mWrapper.getAwayTeamParticipant();
			homeParticipant = mWrapper.getHomeTeamParticipant();
			isPregame = mWrapper.getIsPregameState();
		}

		if (awayParticipant != null && homeParticipant != null && !TextUtils.isEmpty(awayParticipant.getSchoolAlias())
				&& !TextUtils.isEmpty(homeParticipant.getSchoolAlias()))
		{
			mTeamStatsAdapter.setSchoolCodes(awayParticipant.getSchoolCode(), homeParticipant.getSchoolCode());
			mMatchupStatsAdapter.setSchoolCodes(awayParticipant.getSchoolCode(), homeParticipant.getSchoolCode());
		}

		updateStatistics(stats, awayParticipant, homeParticipant, "team", mTeamStatsAdapter, isPregame);

		if (mWrapper.getEvent() != null && mWrapper.getEvent().getSportCode() != null && !mWrapper.getEvent().getSportCode().isEmpty())
		{
			mTeamStatsAdapter.setSportCode(mWrapper.getEvent().getSportCode());
		}

		mTeamStatsAdapter.groupStats();

		mTeamStatsAdapter.setTeamIcons(mWrapper.getAwayTeamLogoUrl(getActivity(), IconType.LIGHT),
				mWrapper.getHomeTeamLogoUrl(getActivity(), IconType.LIGHT));

		mTeamStatsAdapter.setSchoolColors(mSchoolColors);

		mTeamStatsAdapter.notifyDataSetChanged();
	}

	@Override
	public String[] getAdditionalTemplateKeyValues()
	{
		return new String[0];
	}

	@Override
	public GsonBuilder getGsonBuilder()
	{
		return null;
	}

	@Override
	protected int getListViewLayout()
	{
		// Layout the superclass inflates for this fragment's list.
		return R.layout.list_view_schedule_detail_fragment;
	}

	@Override
	public Class<Schedule> getResponseType()
	{
		return null;
	}

	/**
	 * Set to true in onResume when the selected event is the activity's featured event; nothing in
	 * this class sets it back to false.
	 */
	public boolean isFeaturedEvent()
	{
		return isFeaturedEvent;
	}

	/**
	 * The section is read from saved state first, then from the arguments. The adapter and tabs
	 * are built next, and then the scoreboard header is created and handed to setQuickReturnView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		/**
		 * simulate loading state
		 */
		setListShown(false);

		getListView().setDrawSelectorOnTop(true);

		if (savedInstanceState != null)
		{
			mActivatedTabIndex = savedInstanceState.getInt(EXTRA_ACTIVATED_TAB_INDEX, 0);

			if (savedInstanceState.containsKey(EXTRA_SECTION))
			{
				mSection = (Section) savedInstanceState.getParcelable(EXTRA_SECTION);
			}
		}

		if (mSection == null)
		{
			final Bundle arguments = getArguments();

			if (arguments != null && arguments.containsKey(EXTRA_SECTION))
			{
				mSection = (Section) arguments.getParcelable(EXTRA_SECTION);
			}
		}

		initActionBarTitle();

		initMergeAdapter();
		initTabs();

		mScoreboardView = new HeaderEventScoreboardView(getActivity());

		setQuickReturnView(mScoreboardView);
		setListShownNoAnimation(false);
	}

	/**
	 * Retaining the instance keeps event data across rotation. The scoreboard animation settings
	 * and offsets are passed to the superclass.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setRetainInstance(true);
		setAnimateScoreboard(true);
		setScoreboardDownOffset(0.75f);
		setScoreboardUpOffset(1.5f);
	}

	/**
	 * The containers are inflated without a parent because they become list rows through the merge
	 * adapter. On recreation, new tab views replace the old ones, and onActivityCreated then
	 * rebuilds the map with them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);

		mBoxScoreVenueContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.container_box_score_venue, null, false);

		mTabs = (ViewGroup) inflater.inflate(R.layout.view_schedule_event_tabs, null, false);

		mPreviewArticleTab = (TabTextView) mTabs.findViewById(R.id.tab_preview_article);
		mMatchupStatsTab = (TabTextView) mTabs.findViewById(R.id.tab_matchup_stats);

		mPlaysTab = (TabTextView) mTabs.findViewById(R.id.tab_plays);
		mTeamStatsTab = (TabTextView) mTabs.findViewById(R.id.tab_team_stats);
		mPlayerStatsTab = (TabTextView) mTabs.findViewById(R.id.tab_player_stats);
		mRecapArticleTab = (TabTextView) mTabs.findViewById(R.id.tab_recap_article);

		mTabScrollView = (HorizontalScrollView) mTabs.findViewById(R.id.scroll_view_tabs);

		mNoTabsViewGroup = (ViewGroup) inflater.inflate(R.layout.view_no_game_data, null, false);

		if (mNoTabsViewGroup != null)
		{
			mNoTabsViewGroup.findViewById(R.id.text_view_no_data_title).setVisibility(View.GONE);

			ImageUtil.loadFeedImage((GamedayApplication) getContext().getApplicationContext(), getContext(), getResources(),
					(ImageView) mNoTabsViewGroup.findViewById(R.id.image_view_no_data), DATA_ERROR_IMAGE_FEED);
		}

		// The bug scoreboard comes from the superclass; update() and onSportSelectedEvent later
		// hide it for sports that hide the scoreboard.
		mBugScoreboardView = getBugScoreboardView();
		mBugScoreboardView.setVisibility(View.VISIBLE);

		return view;
	}

	/**
	 * Builds the descriptor map if it is still missing. A failed update or one without an event
	 * passes null, which keeps any previously shown event.
	 */
	@Subscribe
	public void onEventUpdated(EventUpdateEvent event)
	{
		if (isAdded())
		{
			if (event != null)
			{
				if (mStatMapItems == null)
				{
					updateStatDescriptors();
				}

				if (event.getEventUpdateFailed() == true || event.getEvent() == null)
				{
					update(null);
				}
				else
				{
					update(EventWrapperFactory.getEventWrapper(event.getEvent()));
				}
			}
			else
			{
				update(null);
			}

			setListShown(true);
		}
	}

	@Override
	public void onFeedError(SLFeedLoaderError scheduleSLFeedLoaderError)
	{

	}

	@Override
	public void onFeedResponse(Schedule response)
	{

	}

	/**
	 * Mirrors onResume: stops bus delivery and pauses both article ads while the fragment is not
	 * in front.
	 */
	@Override
	public void onPause()
	{
		BusProvider.getInstance().unregister(this);
		NavigationBus.getInstance().unregister(this);

		if (mPreviewArticleView != null && mPreviewArticleView.mArticleAdView != null)
		{
			mPreviewArticleView.mArticleAdView.pause();
		}

		if (mRecapArticleView != null && mRecapArticleView.mArticleAdView != null)
		{
			mRecapArticleView.mArticleAdView.pause();
		}

		super.onPause();
	}

	/**
	 * Hides the list, resets it and re-attaches the merge adapter; fresh content comes with the
	 * next EventUpdateEvent.
	 */
	@Subscribe
	public void onRefreshRequested(RefreshRequestEvent event)
	{
		if (isAdded())
		{
			setListShownNoAnimation(false);
			resetList();
			setListAdapter(mMergeAdapter);
		}
	}

	/**
	 * The host must be a MainActivity with a GamedayApplication. School colors are fetched only
	 * once. The featured event is displayed directly when its id matches the selected event id,
	 * ignoring case.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		BusProvider.getInstance().register(this);
		NavigationBus.getInstance().register(this);

		if (mPreviewArticleView != null && mPreviewArticleView.mArticleAdView != null)
		{
			mPreviewArticleView.mArticleAdView.resume();
		}

		if (mRecapArticleView != null && mRecapArticleView.mArticleAdView != null)
		{
			mRecapArticleView.mArticleAdView.resume();
		}

		resetList();

		MainActivity activity = (MainActivity) getActivity();
		GamedayApplication application = (GamedayApplication) activity.getApplication();

		if (mSchoolColors == null)
		{
			mSchoolColors = application.getSchoolColorsList();
		}

		activity.getSupportActionBar().setHomeAsUpIndicator(null);

		String selectedEventUuid = application.getSelectedScheduleEventId();

		if (selectedEventUuid != null && activity.mFeaturedEvent != null && selectedEventUuid.equalsIgnoreCase(activity.mFeaturedEvent.getId()))
		{
			isFeaturedEvent = true;
			update(EventWrapperFactory.getEventWrapper(activity.mFeaturedEvent));
		}

	}

	/**
	 * Only the tab position and section are saved; event data relies on the retained instance.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putInt(EXTRA_ACTIVATED_TAB_INDEX, mActivatedTabIndex);

		outState.putParcelable(EXTRA_SECTION, mSection);
	}

	/**
	 * Clears the wrapper even when not attached. It then shows loading states, sets the new sport,
	 * shows or hides the bug scoreboard for that sport, and clicks the first tab in map order
	 * (recap).
	 */
	@Subscribe
	public void onSportSelectedEvent(final SportSelectedEvent event)
	{
		mWrapper = null;

		if (isAdded() && event != null)
		{
			if (mScoreboardView != null)
			{
				mScoreboardView.setLoading();
			}

			resetList();

			if (getAppState() != null)
			{
				getAppState().setCurrentSport(event.sport);
			}

			if (mSection != null)
			{
				setListShownNoAnimation(false);
				resetList();
				setListAdapter(mMergeAdapter);

				if (mScoreboardView != null)
				{
					mScoreboardView.setLoading();
				}
			}

			if (mMergeAdapter != null)
			{
				mMergeAdapter.notifyDataSetChanged();
			}

			if (mBugScoreboardView != null)
			{
				mBugScoreboardView.setLoading();
			}

			if (mBugScoreboardView != null && getAppState() != null && getAppState().getCurrentSport() != null
					&& !getAppState().getCurrentSport().hidesScoreBoard())
			{
				mBugScoreboardView.setVisibility(View.VISIBLE);
			}
			else if (mBugScoreboardView != null)
			{
				mBugScoreboardView.setVisibility(View.GONE);
			}

			if (mTabToContentMap != null && mTabToContentMap.size() != 0)
			{
				for (TabTextView key : mTabToContentMap.keySet())
				{
					// performClick runs the initTab listener, so this also sends the analytics
					// event before activating the tab.
					key.performClick();
					break;
				}
			}
		}
	}

	/**
	 * Rebuilds the descriptor map and reruns update() with the stored event, so the stat sections
	 * can leave their error state.
	 */
	@Subscribe
	public void onStatDescriptorsLoaded(StatDescriptorsLoadedEvent event)
	{
		updateStatDescriptors();

		if (mWrapper != null)
		{
			update(mWrapper);
		}
	}

	/**
	 * The bottom margin is getDimension's pixel value, truncated to an int. The view's layout
	 * params must be MarginLayoutParams, or the cast throws.
	 */
	@Override
	public void setQuickReturnView(View view)
	{
		super.setQuickReturnView(view);

		float dpFactor = getResources().getDimension(R.dimen.padding_left_large);

		// Add a bottom margin to the quick return view
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, (int) dpFactor);

		view.setLayoutParams(layoutParams);
	}

	/**
	 * Tells the superclass to show its list footer.
	 */
	@Override
	protected boolean showFooter()
	{
		return true;
	}
}
