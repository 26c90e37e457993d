/*
 * Shows the current sport's scores and schedules either as a single schedule image or as a list
 * with up to three tabs (school, top 25, conference), each backed by its own event list adapter
 * inside one MergeAdapter. On creation the fragment reads its feeds from the arguments or saved
 * state, builds the adapters and tab bar, picks a starting tab, and asks SLFeedLoader to load that
 * tab's feed. Responses come back through onFeedResponse, which fills the selected adapter. On the
 * school tab a second, media feed load follows, and its matching events are merged into the school
 * list. After every response or error a reload is scheduled, and Otto bus events drive scoreboard
 * updates, sport changes and manual refreshes while the fragment is resumed. mSelectedTab is the
 * shared state that decides which feed is loaded and which adapter receives it.
 */
package com.elvaria.android.gameday.fragment;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.gson.GsonBuilder;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.adapter.GamedayEventListAdapter;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.EventUpdateEvent;
import com.elvaria.android.gameday.events.RefreshRequestEvent;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.gameday.view.BugScoreboardView;
import com.elvaria.android.gameday.view.HeaderEventScoreboardView;
import com.elvaria.android.gameday.view.ScheduleImageView;
import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.media.util.filter.MediaFilter;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaState;
import com.elvaria.android.model.schedule.EmptyEvent;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.Schedule;
import com.elvaria.android.networking.feed.SLFeedLoader;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.networking.feed.SLFeedLoaderHandler;
import com.elvaria.android.networking.volley.SLVolley;
import com.elvaria.android.utils.view.TabTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.commonsware.cwac.merge.MergeAdapter;
import com.squareup.otto.Subscribe;

/**
 * Acts as its own SLFeedLoaderHandler: it passes itself to loadFeed, gets results in
 * onFeedResponse or onFeedError, and getResponseType tells the loader to parse responses into
 * Schedule.
 */
public class ScoresAndSchedulesFragment extends QuickReturnListFragment implements SLFeedLoaderHandler<Schedule> {

    private static final String TAG = ScoresAndSchedulesFragment.class.getSimpleName();

    /**
     * Keys used in both the arguments bundle and the saved-state bundle. EXTRA_SELECTED_TAB and
     * EXTRA_URL_BEING_LOADED are only written to saved state.
     */
    private static final String EXTRA_SECTION = "extra_section";
    private static final String EXTRA_TOP_25_FEED = "extra_top_25_feed";
    private static final String EXTRA_SCHOOL_FEED = "extra_school_feed";
    private static final String EXTRA_CONFERENCE_FEED = "extra_conference_feed";
    private static final String EXTRA_MEDIA_FEED = "extra_media_feed";
    private static final String EXTRA_IMAGE_SCHEDULE_URL = "extra_image_schedule_url";
    private static final String EXTRA_SELECTED_TAB = "extra_selected_tab";
    private static final String EXTRA_URL_BEING_LOADED = "extra_url_being_loaded";
    private static final String EXTRA_FROM_AUDIO = "extra_from_audio";

    // Tab ID constants
    private static final int TAB_SCHOOL = 1;
    /**
     * Tab ids map to a feed in getFeedForSubSection and to an adapter in getSelectedAdapter. Any
     * other value selects neither, so nothing is loaded into a list.
     */
    private static final int TAB_TOP_25 = 0;
    private static final int TAB_CONFERENCE = 2;

    /**
     * The tab bar is inflated into the activity's footer banner container rather than into this
     * fragment's own view, so onDestroyView must remove it by hand.
     */
    ViewGroup mTabs;

    private Section mSection;
    private BugScoreboardView mBugScoreboardView;
    private TabTextView mSchoolTab;
    private TabTextView mTopTwentyFiveTab;
    private TabTextView mConferenceTab;
    private FrameLayout mQuickReturnViewContainer;
    private HeaderEventScoreboardView mScoreboardView;

    private MergeAdapter mMergeAdapter;

    /**
     * One adapter per tab. All three are null in image mode. School and conference are null when
     * the sport does not use those tabs, while top 25 is created whenever the sport is known.
     */
    GamedayEventListAdapter mSchoolAdapter;
    GamedayEventListAdapter mTopTwentyFiveAdapter;
    GamedayEventListAdapter mConferenceAdapter;
    private Feed mConferenceFeed;
    private Feed mSchoolFeed;
    private Feed mTop25Feed;
    private Feed mMediaFeed;
    /**
     * Feed passed to the most recent loadFeed call. onFeedResponse hands it to addMediaEvents,
     * which checks it by identity to tell whether the response belongs to the media feed.
     */
    private Feed mFeedLastLoaded;
    private String mImageScheduleUrl;
    /**
     * Value returned by the latest loadFeed call. It is used as the request tag to cancel, as the
     * cache key cleared on refresh, and it is kept across saved state.
     */
    private String mUrlBeingLoaded;
    /**
     * Holds the school events between the school response and the media response that completes
     * them. It is null outside that window.
     */
    List<Event> mHeadToHeadEvents;
    private EventWrapper mWrapper;
    private Event mEvent;
    private List<Event> mEvents;
    private boolean mFromAudio;
    int mSelectedTab = TAB_SCHOOL;
    /**
     * -1 means no age is set, and scheduleRefresh then waits 30 seconds.
     */
    private long mFeedMaxAge = -1;
    /**
     * Set after the first response or error. After that, onResume skips the immediate load and
     * relies on the scheduled reload.
     */
    private boolean mFeedLoadedOnce = false;
    /**
     * True once the current tab's list is complete: immediately for top 25 and conference, and
     * only after the media merge for school. It is reset whenever the tab changes or a refresh
     * starts.
     */
    private boolean mMediaFeedLoaded = false;
    /**
     * When true, the next response scrolls the list to the adapter's chosen position. It is
     * cleared only once mMediaFeedLoaded is true, so on the school tab both the first and the
     * merged response scroll.
     */
    private boolean mScrollToNow = false;
    /**
     * At most one scheduled reload is kept. scheduleRefresh cancels the previous one before
     * creating a new one.
     */
    private ScheduledFuture<?> pendingReload;

    // Public static methods

    public static ScoresAndSchedulesFragment newInstance(Section section, Feed top25Feed, Feed schoolFeed, Feed conferenceFeed, Feed mediaFeed, String imageScheduleUrl, boolean fromAudio) {
        // Arguments go into a Bundle so the framework restores them if it recreates the fragment;
        // onActivityCreated reads them back. A non-empty imageScheduleUrl switches the fragment to
        // image mode.
        ScoresAndSchedulesFragment fragment = new ScoresAndSchedulesFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SECTION, section);
        args.putParcelable(EXTRA_TOP_25_FEED, top25Feed);
        args.putParcelable(EXTRA_SCHOOL_FEED, schoolFeed);
        args.putParcelable(EXTRA_CONFERENCE_FEED, conferenceFeed);
        args.putParcelable(EXTRA_MEDIA_FEED, mediaFeed);
        args.putString(EXTRA_IMAGE_SCHEDULE_URL, imageScheduleUrl);
        args.putBoolean(EXTRA_FROM_AUDIO, fromAudio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tab bar is added only when it does not exist yet or is not on screen, which avoids
        // stacking a second bar in the shared container.
        if (mTabs == null || !mTabs.isShown()) {
            addSubNavigationView();
        }

        // Arguments are read first and saved state then overwrites them. Saved state also restores
        // the selected tab and the URL being loaded, which arguments do not carry.
        if(getArguments() != null){
            mSection    = getArguments().getParcelable(EXTRA_SECTION);
            mTop25Feed  = getArguments().getParcelable(EXTRA_TOP_25_FEED);
            mSchoolFeed = getArguments().getParcelable(EXTRA_SCHOOL_FEED);
            mConferenceFeed = getArguments().getParcelable(EXTRA_CONFERENCE_FEED);
            mMediaFeed = getArguments().getParcelable(EXTRA_MEDIA_FEED);
            mImageScheduleUrl = getArguments().getString(EXTRA_IMAGE_SCHEDULE_URL);
            mFromAudio = getArguments().getBoolean(EXTRA_FROM_AUDIO);
        }

        if(savedInstanceState != null){
            mSelectedTab         = savedInstanceState.getInt(EXTRA_SELECTED_TAB);
            mSection             = savedInstanceState.getParcelable(EXTRA_SECTION);
            mTop25Feed           = savedInstanceState.getParcelable(EXTRA_TOP_25_FEED);
            mSchoolFeed          = savedInstanceState.getParcelable(EXTRA_SCHOOL_FEED);
            mConferenceFeed      = savedInstanceState.getParcelable(EXTRA_CONFERENCE_FEED);
            mMediaFeed           = savedInstanceState.getParcelable(EXTRA_MEDIA_FEED);
            mImageScheduleUrl    = savedInstanceState.getString(EXTRA_IMAGE_SCHEDULE_URL);
            mFromAudio           = savedInstanceState.getBoolean(EXTRA_FROM_AUDIO);
            mUrlBeingLoaded      = savedInstanceState.getString(EXTRA_URL_BEING_LOADED);
        }

        // Order matters. initAdapter needs mImageScheduleUrl and must create the adapters before
        // initTabs, because updateTabs activates the chosen adapter. initTabs then sets
        // mSelectedTab, which loadEvents uses to pick the feed.
        initActionBarTitle();
        initAdapter();
        initTabs();
        getListView().setDrawSelectorOnTop(true);

        mBugScoreboardView = getBugScoreboardView();
        mBugScoreboardView.setVisibility(View.VISIBLE);

        // The header scoreboard becomes the quick-return view, but its container is hidden at the
        // end of this method.
        mScoreboardView = new HeaderEventScoreboardView(getActivity());
        setQuickReturnView(mScoreboardView);

        // loadEvents first cancels this fragment's outstanding requests, so a later load from
        // onResume replaces this one instead of running beside it.
        loadEvents();

        mQuickReturnViewContainer = getQuickReturnViewContainer();
        mQuickReturnViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In image mode the list can be scrolled only in landscape, and it jumps back to the top
        // on each rotation.
        if (!TextUtils.isEmpty(mImageScheduleUrl)) {
            getListView().setEnabled((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE));
            getListView().setSelection(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume loads immediately. Later resumes wait for the reload that
        // scheduleRefresh sets up.
        if (!mFeedLoadedOnce) {
            loadEvents();
        }

        // Restarts the periodic reload that onPause cancelled. Bus registration here and
        // unregistration in onPause mean bus events reach this fragment only while it is resumed.
        scheduleRefresh();
        BusProvider.getInstance().register(this);
        NavigationBus.getInstance().register(this);
        if (mScoreboardView != null) {
            mScoreboardView.updateAd((GamedayApplication) getActivity().getApplication());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scheduled reload and the in-flight feed requests so no load runs while paused;
        // onResume starts the cycle again.
        cancelPendingLoads();
        cancelAllRequests();
        BusProvider.getInstance().unregister(this);
        NavigationBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the selected tab in MainActivity, so the next instance's initTabs can restore it
        // through getSelectedScheduleListTab.
        cancelPendingLoads();
        cancelAllRequests();
        ((MainActivity) getActivity()).setSelectedScheduleListTab(mSelectedTab);
    }

    /**
     * The tab bar belongs to the activity's container, so it is removed here before the fragment's
     * view is destroyed. Otherwise it would stay on screen after the fragment is gone.
     */
    @Override
    public void onDestroyView() {
        ((FrameLayout) getActivity().findViewById(R.id.footer_banner_container_layout)).removeView(mTabs);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors the arguments and adds the selected tab and the URL being loaded, so a recreated
        // fragment resumes on the same tab.
        outState.putInt(EXTRA_SELECTED_TAB, mSelectedTab);
        outState.putParcelable(EXTRA_SECTION, mSection);
        outState.putParcelable(EXTRA_CONFERENCE_FEED, mConferenceFeed);
        outState.putParcelable(EXTRA_SCHOOL_FEED, mSchoolFeed);
        outState.putParcelable(EXTRA_TOP_25_FEED, mTop25Feed);
        outState.putParcelable(EXTRA_MEDIA_FEED, mMediaFeed);
        outState.putString(EXTRA_IMAGE_SCHEDULE_URL, mImageScheduleUrl);
        outState.putBoolean(EXTRA_FROM_AUDIO, mFromAudio);
        outState.putString(EXTRA_URL_BEING_LOADED, mUrlBeingLoaded);
    }

    @Override
    protected boolean showFooter() {
        return true;
    }

    @Override
    public GsonBuilder getGsonBuilder() {
        return null;
    }

    @Override
    public String[] getAdditionalTemplateKeyValues() {
        // Supplies a single template pair. The key is "season", and the value is the current
        // sport's season, or "CURRENT" when the app state, sport or season is missing or the
        // season is empty.
        String season = "";
        if(getAppState() != null && getAppState().getCurrentSport() != null && getAppState().getCurrentSport().getSeason() != null) {
            season = getAppState().getCurrentSport().getSeason();
        }

        if(!TextUtils.isEmpty(season)) {
            return new String[]{"season", season};
        }

        return new String[]{"season", "CURRENT"};
    }

    @Override
    protected int getListViewLayout() {
        return R.layout.list_gameday;
    }

    final void initTabSpacing() {
        // Moves the list below the tab bar in tab mode. For example, a bar measured at 120 pixels
        // gives a top margin of 110, leaving a 10-pixel overlap. In image mode the bar is hidden
        // and the margin is 0. This needs mTabs to be measured, so it runs from the layout
        // listener set in addSubNavigationView.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // To prevent the tab from overlapping the list items, we will margin the list down below the tab
        layoutParams.topMargin = TextUtils.isEmpty(mImageScheduleUrl) ? mTabs.getMeasuredHeight() - 10 : 0;
        getListView().setLayoutParams(layoutParams);
    }

    private void loadMediaEvents() {
        // Second phase of a school-tab load. The media feed is recorded as last loaded before the
        // request, so its response can be told apart in addMediaEvents. mUrlBeingLoaded then
        // points at the media request.
        setFeedLastLoaded(mMediaFeed);
        cancelAllRequests();
        mUrlBeingLoaded = SLFeedLoader.getInstance().loadFeed(getAppState(), mMediaFeed, this);
    }

    public void loadEvents() {
        // The feed follows mSelectedTab and is null for an unknown tab id or a tab whose feed was
        // not supplied. It is recorded before the request so the response can be matched to it.
        Feed feed = getFeedForSubSection();
        setFeedLastLoaded(feed);
        cancelAllRequests();
        mUrlBeingLoaded = SLFeedLoader.getInstance().loadFeed(getAppState(), feed, this);
    }

    final void updateTabs() {
        // Every tab and adapter is cleared first, then only the selected one is activated. It is
        // activated only if both its adapter and tab view exist; otherwise no tab ends up active.
        // Resetting the two flags makes the next response scroll to the current position again.
        mSchoolTab.setActive(false);
        mConferenceTab.setActive(false);
        mTopTwentyFiveTab.setActive(false);
        if (mSchoolAdapter != null) {
            mSchoolAdapter.setIsActive(false);
        }
        if (mTopTwentyFiveAdapter != null) {
            mTopTwentyFiveAdapter.setIsActive(false);
        }
        if (mConferenceAdapter != null) {
            mConferenceAdapter.setIsActive(false);
        }

        if (mSelectedTab == TAB_TOP_25 && mTopTwentyFiveAdapter != null && mTopTwentyFiveTab != null) {
            mTopTwentyFiveTab.setActive(true);
            mTopTwentyFiveAdapter.setIsActive(true);
        } else if (mSelectedTab == TAB_SCHOOL && mSchoolAdapter != null && mSchoolTab != null) {
            mSchoolTab.setActive(true);
            mSchoolAdapter.setIsActive(true);
        } else if (mSelectedTab == TAB_CONFERENCE && mConferenceAdapter != null && mConferenceTab != null) {
            mConferenceTab.setActive(true);
            mConferenceAdapter.setIsActive(true);
        }
        mScrollToNow = true;
        mMediaFeedLoaded = false;
    }

    private void addSubNavigationView() {
        // The layout is inflated without attaching it and then added to the container. The global
        // layout listener removes itself on its first call, so initTabSpacing runs once, after the
        // bar has a measured height.
        FrameLayout container = (FrameLayout) getActivity().findViewById(R.id.footer_banner_container_layout);
        mTabs = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.header_school_top_25, container, false);
        container.addView(mTabs);
        mTabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initTabSpacing();
            }
        });
    }

    private void update(EventWrapper wrapper) {
        // wrapper may be null when an update arrives without an event. The bug scoreboard is
        // hidden, not updated, when there is no current sport or the sport hides the scoreboard.
        mWrapper = wrapper;
        mScoreboardView.update(wrapper);
        mScoreboardView.updateAd((GamedayApplication) getActivity().getApplication());

        if (mBugScoreboardView != null) {
            if (getAppState().getCurrentSport() == null || getAppState().getCurrentSport().hidesScoreBoard()) {
                mBugScoreboardView.setVisibility(View.GONE);
            } else {
                mBugScoreboardView.update(wrapper);
            }
        }
    }

    private SLAppState getAppState() {
        // Returns null when the fragment is not attached to an activity, so callers check for null
        // before using the result.
        return isAdded() ? ((GamedayApplication) getActivity().getApplication()).getAppState() : null;
    }


    private void initActionBarTitle() {
        // The section title is used when it is non-empty. Otherwise the title falls back to a
        // string resource.
        if (isAdded() && getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            getActivity().getActionBar().setDisplayShowTitleEnabled(true);
            String sectionTitle = (mSection != null) ? mSection.getTitle() : null;
            String actionBarTitle = TextUtils.isEmpty(sectionTitle) ? getString(R.string.odds_section_title) : sectionTitle;
            getActivity().getActionBar().setTitle(actionBarTitle);
        }
    }

    private void initTabs() {

        // Runs only in tab mode with the bar inflated. In image mode mSelectedTab and the
        // listeners are left as they are.
        if (mTabs != null && TextUtils.isEmpty(mImageScheduleUrl)) {
            mSchoolTab        = (TabTextView) mTabs.findViewById(R.id.header_school_text_view);
            mTopTwentyFiveTab = (TabTextView) mTabs.findViewById(R.id.header_top25_text_view);
            mConferenceTab    = (TabTextView) mTabs.findViewById(R.id.header_conference_text_view);

            // Example: a sport that uses top 25 and conference but not school hides the school tab
            // and ends on TAB_TOP_25, unless MainActivity remembered a tab or the device is a
            // tablet.
            if(getAppState() != null && getAppState().getCurrentSport() != null) {

                // The checks run conference, then top 25, then school, and each enabled tab
                // overwrites mSelectedTab. The default is therefore school, then top 25, then
                // conference. A tab remembered by the activity overrides that default, and on
                // tablets conference, where the sport uses it, is forced last of all.
                if(getAppState().getCurrentSport().usesConferenceScoresTab()) {
                    mSelectedTab       = TAB_CONFERENCE;
                    mConferenceTab.setVisibility(View.VISIBLE);
                } else {
                    mConferenceTab.setVisibility(View.GONE);
                }

                if(getAppState().getCurrentSport().usesTop25ScoresTab()) {
                    mSelectedTab       = TAB_TOP_25;
                    mTopTwentyFiveTab.setVisibility(View.VISIBLE);
                } else {
                    mTopTwentyFiveTab.setVisibility(View.GONE);
                }

                if(getAppState().getCurrentSport().usesSchoolScoresTab()) {
                    mSelectedTab       = TAB_SCHOOL;
                    mSchoolTab.setVisibility(View.VISIBLE);
                } else {
                    mSchoolTab.setVisibility(View.GONE);
                }

                // If the activity is set to show a previous tab, set that tab here
                if (((MainActivity) getActivity()).getSelectedScheduleListTab() != -1){
                    // -1 from MainActivity means no tab was remembered. Any other value is the tab
                    // that onDestroy stored.
                    mSelectedTab = ((MainActivity) getActivity()).getSelectedScheduleListTab();
                }

                // On tablets, start on the conference tab where the sport uses it
                if (getActivity().getResources().getBoolean(R.bool.isTablet) && getAppState().getCurrentSport().usesConferenceScoresTab()) {
                    mSelectedTab = TAB_CONFERENCE;
                }

                mSchoolTab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendAnalytics("School");
                        // A tap on the tab that is already selected only sends analytics. The
                        // adapter is used without a null check, which depends on the tab being
                        // visible only when initAdapter created its adapter under the same sport
                        // check. updateTabs runs before loadEvents, so the scroll flags are reset
                        // before the response arrives.
                        if (mSelectedTab != TAB_SCHOOL){
                            mSelectedTab = TAB_SCHOOL;
                            mSchoolAdapter.setIsLoading(true);
                            updateTabs();
                            loadEvents();
                        }
                    }
                });

                mTopTwentyFiveTab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendAnalytics("Top25");
                        if (mSelectedTab != TAB_TOP_25){
                            mSelectedTab = TAB_TOP_25;
                            mTopTwentyFiveAdapter.setIsLoading(true);
                            updateTabs();
                            loadEvents();
                        }
                    }
                });

                mConferenceTab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendAnalytics("Conference");
                        if(mSelectedTab != TAB_CONFERENCE){
                            mSelectedTab = TAB_CONFERENCE;
                            mConferenceAdapter.setIsLoading(true);
                            updateTabs();
                            loadEvents();
                        }
                    }
                });

                // Applies the selected tab to the tab views and adapters once the tab choice is
                // final.
                updateTabs();
            } else {
                if(getAppState() == null) {
                    Log.d(getClass().getSimpleName(), "getAppState() " + "returned null in method initTabs()");
                } else {
                    Log.d(getClass().getSimpleName(), "getAppState().getCurrentSport() " + "returned null in method initTabs()");
                }
            }
        }
    }

    private void cancelPendingLoads() {
        if (pendingReload != null) {
            // cancel(true) also interrupts the task if it is running. The field is cleared so a
            // stale future is never cancelled twice or mistaken for a live one.
            pendingReload.cancel(true);
            pendingReload = null;
        }
    }

    private void clearCache() {
        // Removes the cached Volley response for the last requested URL, so the next load of that
        // URL cannot be answered from the cache.
        if(!TextUtils.isEmpty(mUrlBeingLoaded)){
            SLVolley.getRequestQueue().getCache().remove(mUrlBeingLoaded);
        }
    }

    private void cancelAllRequests() {
        // Cancels queued Volley requests under the tag of the current load and under each known
        // feed URL. This covers a switch of tab or feed that happened after a request started.
        if (mUrlBeingLoaded != null) {
            SLVolley.getRequestQueue().cancelAll(mUrlBeingLoaded);
        }
        if (mTop25Feed != null && !TextUtils.isEmpty(mTop25Feed.getUrl())) {
            SLVolley.getRequestQueue().cancelAll(mTop25Feed.getUrl());
        }
        if (mConferenceFeed != null && !TextUtils.isEmpty(mConferenceFeed.getUrl())) {
            SLVolley.getRequestQueue().cancelAll(mConferenceFeed.getUrl());
        }
        if (mSchoolFeed != null && !TextUtils.isEmpty(mSchoolFeed.getUrl())) {
            SLVolley.getRequestQueue().cancelAll(mSchoolFeed.getUrl());
        }
        if (mMediaFeed != null && !TextUtils.isEmpty(mMediaFeed.getUrl())) {
            SLVolley.getRequestQueue().cancelAll(mMediaFeed.getUrl());
        }

    }

    private void scheduleRefresh() {
        // Cancelling first keeps a single pending reload. The delay is mFeedMaxAge seconds, or 30
        // when it is -1. Because every response and every error calls this again, loads repeat in
        // a chain: response, wait, loadEvents, response.
        cancelPendingLoads();
        if (isAdded()) {
            GamedayApplication app = (GamedayApplication) getActivity().getApplication();
            long maxAge = mFeedMaxAge;
            if (maxAge == -1) {
                maxAge = 30;
            }

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The task runs on the application's scheduler, so it checks isAdded first. A
                    // detached fragment has no activity to load for.
                    if (isAdded()) {
                        loadEvents();
                    }
                }

                @Override
                public String toString() {
                    return "ScoresAndSchedulesLoader";
                }
            };

            pendingReload = app.scheduler.schedule(task, maxAge, TimeUnit.SECONDS);
        }
    }

    private void initAdapter() {
        // Rebuilds the adapters from scratch on each call, including after a sport change. In
        // image mode the list holds only the schedule image, the tab bar is hidden and all tab
        // adapters stay null. When the app state or sport is missing, the method returns before
        // setListAdapter, and the list keeps its previous adapter.
        mMergeAdapter = new MergeAdapter();
        mSchoolAdapter = null;
        mTopTwentyFiveAdapter = null;
        mConferenceAdapter = null;

        if (!TextUtils.isEmpty(mImageScheduleUrl)) {
            getListView().setEnabled((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
            ScheduleImageView imageView = new ScheduleImageView(getActivity());
            mMergeAdapter.addView(imageView);
            imageView.loadScheduleImage(mImageScheduleUrl);
            if (mTabs != null) {
                mTabs.setVisibility(View.GONE);
            }
        } else {
            getListView().setEnabled(true);
            if (mTabs != null) {
                mTabs.setVisibility(View.VISIBLE);
            }

            if(getAppState() != null && getAppState().getCurrentSport() != null){

                if(getAppState().getCurrentSport().usesSchoolScoresTab()) {
                    mSchoolAdapter         = new GamedayEventListAdapter(getActivity(), true);
                    // Adapters start in the loading state and stay there until the first response
                    // or error for their tab.
                    mSchoolAdapter.setIsLoading(true);
                }

                mTopTwentyFiveAdapter   = new GamedayEventListAdapter(getActivity(), false);
                mTopTwentyFiveAdapter.setIsLoading(true);

                if(getAppState().getCurrentSport().usesConferenceScoresTab()) {
                    mConferenceAdapter     = new GamedayEventListAdapter(getActivity(), false);
                    mConferenceAdapter.setIsLoading(true);
                }

                if(getAppState().getCurrentSport().usesSchoolScoresTab()){
                    // All tab adapters sit in one MergeAdapter in the order school, top 25,
                    // conference. updateTabs marks which one is active.
                    mMergeAdapter.addAdapter(mSchoolAdapter);
                }
                mMergeAdapter.addAdapter(mTopTwentyFiveAdapter);

                if(getAppState().getCurrentSport().usesConferenceScoresTab()){
                    mMergeAdapter.addAdapter(mConferenceAdapter);
                }

            } else {
                if(getAppState() == null) {
                    Log.d(getClass().getSimpleName(), "getAppState() " + "returned null in method initAdapter()");
                } else {
                 Log.d(getClass().getSimpleName(), "getAppState().getCurrentSport() " + "returned null in method initAdapter()");
                }
                return;

            }
        }
        setListAdapter(mMergeAdapter);
    }

    private void setActiveTabLoading() {
        // Does nothing when the selected tab has no adapter, for example in image mode.
        GamedayEventListAdapter adapter = getSelectedAdapter();
        if (adapter != null) {
            adapter.setIsLoading(true);
        }
    }

    final void sendAnalytics(String tab) {
        // Sends analytics only when the trackSchedules resource is true. It reads the current
        // sport without null checks and is called only from tab listeners, which initTabs installs
        // only when a sport is set. The label is built from the sport name and the tab name.
        if(getResources().getBoolean(R.bool.trackSchedules)) {
            String sportForAnalytics = getAppState().getCurrentSport().getSportName();
            String label = AnalyticsUtil.buildLabel(sportForAnalytics, tab, null);
            AnalyticsUtil.sendAnalyticsEvent("Schedules", "Selected Tab", label);
        }
    }

    private GamedayEventListAdapter getSelectedAdapter() {
        // Returns null for an unknown tab id or for a tab whose adapter was not created for this
        // sport.
        GamedayEventListAdapter adapter = null;
        if (mSelectedTab == TAB_SCHOOL) {
            adapter = mSchoolAdapter;
        } else if (mSelectedTab == TAB_TOP_25) {
            adapter = mTopTwentyFiveAdapter;
        } else if(mSelectedTab == TAB_CONFERENCE) {
            adapter = mConferenceAdapter;
        }
        return adapter;
    }


    private Feed getFeedForSubSection() {
        // Maps the tab id to its feed. The separate school check cannot clash with the earlier
        // branches because the ids are distinct. An unknown id gives null.
        Feed feed      = null;
        if(mSelectedTab == TAB_TOP_25) {
            feed       = mTop25Feed;
        } else if(mSelectedTab == TAB_CONFERENCE) {
            feed       = mConferenceFeed;
        }
        if (mSelectedTab == TAB_SCHOOL) {
            feed = mSchoolFeed;
        }
        return feed;
    }

    private Feed getFeedLastLoaded() {
        return mFeedLastLoaded;
    }

    private void setFeedLastLoaded(Feed feedLoaded) {
        mFeedLastLoaded = feedLoaded;
    }

    // Public events


    @Subscribe
    public void onEventUpdated(EventUpdateEvent event) {
        // Ignores a null bus event. A bus event that carries no game event clears the scoreboards
        // by passing a null wrapper to update.
        if (isAdded() && event != null) {
            if (event.getEvent() != null) {
                update(EventWrapperFactory.getEventWrapper(event.getEvent()));
            } else {
                update(null);
            }
        }
    }

    @Subscribe
    public void onSportSelectedEvent(SportSelectedEvent sportSelectedEvent) {
        // The class also has onSportSelected for the same event type, so both handlers run for
        // each SportSelectedEvent delivered to this fragment. With a section set, this one hides
        // the list, clears the adapters' error flags, re-attaches the merge adapter, puts both
        // scoreboards into the loading state and re-runs tab selection. It then posts
        // RefreshRequestEvent, which onRefreshRequest here turns into a new load.
        cancelPendingLoads();

        if (isAdded()) {
            if (sportSelectedEvent != null) {
                getAppState().setCurrentSport(sportSelectedEvent.sport);
                if (mSection != null) {
                    setListShownNoAnimation(false);
                    if (mSchoolAdapter != null) {
                        mSchoolAdapter.setIsError(false);
                    }
                    if (mTopTwentyFiveAdapter != null) {
                        mTopTwentyFiveAdapter.setIsError(false);
                    }
                    if (mConferenceAdapter != null) {
                        mConferenceAdapter.setIsError(false);
                    }
                    resetList();
                    setListAdapter(mMergeAdapter);

                    if (mScoreboardView != null) {
                        mScoreboardView.setLoading();
                    }
                    if (mBugScoreboardView != null) {
                        mBugScoreboardView.setLoading();
                    }
                    initTabs();
                    BusProvider.getInstance().post(new RefreshRequestEvent());
                }

                // mBugScoreboardView is used without a null check here. It is set in
                // onActivityCreated before the bus registration in onResume.
                mBugScoreboardView.setVisibility(
                        (getAppState().getCurrentSport() == null || getAppState().getCurrentSport().hidesScoreBoard())
                        ? View.GONE
                        : View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onRefreshRequest(RefreshRequestEvent refreshRequestEvent) {
        // clearCache must run before loadEvents, because it removes the cache entry for the
        // previous mUrlBeingLoaded, which loadEvents then overwrites. The two flags are reset so
        // the fresh result scrolls to the current position, which on the school tab happens once
        // more after the media merge.
        if(isAdded()) {
            cancelPendingLoads();
            getFeedForSubSection();
            clearCache();
            setActiveTabLoading();
            loadEvents();
            mScrollToNow = true;
            mMediaFeedLoaded = false;
            resetList();
        }
    }

    @Subscribe
    public void onSportSelected(SportSelectedEvent event) {
        // Any sport change can switch between image mode and tab mode, so the adapters, tabs and
        // list spacing are rebuilt. The spacing reuses the bar's earlier measured height.
        mImageScheduleUrl = (event == null || event.sport == null) ? null : event.sport.getImageSchedule();
        initAdapter();
        initTabs();
        initTabSpacing();
    }

    private List<Event> addMediaEvents(List<Event> events, Feed feed){
        // Three cases. On a non-school tab, events pass through and the list counts as complete.
        // On the first school response, the events are stashed and returned so they show at once,
        // and the media feed load starts. On the media response, each media event whose primary
        // asset is not FINISHED is appended to the stash, and the whole list is sorted by event
        // date. Example: 5 school events plus 3 media events with 1 finished gives 7 events,
        // sorted by date. With nothing added, the school order is kept.
        List<Event> returnList = null;
        if (mSelectedTab != TAB_SCHOOL) {
            mHeadToHeadEvents = null;
            returnList = events;
            mMediaFeedLoaded = true;
        } else {
            if (feed != mMediaFeed) {
                mHeadToHeadEvents = events != null ? events : new ArrayList<Event>();
                returnList = events;
                loadMediaEvents();
            } else {
                // The filter answers true to all three checks, so it excludes no media when the
                // primary asset is chosen.
                MediaFilter headToHeadMediaFilter = new MediaFilter() {
                    @Override
                    public boolean accept(Media media) {
                        return true;
                    }

                    @Override
                    public boolean isCompatibleWithDevice(Media media) {
                        return true;
                    }

                    @Override
                    public boolean isPlayable(Media media) {
                        return true;
                    }
                };

                int itemsAdded = 0;
                for (Event event : events != null ? events : Collections.<Event>emptyList()) {
                    Media primaryVideo = AssetUtils.getPrimaryMediaAssetByFilter(event.getAssets(), headToHeadMediaFilter);
                    // Don't include finished head to head videos
                    if (primaryVideo != null && !primaryVideo.getMediaState().equals(MediaState.FINISHED)) {
                        mHeadToHeadEvents.add(event);
                        itemsAdded++;
                    }
                }
                if (itemsAdded > 0) {
                    Collections.sort(mHeadToHeadEvents, new Comparator<Event>() {
                        @Override
                        public int compare(Event lhs, Event rhs) {
                            return lhs.getEventDate().compareTo(rhs.getEventDate());
                        }
                    });
                }
                returnList = mHeadToHeadEvents;
                mHeadToHeadEvents = null;
                mMediaFeedLoaded = true;
            }
        }
        return returnList;
    }

    // Feed loader handler methods


    @Override
    public void onFeedError(SLFeedLoaderError error) {
        // On failure the selected adapter leaves the loading state and shows the error state. A
        // reload is still scheduled, so the list retries on the next cycle, and mFeedLoadedOnce
        // stops onResume from forcing an immediate load.
        if (isAdded()) {
            GamedayEventListAdapter adapter = getSelectedAdapter();
            if (adapter != null) {
                adapter.setIsError(true);
                adapter.setIsLoading(false);
            }

            scheduleRefresh();
            setListShown(true);
            mFeedLoadedOnce = true;
        }
    }

    @Override
    public synchronized void onFeedResponse(Schedule response) {
        if (isAdded()) {
            List<Event> resultList = (response != null && response.getEvents() != null) ? response.getEvents() : null;
            resultList = addMediaEvents(resultList, getFeedLastLoaded());
            GamedayEventListAdapter adapter = getSelectedAdapter();
            if (adapter != null) {
                // Change notifications are off while clearing and adding, and notifyDataSetChanged
                // at the end sends a single update.
                adapter.setNotifyOnChange(false);
                adapter.clear();
                if (resultList != null && resultList.size() > 0) {
                    for (Event event : resultList) {
                        adapter.add(event);
                    }

                    // An EmptyEvent is appended only when there are events. So 0 events gives a
                    // count of 0 and the error state, while 4 events gives a count of 5.
                    adapter.add(new EmptyEvent());
                }
                adapter.setIsLoading(false);
                if (adapter.getCount() <= 0) {
                    adapter.setIsError(true);
                } else {
                    adapter.setIsError(false);
                }

                if (mScrollToNow) {
                    setListSelection(adapter.getScrollToSelection(), !mFromAudio);
                    // On the first school response mMediaFeedLoaded is still false, so the scroll
                    // stays pending for the merged list. The animation is skipped only on the
                    // first scroll after opening from audio.
                    if (mMediaFeedLoaded) {
                        mScrollToNow = false;
                    }
                    mFromAudio = false;
                }

                adapter.setNotifyOnChange(true);
                adapter.notifyDataSetChanged();
            }

            scheduleRefresh();
            // Each response schedules the next reload and shows the list, and mFeedLoadedOnce
            // stops onResume from loading again right away.
            setListShown(true);
            mFeedLoadedOnce = true;
        }
    }

    @Override
    public Class<Schedule> getResponseType() {
        return Schedule.class;
    }
}
