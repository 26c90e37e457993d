/*
 * Shows a section's media as one scrolling list. A MergeAdapter stacks a live/upcoming adapter,
 * filled from LiveMediaUpdatedEvent posts, above an on-demand adapter that pages in through
 * SLFeedLoader and MediaFeedLoadHandler, followed by a loading-indicator row. onActivityCreated
 * builds the adapters, views and handler before onResume; onResume registers with both buses and
 * the audio broadcast, starts the loads and binds the audio service, and onPause undoes the
 * registrations. Scrolling near the end requests the next on-demand page, tracked by
 * currentOnDemandMediaPage, pendingOnDemandMediaResponse and endOfOnDemandMediaPages, and refresh
 * resets that paging state.
 */
package com.elvaria.android.gameday.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.adapter.GamedayMediaAdapter;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.EventUpdateEvent;
import com.elvaria.android.gameday.events.LiveMediaUpdatedEvent;
import com.elvaria.android.gameday.events.RefreshRequestEvent;
import com.elvaria.android.gameday.services.GameDayAudioService;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.gameday.utils.HeaderType;
import com.elvaria.android.gameday.view.BugScoreboardView;
import com.elvaria.android.gameday.view.HeaderEventScoreboardView;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.media.Media2List;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.networking.feed.SLFeedLoader;
import com.elvaria.android.networking.volley.SLVolley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.commonsware.cwac.merge.MergeAdapter;
import com.squareup.otto.Subscribe;

public class GamedayMediaFragment extends QuickReturnListFragment implements AbsListView.OnScrollListener {

    /**
     * Argument and saved-state key for the Section; onActivityCreated reads saved state first and
     * arguments second, so arguments win when both hold one.
     */
    private static final String EXTRA_SECTION = "extra_section";

    private MergeAdapter mMergeAdapter;

    private Section mSection;

    private GamedayMediaAdapter mAdapterLiveOrUpcomingMediaEvents;
    private GamedayMediaAdapter mAdapterOnDemandMedia;

    private Media2List mOnDemandMedia;

    private ProgressBar mOnDemandLoadingIndicator;
    /**
     * True from a page request until its response or error arrives, which stops onScroll from
     * starting another request meanwhile.
     */
    private boolean pendingOnDemandMediaResponse;

    private HeaderEventScoreboardView mScoreboardView;
    private BugScoreboardView mBugScoreboardView;

    private MediaFeedLoadHandler mOnDemandMediaFeedLoadHandler;

    /**
     * Set by refresh so that the first onScroll call that would otherwise page returns early,
     * because the refresh load is already fetching page 1.
     */
    private boolean refreshing = false;
    /**
     * Page number of the last on-demand request. It is incremented before each request, so the
     * first request after refresh asks for page 1. MediaFeedLoadHandler reads it as its pageNum
     * value.
     */
    int currentOnDemandMediaPage = 0;
    private boolean endOfOnDemandMediaPages = false;

    /**
     * Rows from the end at which paging starts. With 20 rows, 8 visible and row 11 the first
     * visible, 20 - 8 = 12 <= 11 + 1, so a page loads.
     */
    private int visibleThreshold = 1;

    /**
     * Last state read from the audio service; onAudioStateChange treats 1 to 4 as having a playing
     * item and -1 or 0 as having none.
     */
    int mAudioState = 0;

    /**
     * Registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver mAudioServiceStateListener = new AudioServiceStateReceiver(this);

    private IntentFilter mAudioServiceStateIntentFilter;

    /**
     * Maps the feed config key to the string returned by loadFeed for its latest request. A new
     * request under the same key replaces the entry. clearCache removes these strings from the
     * Volley cache, and cancelRequests passes the map itself to cancelAll as the tag.
     */
    private Map<String, String> mUrlsBeingRequested = new HashMap<String, String>();

    private void cancelRequests() {
        if (mUrlsBeingRequested != null) {
            SLVolley.getRequestQueue().cancelAll(mUrlsBeingRequested);
        }
    }

    private SLAppState getAppState() {
        if (isAdded()) {
            return ((GamedayApplication) getActivity().getApplication()).getAppState();
        }
        return null;
    }

    /**
     * Decides whether a live event stays in the live list. The result starts true, and any asset
     * entry can turn it false. For LIVE_VIDEO, a mediaAsset or sourceMedia map whose mediaState is
     * missing or FINISHED (any case) turns it false. For LIVE_AUDIO, only a missing mediaState
     * does. Null inner maps are skipped, so an event with no assets passes. Example: a video whose
     * mediaAsset is LIVE but whose sourceMedia is finished gives false.
     */
    private boolean hasMediaState(Event event) {
        Map<String, Object> assets = event.getAssets();

        List<Map<String,Object>> videos = null;
        List<Map<String,Object>> audios = null;

        List<Map<String,Object>> liveVideo;
        List<Map<String,Object>> liveAudio;

        if (assets != null){
            if (assets.containsKey("LIVE_VIDEO") && assets.get("LIVE_VIDEO") != null){
                videos = (List<Map<String,Object>>) assets.get("LIVE_VIDEO");
            }

           if (assets.containsKey("LIVE_AUDIO") && assets.get("LIVE_AUDIO") != null){
               audios = (List<Map<String,Object>>) assets.get("LIVE_AUDIO");
            }
        }

        boolean hasMediaState = true;

        liveVideo = videos;
        liveAudio = audios;

        if (liveVideo != null && liveVideo.size() > 0) {
            for (Map<String, Object> mediaAsset : liveVideo) {

                @SuppressWarnings("unchecked")
                Map<String, String> videoMedia = (Map<String, String>) mediaAsset.get("mediaAsset");

                @SuppressWarnings("unchecked")
                Map<String, String> sourceMedia = (Map<String, String>) mediaAsset.get("sourceMedia");

                // Video without a media state, or with a finished one, doesn't count
                if (videoMedia != null && videoMedia.get("mediaState") == null) {
                    hasMediaState = false;
                }
                else if (videoMedia != null && videoMedia.get("mediaState").equalsIgnoreCase("FINISHED")) {
                    hasMediaState = false;
                }

                if (sourceMedia != null && sourceMedia.get("mediaState") == null){
                    hasMediaState = false;
                }
                else if (sourceMedia != null && sourceMedia.get("mediaState").equalsIgnoreCase("FINISHED")) {
                    hasMediaState = false;
                }
            }
        }

        if (liveAudio != null && liveAudio.size() > 0) {
            for (Map<String, Object> mediaAsset : liveAudio) {
                @SuppressWarnings("unchecked")
                Map<String, String> audioMedia = (Map<String, String>) mediaAsset.get("mediaAsset");

                @SuppressWarnings("unchecked")
                Map<String, String> sourceMedia = (Map<String, String>) mediaAsset.get("sourceMedia");

                // Audio only needs some media state to be present
                if (audioMedia != null && audioMedia.get("mediaState") == null) {
                    hasMediaState = false;
                }

                if (sourceMedia != null && sourceMedia.get("mediaState") == null) {
                    hasMediaState = false;
                }
            }
        }
        return hasMediaState;
    }

    /**
     * Uses the generic media string when there is no section or its title is empty.
     */
    private void initActionBarTitle() {
        if (isAdded() && getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setDisplayShowTitleEnabled(true);
            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

            String sectionTitle = null;

            if (mSection != null) {
                sectionTitle = mSection.getTitle();
            }

            String title = TextUtils.isEmpty(sectionTitle) ? getString(R.string.slgday_media) : sectionTitle;
            getActivity().getActionBar().setTitle(title);
        }
    }

    /**
     * Creates the live/upcoming and the on-demand media adapters and adds them to the merge adapter.
     */
    private void initMediaListAdapters() {

        // Its header type is left at the default here; onLiveMediaUpdated sets it from each event.
        mAdapterLiveOrUpcomingMediaEvents = new GamedayMediaAdapter(getActivity());

        // 1) On-demand media adapter
        mAdapterOnDemandMedia = new GamedayMediaAdapter(getActivity());
        mAdapterOnDemandMedia.setHeaderType(HeaderType.ON_DEMAND);

        //
        // 2) Add both adapters to the MergeAdapter
        //
        mMergeAdapter.addAdapter(mAdapterLiveOrUpcomingMediaEvents);
        // Added second, so on-demand rows follow the live rows; onActivityCreated then appends the
        // loading indicator below both.
        mMergeAdapter.addAdapter(mAdapterOnDemandMedia);
    }

    /**
     * Full reload, used by refresh and onResume. It does nothing without a section. With no
     * network it only ends a pending request and hides the indicator, leaving the page counter
     * unchanged. Otherwise it reloads the activity's live loader and requests the next on-demand
     * page.
     */
    private void loadMediaFeeds() {
        if (mSection == null) {
            return;
        }
        cancelRequests();
        if(!GamedayApplication.isNetworkAvailable(getActivity())){
            if(pendingOnDemandMediaResponse) {
                pendingOnDemandMediaResponse = false;
                mMergeAdapter.setActive(mOnDemandLoadingIndicator, false);
            }
            return;
        }
        // Set before the requests go out, so onScroll cannot start a second page request while
        // this one is pending.
        pendingOnDemandMediaResponse = true;
        ((MainActivity)getContext()).getLiveMediaFeedLoader().load();
        // Incremented before loadFeed, so the handler's pageNum value already holds the page being
        // requested.
        currentOnDemandMediaPage++;
        Feed feedOnDemandMedia = getAppState().getAppConfigManager().getFeedByType(getString(R.string.app_config_key_media_on_demand));
        if (feedOnDemandMedia != null) {
            // Stores the result so cancelRequests and clearCache can reach it; this skips silently
            // if the config has no on-demand feed.
            mUrlsBeingRequested.put(getString(R.string.app_config_key_media_on_demand), SLFeedLoader.getInstance().loadFeed(getAppState(),
                    feedOnDemandMedia, mOnDemandMediaFeedLoadHandler));
        }
    }

    /**
     * The Section travels as a fragment argument so it survives re-creation; onActivityCreated
     * reads it back.
     */
    public static GamedayMediaFragment newInstance(Section section) {
        GamedayMediaFragment fragment = new GamedayMediaFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_SECTION, section);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Runs after every live or on-demand response, failed ones included. It shows the list, and
     * sets the no-media text only when both adapters are empty.
     */
    private void onAnyFeedResponse() {
        if (isAdded()) {
            setListShown(true);
        }

        if (mAdapterLiveOrUpcomingMediaEvents.isEmpty() && mAdapterOnDemandMedia.isEmpty()) {
            setEmptyText(getString(R.string.slgday_no_media));
        } else {
            setEmptyText(null);
        }
    }

    /**
     * clears list, gets feed
     */
    private void refresh() {
        setListShown(false);
        resetList();
        mAdapterLiveOrUpcomingMediaEvents.clear();
        mAdapterOnDemandMedia.clear();
        mOnDemandMedia = null;
        // Page 0 means the loadMediaFeeds call below requests page 1.
        currentOnDemandMediaPage = 0;
        endOfOnDemandMediaPages = false;
        refreshing = true;
        // Drops cached responses for the last requested strings, so the reload does not reuse
        // earlier pages.
        clearCache();
        loadMediaFeeds();
    }

    private void setScoreboardViewLoading() {
        mScoreboardView.setLoading();
        mBugScoreboardView.setLoading();
    }

    /**
     * Feeds an updated event into both scoreboards. Setting the header scoreboard as the
     * quick-return view again reapplies the footer margin. The bug scoreboard is hidden when there
     * is no current sport or the sport hides scoreboards.
     */
    private void updateEvent(EventWrapper eventWrapper) {
        if (mScoreboardView != null) {
            mScoreboardView.update(eventWrapper);

            mScoreboardView.updateAd((GamedayApplication) getActivity().getApplication());

            setQuickReturnView(mScoreboardView);
        }

        if (mBugScoreboardView != null) {
            if (getAppState().getCurrentSport() != null && !getAppState().getCurrentSport().hidesScoreBoard()) {
                mBugScoreboardView.update(eventWrapper);
            } else {
                mBugScoreboardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the app state to the selected sport and reloads when a section is set, then
     * recomputes bug scoreboard visibility from the new sport. It is ignored when the fragment is
     * detached or the event is null.
     */
    @Subscribe
    public void SportSelectedEvent(SportSelectedEvent event) {
        if (!isAdded() || event == null) {
            return;
        }

        mScoreboardView.setLoading();
        mBugScoreboardView.setLoading();

        getAppState().setCurrentSport(event.sport);
        if (mSection != null) {
            setScoreboardViewLoading();
            refresh();
        }

        mBugScoreboardView.setVisibility(
                getAppState().getCurrentSport() != null && !getAppState().getCurrentSport().hidesScoreBoard() ?
                        View.VISIBLE : View.GONE);
    }

    /**
     * Each call binds with a new AudioServiceConnection, which reads the state and unbinds.
     * BIND_AUTO_CREATE creates GameDayAudioService if it is not running. The fragment must be
     * attached, since the activity is used directly.
     */
    protected void bindAudioService() {
        Activity activity = getActivity();
        AudioServiceConnection connection = new AudioServiceConnection(this, activity);
        final Intent service = new Intent(activity, GameDayAudioService.class);
        activity.bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Removes the cached response for each string last stored per feed key.
     */
    protected void clearCache() {
        if (mUrlsBeingRequested != null) {
            for (String url : mUrlsBeingRequested.values()) {
                SLVolley.getRequestQueue().getCache().remove(url);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_SECTION)) {
                mSection = savedInstanceState.getParcelable(EXTRA_SECTION);
            }
        }
        getListView().setDividerHeight(24);
        getListView().setDrawSelectorOnTop(false);
        pendingOnDemandMediaResponse = false;
        // Created before initMediaListAdapters, which adds to it.
        mMergeAdapter = new MergeAdapter();
        // The indicator row is inflated without a parent and added after both adapters; it stays
        // inactive until onScroll requests a page.
        mOnDemandLoadingIndicator = (ProgressBar) LayoutInflater.from(getActivity()).inflate(R.layout.view_list_item_load_indicator, null);

        initMediaListAdapters();
        mMergeAdapter.addView(mOnDemandLoadingIndicator);
        mMergeAdapter.setActive(mOnDemandLoadingIndicator, false);
        setListAdapter(mMergeAdapter);

        mBugScoreboardView = getBugScoreboardView();
        mBugScoreboardView.setVisibility(View.VISIBLE);

        mScoreboardView = new HeaderEventScoreboardView(getActivity());
        setScoreboardViewLoading();
        setQuickReturnView(mScoreboardView);
        // Read after saved state, so a section passed to newInstance overrides a saved one.
        if (getArguments() != null && getArguments().containsKey(EXTRA_SECTION)) {
            mSection = getArguments().getParcelable(EXTRA_SECTION);
        }

        // Default to false:
        setListShown(false);

        initActionBarTitle();

        getListView().setOnScrollListener(this);

        GamedayApplication app = (GamedayApplication) getActivity().getApplication();

        // Created here and passed to loadFeed later, so onActivityCreated must run before any load
        // in onResume or onScroll.
        mOnDemandMediaFeedLoadHandler = new MediaFeedLoadHandler(this, app, this);
        getQuickReturnViewContainer().setVisibility(View.GONE);
    }

    /**
     * Does nothing when detached. Otherwise it pushes mAudioState into both adapters, then sets or
     * clears the playing id. States 1 to 4 set it from MainActivity when that id is non-null; -1
     * and 0 clear it; other values keep the previous id. Both adapters are then redrawn.
     */
    protected void onAudioStateChange() {
        if(!isAdded()){
            return;
        }
        String playingAudioId = ((MainActivity)getContext()).getAudioId();
        mAdapterLiveOrUpcomingMediaEvents.setAudioState(mAudioState);
        mAdapterOnDemandMedia.setAudioState(mAudioState);
        switch (mAudioState){
            case 1:
            case 2:
            case 3:
            case 4:
                if(playingAudioId != null){
                    mAdapterLiveOrUpcomingMediaEvents.setPlayingAudioId(playingAudioId);
                    mAdapterOnDemandMedia.setPlayingAudioId(playingAudioId);
                }
                break;
            case -1:
            case 0:
                mAdapterLiveOrUpcomingMediaEvents.setPlayingAudioId(null);
                mAdapterOnDemandMedia.setPlayingAudioId(null);
                break;
            default:
                break;
        }
        // update list of media
        mAdapterLiveOrUpcomingMediaEvents.notifyDataSetChanged();
        mAdapterOnDemandMedia.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mAudioServiceStateIntentFilter = new IntentFilter();
        // onResume registers mAudioServiceStateListener with this filter, so this action triggers
        // a new state read.
        mAudioServiceStateIntentFilter.addAction("com.elvaria.android.media.service.AudioService.STATE_CHANGED");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops in-flight feed requests; the handler also drops responses once the fragment is no
        // longer added.
        cancelRequests();
        mOnDemandMedia = null;
    }

    @Subscribe
    public void onEventUpdated(EventUpdateEvent event) {
        EventWrapper eventWrapper = EventWrapperFactory.getEventWrapper(event.getEvent());
        updateEvent(eventWrapper);
    }

    /**
     * Replaces the live rows with the event's list filtered by hasMediaState, and a null list just
     * clears them. Example: of three events, one with a finished live video leaves two rows.
     */
    @Subscribe
    public void onLiveMediaUpdated(LiveMediaUpdatedEvent event) {
        mAdapterLiveOrUpcomingMediaEvents.setHeaderType(event.getHeaderType());
        mAdapterLiveOrUpcomingMediaEvents.clear();
        List<Event> filterEvents = new ArrayList<Event>();
        if (event.getEvents() != null) {
            for(Event e : event.getEvents()){
                if(hasMediaState(e)){
                    filterEvents.add(e);
                }
            }
            mAdapterLiveOrUpcomingMediaEvents.addAll(filterEvents);
        }
        onAnyFeedResponse();
    }

    /**
     * A null response, which the handler sends on a feed error, adds no rows but still ends the
     * pending load.
     * An empty page sets endOfOnDemandMediaPages, which stops onScroll paging until refresh.
     */
    public void onOnDemandFeedResponse(Media2List onDemandMedia){
        mOnDemandMedia = onDemandMedia;
        if(mOnDemandMedia != null){
            if(mOnDemandMedia != null && mOnDemandMedia.getMedia() != null && !mOnDemandMedia.getMedia().isEmpty()){
                // Do nothing.
            }else{
                // Last page does not exist, nothing to load.
                endOfOnDemandMediaPages = true;
            }
            // Pages are appended, not replaced, so rows accumulate until refresh clears the
            // adapter.
            mAdapterOnDemandMedia.addAll(mOnDemandMedia.getMedia());
        }
        onAnyFeedResponse();
        // Cleared after every response, error included, so the next near-end scroll can page again
        // unless the end was reached.
        pendingOnDemandMediaResponse = false;
        mMergeAdapter.setActive(mOnDemandLoadingIndicator,false);
    }

    /**
     * Undoes each registration made in onResume; unregisterReceiver throws if the receiver was not
     * registered.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelRequests();
        BusProvider.getInstance().unregister(this);
        NavigationBus.getInstance().unregister(this);

        getActivity().unregisterReceiver(mAudioServiceStateListener);
    }

    /**
     * Manual refresh. It sends an analytics event when the analytics flag is on and a sport is
     * selected, and does nothing when detached.
     */
    @Subscribe
    public void onRefreshRequest(RefreshRequestEvent event) {
        if (isAdded()) {
            if (getResources().getBoolean(R.bool.google_analytics) && getAppState().getCurrentSport() != null) {
                // If analytics is enabled
                AnalyticsUtil.sendAnalyticsEvent(
                        "Media", "Manual Content Refresh",
                        getAppState().getCurrentSport().getSportName());
            }
        } else {
            return;
        }
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        NavigationBus.getInstance().register(this);

        MainActivity activity = (MainActivity)getContext();

        // A null live list counts as not empty, so the list is hidden only when the live list is
        // known empty and no on-demand page is held.
        boolean liveMediaEmpty = activity.getLiveMediaEvents() != null && activity.getLiveMediaEvents().isEmpty();
        boolean hasDemandMedia = mOnDemandMedia != null && mOnDemandMedia.getMedia() != null && !mOnDemandMedia.getMedia().isEmpty();

        if(liveMediaEmpty && !hasDemandMedia) {
            setListShown(false);
        }

        // loadMediaFeeds reloads this loader too when a section is set and the network is up.
        activity.getLiveMediaFeedLoader().load();
        // Each resume advances the page counter by one more request.
        loadMediaFeeds();

        if (mScoreboardView != null) {
            mScoreboardView.updateAd((GamedayApplication) getActivity().getApplication());
        }

        // While resumed, every state broadcast leads to another bind and state read.
        getActivity().registerReceiver(mAudioServiceStateListener, mAudioServiceStateIntentFilter);
        // The first bind reads the current audio state right away.
        bindAudioService();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_SECTION, mSection);
    }

    /**
     * Requests the next on-demand page when paging has not ended, no request is pending, the list
     * is non-empty, the end is within visibleThreshold rows, and mScrollingDirection is neither 0
     * nor 2.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last page ends the paging only; the PiP check below still runs.
        if (!endOfOnDemandMediaPages && !pendingOnDemandMediaResponse && totalItemCount != 0 && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)
                && mScrollingDirection != 2 && mScrollingDirection != 0) {
            if(refreshing){
                refreshing = false;
                return;
            }
            // Paging starts only after a page has filled the on-demand adapter; the first page
            // comes from loadMediaFeeds.
            if ((mAdapterOnDemandMedia != null && !mAdapterOnDemandMedia.isEmpty())) {
                if(!GamedayApplication.isNetworkAvailable(getActivity())){
                    mMergeAdapter.setActive(mOnDemandLoadingIndicator,false);
                    return;
                }
                pendingOnDemandMediaResponse = true;

                cancelRequests();

                currentOnDemandMediaPage++;
                Feed feedOnDemandMedia = getAppState().getAppConfigManager().getFeedByType(getString(R.string.app_config_key_media_on_demand));
                String feedUrl = feedOnDemandMedia.getUrl();
                // The Feed's URL is swapped for one with pageNum filled in and restored after
                // loadFeed, so the Feed returned by the config manager keeps its original URL.
                feedOnDemandMedia.setUrl(getAppState().getAppConfigManager().getPopulatedFeedUrl(feedOnDemandMedia,"pageNum",Integer.toString(currentOnDemandMediaPage)));
                mUrlsBeingRequested.put(getString(R.string.app_config_key_media_on_demand), SLFeedLoader.getInstance().loadFeed(getAppState(),
                        feedOnDemandMedia, mOnDemandMediaFeedLoadHandler));
                feedOnDemandMedia.setUrl(feedUrl);
                // Stays visible until onOnDemandFeedResponse hides it.
                mMergeAdapter.setActive(mOnDemandLoadingIndicator,true);
            }
        }
        // show PiP once if the playing view scrolls near the top or bottom edge of the screen
        MainActivity activity = (MainActivity)getContext();
        // This check runs on every scroll callback, whether or not paging happened.
        if(activity.mPlayingView!=null){
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int h = activity.mPlayingView.getHeight();
            int maxY = metrics.heightPixels;
            int[] pY = new int[2];
            activity.mPlayingView.getLocationOnScreen(pY);
            // Fires when the playing view's bottom is above maxY/5.714 or its top is below
            // maxY/1.0415, while the player plays and hasShownPip is false. On a 1920 px screen
            // those limits round to 336 and 1843.
            if((h+pY[1]<Math.round(maxY/5.714) || pY[1] > Math.round(maxY/1.0415)) && !activity.hasShownPip && activity.mPlayer.isPlaying()){
                activity.showPipPlayer();
                activity.hasShownPip = true;
                activity.mPlayingView.findViewById(R.id.on_pause_button_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * After the superclass sets the view, this adds a bottom margin of footer_height; the view's
     * layout params must be MarginLayoutParams.
     */
    @Override
    public void setQuickReturnView(View view) {
        super.setQuickReturnView(view);
        float height = getResources().getDimension(R.dimen.footer_height);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(0,0,0,(int)height);
        view.setLayoutParams(params);
    }

    /**
     * The footer is always enabled; setQuickReturnView reserves its height as a margin.
     */
    @Override
    protected boolean showFooter(){
        return true;
    }
}
