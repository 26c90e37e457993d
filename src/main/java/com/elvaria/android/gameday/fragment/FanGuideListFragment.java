/*
 * Shows a list of news articles for one Section, loaded through SLFeedLoader as a NewsList, with a
 * scoreboard header and a bug scoreboard that follow the selected event. onActivityCreated
 * restores the Section and builds the adapter and scoreboard views. onResume registers on two
 * buses and loads the feed when the adapter is empty, and onPause cancels the pending request and
 * unregisters. Refresh and sport-selection events reset the list and reload it, and the feed
 * callbacks refill the adapter. mUrlBeingRequested ties together loading, cancelling and cache
 * clearing.
 */
package com.elvaria.android.gameday.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.GameDayGuideDetailActivity;
import com.elvaria.android.gameday.adapter.NewsListAdapter;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.EventUpdateEvent;
import com.elvaria.android.gameday.events.RefreshRequestEvent;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.gameday.view.BugScoreboardView;
import com.elvaria.android.gameday.view.HeaderEventScoreboardView;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.news.Article;
import com.elvaria.android.model.news.NewsList;
import com.elvaria.android.networking.feed.SLFeedLoader;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.networking.feed.SLFeedLoaderHandler;
import com.elvaria.android.networking.volley.SLVolley;

import com.squareup.otto.Subscribe;

public class FanGuideListFragment extends QuickReturnListFragment implements
        SLFeedLoaderHandler<NewsList> {
    private static final String EXTRA_SECTION = "extra_section";

    private BugScoreboardView mBugScoreboardView;
    private NewsListAdapter mAdapter;

    /**
     * Holds the value returned by loadFeedBySection and is used both as the request-queue tag in
     * cancelRequests and as the cache key in clearCache; it stays null until the first load with a
     * Section.
     */
    private String mUrlBeingRequested;
    private HeaderEventScoreboardView mScoreboardView;
    private FrameLayout mQuickReturnViewContainer;
    private Section mSection;

    /**
     * Does nothing before the first load, since there is no tag yet to cancel by.
     */
    private void cancelRequests() {
        if (mUrlBeingRequested != null) {
            SLVolley.getRequestQueue().cancelAll(mUrlBeingRequested);
        }
    }

    private SLAppState getAppState() {
        return ((GamedayApplication) getActivity().getApplication()).getAppState();
    }

    /**
     * The guards let this run only while the fragment is attached to an activity that has an
     * action bar. A null or empty section title falls back to R.string.feed_title.
     */
    private void initActionBarTitle() {
        if (isAdded() && getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            getActivity().getActionBar().setDisplayShowTitleEnabled(true);

            String title = null;
            if(mSection != null)
                title =  mSection.getTitle();
            if (TextUtils.isEmpty(title))
                title = getString(R.string.feed_title);

            getActivity().getActionBar().setTitle(title);
        }
    }

    /**
     * Picks the feed type from the selected event: a non-empty event id requests the "events" feed
     * type and anything else requests the "live" one. Without a Section nothing is requested and
     * mUrlBeingRequested keeps its earlier value.
     */
    private void loadFeed() {
        if(mSection != null) {
            if (!TextUtils.isEmpty(((GamedayApplication) getActivity().getApplication())
                    .getSelectedEventId())) {
                mUrlBeingRequested = SLFeedLoader
                        .getInstance()
                        .loadFeedBySection(getAppState(), getString(R.string.feed_type_events),
                                this);
            } else {
                mUrlBeingRequested = SLFeedLoader
                        .getInstance()
                        .loadFeedBySection(getAppState(), getString(R.string.feed_type_live), this);
            }
        }
    }

    /**
     * The Section travels in the arguments under EXTRA_SECTION and is read back in
     * onActivityCreated.
     */
    public static FanGuideListFragment newInstance(Section section) {
        FanGuideListFragment f = new FanGuideListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_SECTION, section);
        f.setArguments(bundle);
        return f;
    }

    /**
     * ev may be null, as onEventUpdated passes null when the update carries no event. The bug view
     * is hidden rather than updated when there is no current sport or that sport hides the
     * scoreboard.
     */
    private void updateEvent(EventWrapper ev) {
        if (mScoreboardView != null) {
            mScoreboardView.update(ev);
            mScoreboardView.updateAd((GamedayApplication)getActivity().getApplication());
        }

        if (mBugScoreboardView != null) {
            if ((getAppState().getCurrentSport() != null)
                    && !getAppState().getCurrentSport().hidesScoreBoard()) {
                mBugScoreboardView.update(ev);
            } else {
                mBugScoreboardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes the stored response for the last requested URL from the Volley cache, so a following
     * loadFeed is not served the old entry.
     */
    protected void clearCache() {
        if (mUrlBeingRequested != null) {
            SLVolley.getRequestQueue().getCache().remove(mUrlBeingRequested);
        }
    }

    @Override
    public String[] getAdditionalTemplateKeyValues() {
        // Returns either the single pair {"eventUid", id} or an empty array when no event is
        // selected.
        String eventUid = ((GamedayApplication) getActivity().getApplication()).getSelectedEventId();
        if(!TextUtils.isEmpty(eventUid)) {
            return new String[] {"eventUid", eventUid};
        }
        return new String[0];
    }

    @Override
    public GsonBuilder getGsonBuilder() {
        return null;
    }

    @Override
    protected int getListViewLayout() {
        return R.layout.fragment_list_news;
    }

    @Override
    public Class<NewsList> getResponseType() {
        return NewsList.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved Section takes precedence, and the arguments are consulted only if none was
        // restored.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_SECTION)) {
            mSection = savedInstanceState.getParcelable(EXTRA_SECTION);
        }
        Bundle args = getArguments();
        if(mSection == null && args != null && args.containsKey(EXTRA_SECTION)) {
            mSection = args.getParcelable(EXTRA_SECTION);
        }
        initActionBarTitle();

        mAdapter = new NewsListAdapter(getActivity());
        setListAdapter(mAdapter);

        mBugScoreboardView = getBugScoreboardView();
        // The bug scoreboard starts visible, while the quick-return container holding the header
        // scoreboard starts hidden.
        mBugScoreboardView.setVisibility(View.VISIBLE);

        mScoreboardView = new HeaderEventScoreboardView(getActivity());

        setQuickReturnView(mScoreboardView);

        mQuickReturnViewContainer = getQuickReturnViewContainer();
        mQuickReturnViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained across configuration changes, mAdapter keeps its
        // articles, and onResume skips reloading when the count is above zero.
        setRetainInstance(true);
    }

    @Subscribe
    public void onEventUpdated(EventUpdateEvent event) {
        // A null update is ignored. An update whose inner event is null still reaches
        // updateEvent(null), which lets the scoreboards show the absence of an event.
        if (isAdded()) {
            if (event != null) {
                if (event.getEvent() != null) {
                    updateEvent(EventWrapperFactory.getEventWrapper(event.getEvent()));
                } else {
                    updateEvent(null);
                }
            }
        }
    }

    @Override
    public void onFeedError(SLFeedLoaderError error) {
        // On error the list is emptied and shown, so the empty text set in onResume appears
        // instead of the progress state.
        if (isAdded()) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
            setListShown(true);
        }
    }

    @Override
    public void onFeedResponse(NewsList result) {
        if (isAdded()) {
            // Change notifications are paused during the bulk add so the list is redrawn once at
            // the end. Null articles are skipped, so three articles with one null yield two rows.
            mAdapter.setNotifyOnChange(false);
            mAdapter.clear();

            if (result != null && result.getArticles() != null) {
                for (Article article : result.getArticles()) {
                    if (article == null) {
                        continue;
                    }

                    mAdapter.add(article);
                }
            }

            mAdapter.setNotifyOnChange(true);
            mAdapter.notifyDataSetChanged();

            setListShown(true);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The clicked position is shifted down by one before the adapter lookup, so row 1 opens
        // adapter item 0. If the shifted index falls outside the adapter, for example -1 for row
        // 0, the index exception is caught and no activity is started.
        try {
            Intent intent = new Intent(getActivity(), GameDayGuideDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra("extra_article_uid",
                    mAdapter.getItem(position - 1).getUid());

            startActivity(intent);
        } catch (ArrayIndexOutOfBoundsException ex) {

        } catch (IndexOutOfBoundsException ex) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The pending request is cancelled here, so its response is not delivered while the
        // fragment is paused.
        cancelRequests();
        BusProvider.getInstance().unregister(this);
        NavigationBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onRefreshRequest(RefreshRequestEvent event) {
        // The list is put into its loading state first. Then the old rows, the pending request and
        // the cached response are dropped in that order before a fresh load.
        if (isAdded()) {
            setListShownNoAnimation(false);

            resetList();
            cancelRequests();
            clearCache();
            loadFeed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        NavigationBus.getInstance().register(this);

        // The feed loads only when there are no rows yet, so a retained fragment that already has
        // articles does not refetch on every resume.
        if (mAdapter.getCount() == 0) {

            setListShown(false);
            setEmptyText(getString(R.string.no_articles_found));
            loadFeed();
        }

        if (mScoreboardView != null) {
            mScoreboardView.updateAd((GamedayApplication)getActivity().getApplication());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Section is written to the saved state so onActivityCreated can restore it ahead of
        // the arguments.
        outState.putParcelable(EXTRA_SECTION, mSection);
    }

    @Subscribe
    public void onSportSelectedEvent(SportSelectedEvent event) {
        if (isAdded()) {
            if (event != null) {
                // The list is cleared and the new sport stored before any reload, so loadFeed and
                // the visibility check below see the new sport.
                resetList();

                // save selected sport
                getAppState().setCurrentSport(event.sport);

                if(mSection != null) {
                    setListShownNoAnimation(false);

                    if (mScoreboardView != null)
                        mScoreboardView.setLoading();
                    mScoreboardView.update(null);

                    if (mBugScoreboardView != null)
                        mBugScoreboardView.setLoading();
                    mBugScoreboardView.update(null);

                    loadFeed();
                }

                // The bug scoreboard shows only when a current sport exists and does not hide the
                // scoreboard; this runs even when there is no Section and nothing is loaded.
                mBugScoreboardView.setVisibility((getAppState().getCurrentSport() == null)
                        || getAppState().getCurrentSport().hidesScoreBoard() ? View.GONE
                        : View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean showFooter() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen view is reported only when the R.bool.report_analytics resource is true.
        if (getResources().getBoolean(R.bool.report_analytics)) {
            AnalyticsUtil.sendAnalyticsScreenView("Fan Guide", null);
        }
    }
}
