package com.elvaria.android.application;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.networking.feed.SLFeedLoader;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.networking.feed.SLFeedLoaderHandler;
import com.elvaria.android.networking.volley.SLVolley;
import com.elvaria.core.R;

import java.util.concurrent.ScheduledFuture;

import com.squareup.otto.Subscribe;

/**
 * Base grid fragment for a section feed of type T. It shows a spinner until the first response,
 * reloads on refresh or sport selection, and restores the scroll position after the view is
 * recreated.
 */
public abstract class SLFeedGridFragment<T> extends SLGridFragment implements SLFeedLoaderHandler<T> {
    private static final String TAG = SLFeedGridFragment.class.getSimpleName();
    private static final String STATE_GRID_VIEW = "state_grid_view";
    private static final String STATE_FIRST_ITEM_ID = "state_first_item_id";
    private static final String STATE_NUM_COLUMNS = "state_num_columns";
    /**
     * Once set, the next response jumps to the top. clearGridSelection clears it only when mGrid
     * exists.
     */
    protected boolean mListViewPositionFirstRun;

    /**
     * Set when a page view is requested before the fragment is added. onActivityCreated then
     * tracks it.
     */
    protected boolean mShouldTrackOnAttach = false;

    private ScheduledFuture<?> pendingReload;

    // for handling all nav events
    protected Object mHandlerForAllNavEvents = new Object() {
        @Subscribe
        public void handleSportSelected(SportSelectedEvent sportSelectedEvent) {
            onSportSelected(sportSelectedEvent);
        }
    };

    /**
     * Need to save out the gridview state when FeedList fragment recreates so we show items
     * from where they left off
     */
    protected Parcelable mSavedStateGridView = null;
    protected boolean mColumnCountChanged = false;
    /**
     * -1 means there is no id to restore. getFirstVisibleItemId saves 0 when no adapter was set,
     * and 0 is then looked up like any other id.
     */
    protected long mFirstVisibileItemId = -1;
    protected int mColumnCount = -1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clear the adapter, cancel any pending requests, wipe the url from the cache,
        // and re-request server for feed.
        if (item.getItemId() == getResIdRefreshMenuItem()) {
            // The flag is set before reloading so that the fresh response scrolls to the top.
            // Requests are cancelled before the load so that an earlier response does not fill the
            // cleared adapter.
            this.mListViewPositionFirstRun = true;
            clearAdapter();
            cancelRequests();
            clearCache();
            setGridShown(false);
            loadFeed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregister ourselves from the nav bus
        NavigationBus.getInstance().unregister(mHandlerForAllNavEvents);

        // onResume does not load again. A request cancelled here is only sent again by a refresh,
        // a sport selection or a new view.
        cancelRequests();
    }

    @Override
    public void onResume() {
        super.onResume();

        // register ourselves so we receive the navigation callback
        NavigationBus.getInstance().register(mHandlerForAllNavEvents);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tracking is done here if it was deferred while the fragment was not yet added.
        if (mShouldTrackOnAttach) onPrepareTrackPageView();

        // initially the grid is hidden until the feed loads
        setGridShownNoAnimation(false);

        loadFeed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is true only on a fresh create, so the first response scrolls to the top. A
        // recreated view restores its position instead.
        mListViewPositionFirstRun = savedInstanceState == null;

        final View rootView;
        // 0 selects the default layout. Any custom layout must still contain R.id.grid,
        // R.id.empty, R.id.progress_container and R.id.grid_container, because they are looked up
        // by id.
        if (getResIdGridView() == 0) {
            rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        } else {
            rootView = inflater.inflate(getResIdGridView(), container, false);
        }

        mGrid = (GridView)rootView.findViewById(R.id.grid);
        // We'll set the grid adapter after the view has been created

        mAdapter = getAdapter();

        mStandardEmptyView = (TextView)rootView.findViewById(R.id.empty);
        mProgressContainer = rootView.findViewById(R.id.progress_container);
        mGridContainer = rootView.findViewById(R.id.grid_container);

        // This is compared with the count saved in onSaveInstanceState. For example, 2 columns
        // saved and 3 now sets mColumnCountChanged, and the position is then found by item id.
        mColumnCount = getNumberOfColumns();

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(STATE_GRID_VIEW)) {
                mSavedStateGridView = savedInstanceState.getParcelable(STATE_GRID_VIEW);
            } else {
                mSavedStateGridView = null;
            }

            if (savedInstanceState.containsKey(STATE_NUM_COLUMNS)) {
                int numberOfColumns = savedInstanceState.getInt(STATE_NUM_COLUMNS);

                if (mColumnCount != numberOfColumns) {
                    // number of columns has changed!
                    mColumnCountChanged = true;
                } else {
                    mColumnCountChanged = false;
                }
            } else {
                // the key was not found
                mColumnCountChanged = false;
            }

            // A missing key gives -1, meaning no id to restore.
            mFirstVisibileItemId = savedInstanceState.getLong(STATE_FIRST_ITEM_ID, -1);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mGrid != null) {
            // Grid state is stored only when non-null. The column count and first item id are
            // always stored.
            Parcelable gridView = mGrid.onSaveInstanceState();
            if (gridView != null) {
                outState.putParcelable(STATE_GRID_VIEW, gridView);
            }
        }

        // store the current number of columns to compare when re-created
        outState.putInt(STATE_NUM_COLUMNS, mColumnCount);

        outState.putLong(STATE_FIRST_ITEM_ID, getFirstVisibleItemId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Create an empty adapter we will use to display the loaded data.
        // We will set this before setting the GridView adapter
        setEmptyText(getString(getResIdEmptyText()));

        // The empty text is set before the adapter, while the grid is still hidden behind the
        // spinner.
        setAdapter(createAdapter());

        setGridShown(false); // show spinner
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ListAdapter listAdapter = getAdapter();
        if (listAdapter != null) {
            // An ArrayAdapter is emptied before it is detached. Other adapter types are only
            // detached.
            if (listAdapter instanceof ArrayAdapter) {
                ((ArrayAdapter)listAdapter).clear();
            }

            setAdapter(null);
        }
    }

    /**
     * Needs to return the layout resource containing the GridView, or 0 for the default layout
     */
    protected abstract int getResIdGridView();

    /**
     * Clear the adapter, synchronously if necessary
     */
    abstract public void clearAdapter();

    /**
     * Returns 0, not -1, when there is no grid or adapter.
     */
    public long getFirstVisibleItemId() {
        long firstVisibleItemId = 0;
        // Get the ID for the first visibile item so we can position the list after data has loaded.
        if (mGrid != null) {
            if (mGrid.getAdapter() != null) {
                firstVisibleItemId = mGrid.getAdapter().getItemId(mGrid.getFirstVisiblePosition());
            }
        }
        return firstVisibleItemId;
    }

    /**
     * Returns null when the fragment is detached. Otherwise the cast requires the application to
     * be an SLApplication.
     */
    protected SLApplication getSLApplication() {
        if (isAdded() && getActivity() != null && getActivity().getApplication() != null) {
            return (SLApplication) getActivity().getApplication();
        }

        return null;
    }

    protected SLAppState getAppState () {
        if (getActivity() == null || getActivity().getApplication() == null) return null;

        SLApplication application = (SLApplication) getActivity().getApplication();
        return application.getAppState();
    }

    /**
     * Returns null without app state or a config manager. cancelRequests then skips the URL
     * cancel, and clearCache passes null on.
     */
    protected String getUrl() {
        SLAppState appState = getAppState();

        if (appState != null && appState.getAppConfigManager() != null) {
            return getAppState().getAppConfigManager().getFeedUrlBySectionId
                    (getSectionId(),
                     getAdditionalTemplateKeyValues());
        } else {
            return null;
        }
    }

    @Override
    public String[] getAdditionalTemplateKeyValues() {
        return null;
    }

    protected String getCurrentSport() {
        String currentSport = null;
        if(getActivity() != null && getActivity().getApplication() != null) {
            SLAppState appState = getAppState();

            Sport sport = appState == null ? null : appState.getCurrentSport();

            if (sport != null) {
                currentSport = sport.getSportCode();
            }
        }

        return currentSport;
    }

    protected abstract int getResIdMenu();
    protected abstract int getResIdRefreshMenuItem();
    protected abstract ListAdapter createAdapter();
    protected abstract int getNumberOfColumns();
    /**
     * Return the analytics Screen Name (to be used with the trackPageView call
     * as the title of the page)
     */
    protected abstract String getAnalyticsScreenName();
    protected int getResIdErrorLoadingContentText() {
        return R.string.feed_error_loading_content;
    }

    @Override
    public abstract Class getResponseType();
    @Override
    public GsonBuilder getGsonBuilder() { return null; }

    abstract protected void onAcceptedFeedResponse(T response);
    protected void onDestroyFeedResponse(T response) {}

    /**
     * Each time the menu becomes visible, a page view is tracked, or deferred until the fragment
     * is added.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            onPrepareTrackPageView();
        }
    }

    public abstract String getSectionId();

    protected void onPrepareTrackPageView() {
        if (isAdded()) {
            trackPageView();
            mShouldTrackOnAttach = false;
        } else {
            // mShouldTrackOnAttach will tell us to track when we attach
            mShouldTrackOnAttach = true;
        }
    }

    protected int getResIdEmptyText() {
        return R.string.feed_empty_text;
    }

    protected void clearCache () {
        String url = getUrl();

        if (SLFeedLoader.LOGGING_ON) Log.e(TAG, "Clearing cache for URL: " + url );

        SLVolley.getRequestQueue().getCache().remove(url);
    }

    protected void loadFeed() {
        if (isAdded()) {
            SLFeedLoader.getInstance().loadFeedBySection
                        (getAppState(), getSectionId(), this);
        }
    }

    /**
     * The future is kept so that cancelRequests can cancel a scheduled reload.
     */
    protected void reloadFeed() {
        if (isAdded() && getActivity() != null &&
            getActivity().getApplication() != null) {
            pendingReload = SLFeedLoader.getInstance().reloadFeedBySection(
                              getAppState(), getSectionId(), this);
        }
    }

    protected boolean ignoreResponse(T response) {
        return !isAdded() || getActivity() == null ||
               getActivity().getApplication() == null;
    }

    /**
     * pendingReload is cleared even for an ignored response, because its future has already
     * delivered. Returns true only when the response reached onAcceptedFeedResponse.
     */
    protected boolean handleOnFeedResponse(T response) {
        pendingReload = null;
        boolean onFeedResponseReturnResult = false;

        if (ignoreResponse(response)) {
            // We are no longer active...
            // Just stop here, don't go any further
            onFeedResponseReturnResult = false;
        } else {
            onAcceptedFeedResponse(response);
            onFeedResponseReturnResult = true;
        }

        return onFeedResponseReturnResult;
    }

    protected void cancelRequests () {
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (SLFeedLoader.LOGGING_ON) Log.e(TAG, "Cancelling URL: " + url );
            SLVolley.cancelAll(url);
        }

        if (pendingReload != null) {
            if (SLFeedLoader.LOGGING_ON)
                Log.e(TAG, "Cancelling Pending reload of " + getSectionId());
            pendingReload.cancel(true);
            pendingReload = null;
        }
    }

    /**
     * Selection handling and onDestroyFeedResponse still run when the response was ignored.
     * Throwables are logged, not rethrown.
     */
    public void onFeedResponse(T response) {
        try {
            handleOnFeedResponse(response);

            if (mListViewPositionFirstRun) {
                // Clear any selected position in the list and set position at index 0.
                clearGridSelection(response);
            } else {
                // Try to restore the previous grid position
                preserveGridSelection(response);
            }

            onDestroyFeedResponse(response);
        } catch (Throwable e) {
            // We need to make sure this never crashes
            e.printStackTrace();
            Log.e(TAG, "ERROR: failure during onFeedResponse in the SLFeedGridFragment.loadHandler: " + e.getMessage());
        }
    }

    /**
     * The error text replaces the empty text only when nothing is displayed, so items already
     * shown stay. The grid is shown to remove the spinner.
     */
    public void onFeedError(SLFeedLoaderError error) {
        if(isAdded()) {
            if (getAdapter() == null || getAdapter().getCount() == 0) {
                setEmptyText(getString(getResIdErrorLoadingContentText()));
            }

            // show grid view
            setGridShown(true);
        }
    }

    public void clearGridSelection(T response) {
        if (mGrid != null) {

            // Clear any selected position in the grid and set position at index 0.
            mGrid.clearFocus();
            // The 100 ms delay lets the adapter take the new data first. The Runnable checks again
            // because the view or adapter may be gone by then, or the data set may be empty.
            mGrid.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // since the dataset could be empty
                    if (mGrid != null && mGrid.getAdapter() != null &&
                            !mGrid.getAdapter().isEmpty()) {
                        mGrid.setSelection(0);
                    }
                }
            }, 100);

            // Prevent subsequent loads from snapping to top
            mListViewPositionFirstRun = false;
        }
    }

    /**
     * A saved item id is looked up only when the column count changed, because the saved grid
     * state holds a position that no longer points at the same row. Otherwise the saved grid state
     * is restored. Both are cleared after use, so later responses keep the current position.
     */
    public void preserveGridSelection(T response) {
        if (mColumnCountChanged) {
            if (mFirstVisibileItemId != -1) {
                // Reset the first visible item so we show what is expected.
                // Clear focus and setSelection using a handler to hopefully ensure
                // the setSelection call happens afterwards (in case it hasn't yet)
                mGrid.clearFocus();
                mGrid.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mGrid == null || mGrid.getAdapter() == null) {
                            return;
                        }
                        // An id that is no longer in the data gives position 0, so the grid goes
                        // to the top.
                        int columnPosition = findNewPositionForId(mFirstVisibileItemId);
                        mGrid.setSelection(columnPosition);
                        mFirstVisibileItemId = -1;
                        mSavedStateGridView = null;
                    }
                }, 100);
            }
        } else if (mSavedStateGridView != null) {
            mGrid.onRestoreInstanceState(mSavedStateGridView);
            mFirstVisibileItemId = -1;
            mSavedStateGridView = null;
        }
    }

    /**
     * Finds the adapter position for a given ID, or 0 if it is not found
     */
    protected int findNewPositionForId(long itemId) {
        int position = 0;
        if (mGrid != null) {
            ListAdapter adapter = mGrid.getAdapter();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                long positionId = adapter.getItemId(i);
                if (positionId == itemId) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Unlike a refresh, this does not clear the cached feed.
     */
    public void onSportSelected (SportSelectedEvent sportSelectedEvent) {
        mListViewPositionFirstRun = true;
        clearAdapter();
        cancelRequests();
        setGridShown(false);
        loadFeed();
    }

    protected abstract void trackPageView();
}
