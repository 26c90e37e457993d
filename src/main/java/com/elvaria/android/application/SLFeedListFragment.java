/*
 * Loads one section's feed through SLFeedLoader into a ListFragment and hands accepted responses
 * to subclasses through onAcceptedFeedResponse. onStart requests the feed, and onResume requests
 * it again only until a response or error has arrived; onPause cancels in-flight requests and any
 * pending reload. The refresh menu item and sport selection events both clear the adapter, cancel
 * requests and reload. mListViewPositionFirstRun is shared between these entry points and
 * onFeedResponse, and decides whether a response scrolls the list to the top or is left to
 * preserveListSelection.
 */
package com.elvaria.android.application;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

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

public abstract class SLFeedListFragment<T>  extends ListFragment implements SLFeedLoaderHandler<T> {
  private static final String TAG = SLFeedListFragment.class.getSimpleName();
  private static final String STATE_FIRST_RUN = "state_first_run";
  /**
   * True when the view is created without saved state, or after a refresh or sport change;
   * clearListSelection sets it back to false, so only the next response snaps to the top.
   */
  protected boolean mListViewPositionFirstRun;

  //Have we loaded the feed once.
  private boolean mFeedLoadedOnce = false;

  /**
   * Future returned by reloadFeedBySection, kept so cancelRequests can cancel it; reset to null
   * once any response is handled.
   */
  private ScheduledFuture<?> pendingReload;

  // for handling all nav events
  protected Object mHandlerForAllNavEvents = new Object() {
    // Bus events arrive only while this object is registered, between onResume and onPause.
    @Subscribe
    public void handleSportSelected(SportSelectedEvent sportSelectedEvent) {
      onSportSelected(sportSelectedEvent);
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onActivityCreated(android.os.Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Starts with the progress indicator shown; it stays until onFeedResponse's subclass handling
    // or onFeedError shows the list.
    setListShownNoAnimation(false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyText(getString(getResIdEmptyText()));
    setListShown(false);
    //this is what gets loaded into the ListView
    setListAdapter(createListAdapter());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    //this is what gets loaded into the ListView
    ListAdapter listAdapter = getListAdapter();
    if (listAdapter != null) {
      if (listAdapter instanceof ArrayAdapter) {
        ((ArrayAdapter) listAdapter).clear();
      }
      // ArrayAdapter contents are cleared first; any other adapter type is just detached from the
      // destroyed view.
      setListAdapter(null);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A null bundle means a fresh creation, so the first response resets the scroll position; a
    // recreated fragment goes through preserveListSelection instead.
    mListViewPositionFirstRun = savedInstanceState == null;
    return replaceListView(getResIdListView(), inflater, container, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Until a response or error sets mFeedLoadedOnce, this repeats the request onStart already
    // made.
    if (!mFeedLoadedOnce) {
      loadFeed();
    }

    // register ourselves so we receive the navigation callback
    NavigationBus.getInstance().register(mHandlerForAllNavEvents);
  }

  @Override
  public void onStart() {
    super.onStart();
    loadFeed();
  }

  @Override
  public void onPause() {
    super.onPause();

    // unregister ourselves from the nav bus
    NavigationBus.getInstance().unregister(mHandlerForAllNavEvents);

    // Subclasses may override handleOnPauseNetworking to change what happens to requests on pause.
    handleOnPauseNetworking();
  }

  protected void handleOnPauseNetworking() {
    cancelRequests();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // A value of 0 or less means the subclass has no menu to inflate.
    if (getResIdMenu() > 0) {
      inflater.inflate(getResIdMenu(), menu);
    }
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // The menu lacks the refresh item when no menu was inflated.
    if (getActivity() instanceof SLDrawerActivity) {
      // Hide the refresh item while the drawer is open.
      MenuItem refreshItem = menu.findItem(getResIdRefreshMenuItem());
      if (refreshItem != null) {
        // The refresh item stays hidden while the drawer of an SLDrawerActivity is open.
        refreshItem.setVisible(!((SLDrawerActivity) getActivity()).isDrawerOpen());
      }
    }

    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Clear the adapter, cancel any pending requests, wipe the url from the cache,
    // and re-request server for feed.
    if (item.getItemId() == getResIdRefreshMenuItem()) {
      // Order matters: pending work for the URL is cancelled and its cache entry removed before
      // loadFeed asks for the same URL again.
      mListViewPositionFirstRun = true;
      clearAdapter();
      cancelRequests();
      clearCache();
      setListShown(false);
      loadFeed();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Clear the adapter, synchronously if necessary
   */
  abstract public void clearAdapter();

  /**
   * Returns the resource Id for the empty text
   */
  protected int getResIdEmptyText() {
    return R.string.feed_empty_text;
  }

  /**
   * Returns the resource Id for the error while loading the feed text
   */
  protected int getResIdErrorLoadingContentText() {
    return R.string.feed_error_loading_content;
  }

  /**
   * Needs to return the ListView layout resource
   */
  protected abstract int getResIdListView();

  protected abstract int getResIdRefreshMenuItem();
  protected abstract int getResIdMenu();

  protected abstract ListAdapter createListAdapter();

  /**
   * Returns null while the fragment is not added or has no application.
   */
  public SLApplication getSLApplication() {
    if (isAdded() && getActivity() != null &&
        getActivity().getApplication() != null) {
      return (SLApplication) getActivity().getApplication();
    }

    return null;
  }

  public SLAppState getAppState () {
    // Null before attach and after detach, so callers such as getUrl must check it.
    if (getActivity() == null || getActivity().getApplication() == null) return null;

    SLApplication application = (SLApplication)getActivity().getApplication();
    return application.getAppState();
  }

  protected String getUrl() {
    SLAppState appState = getAppState();

    if (appState != null && appState.getAppConfigManager() != null) {
      // The URL comes from the section id plus any extra template key values; the default here
      // passes null.
      return getAppState().getAppConfigManager().getFeedUrlBySectionId(getSectionId(), getAdditionalTemplateKeyValues());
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

  @Override
  public abstract Class getResponseType();

  @Override
  public GsonBuilder getGsonBuilder() {
    return null;
  }

  protected void clearCache() {
    String url = getUrl();
    if (SLFeedLoader.LOGGING_ON) Log.e(TAG, "Clearing cache for URL: " + url );
    SLVolley.getRequestQueue().getCache().remove(url);
  }

  protected void loadFeed() {
    if (isAdded()) {
      // Does nothing unless the fragment is added; this fragment is the handler, so results come
      // back through onFeedResponse or onFeedError.
      SLFeedLoader.getInstance().loadFeedBySection(getAppState(), getSectionId(), this);
    }
  }

  protected void reloadFeed() {
    if(isAdded() && getActivity() != null &&
        getActivity().getApplication() != null) {
      // Kept so a pause, refresh or sport change can cancel the scheduled reload.
      pendingReload = SLFeedLoader.getInstance().reloadFeedBySection(
                        getAppState(), getSectionId(), this);
    }
  }

  protected boolean ignoreResponse(T response) {
    // A response is dropped when the fragment is detached or has lost its activity or application.
    return (!isAdded() || getActivity() == null ||
            getActivity().getApplication() == null);
  }

  protected boolean handleOnFeedResponse(T response) {
    // The reload that produced this response has run, so there is nothing left to cancel.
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
    // An empty or null URL means there is no request to cancel by URL.
    if (!TextUtils.isEmpty(url)) {
      if (SLFeedLoader.LOGGING_ON) Log.e(TAG, "Cancelling URL: " + url );


      SLVolley.cancelAll(url);
    }

    if (pendingReload != null) {
      if (SLFeedLoader.LOGGING_ON)
        Log.e(TAG, "Cancelling Pending reload of " + getSectionId());
      // Passing true lets the future interrupt a running task.
      pendingReload.cancel(true);
      pendingReload = null;
    }
  }

  public void onFeedResponse(T response) {
    try {

      // The boolean result is not used, so positioning and onDestroyFeedResponse still run for an
      // ignored response.
      handleOnFeedResponse(response);

      if (mListViewPositionFirstRun) {
        // Clear any selected position in the list and set position at index 0.
        clearListSelection(response);
      } else {
        preserveListSelection(response);
      }

      onDestroyFeedResponse(response);

      // Set only after the response is handled without throwing, which stops onResume from
      // reloading.
      mFeedLoadedOnce = true;
    } catch (Throwable e) {
      // We need to make sure this never crashes
      e.printStackTrace();
      Log.e(TAG, "ERROR: failure during onFeedResponse in the SLFeedListFragment.loadHandler: " + e.getMessage());
    }
  }

  public void onFeedError(SLFeedLoaderError error) {
    if(isAdded()) {
      // The error text replaces the empty text only when nothing is listed, so items already
      // loaded stay visible.
      if (getListAdapter() == null || getListAdapter().getCount() == 0) {
        setEmptyText(getString(getResIdErrorLoadingContentText()));
      }
      // display list again
      setListShown(true);
      // An error also counts as a completed load, so onResume does not retry it.
      mFeedLoadedOnce = true;
    }
  }

  public void clearListSelection(T response) {
    // Clear any selected position in the list and set position at index 0.
    ListView listView = getListView();
    // Scrolls to position 0 with no offset from the top.
    listView.setSelectionFromTop(0, 0);
    // Prevent subsequent loads from snapping to top
    mListViewPositionFirstRun = false;
  }

  /**
   * Subclasses override this to restore the earlier position after a recreated fragment receives
   * data.
   */
  public void preserveListSelection(T response) {
    // Do Nothing by default
  }

  protected abstract void onAcceptedFeedResponse(T response);

  /**
   * Called after positioning, as the last step for each response.
   */
  protected void onDestroyFeedResponse(T response) {

  }

  public abstract String getSectionId();

  public void onSportSelected (SportSelectedEvent sportSelectedEvent) {
    mListViewPositionFirstRun = true;
    // Unlike refresh, the cache is not cleared here, so loadFeed may be answered from a cached
    // entry.
    clearAdapter();
    setListShown(false);
    cancelRequests();
    loadFeed();
  }

  //This should be called whenever your Fragment's list view needs to be switched for another one
  protected View replaceListView(int listViewResId, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // ListFragment builds its default layout, whose ListView carries android.R.id.list.
    View parentVisibleView = super.onCreateView(inflater, container, savedInstanceState);
    ListView visibleListView = (ListView)parentVisibleView.findViewById(android.R.id.list);
    ViewGroup listParentVG = (ViewGroup)visibleListView.getParent();
    int viewChildIndex = listParentVG.indexOfChild(visibleListView);
    // The old list is removed and the inflated one inserted at the same child index with the old
    // layout params, so siblings such as the empty view keep their places.
    listParentVG.removeViewAt(viewChildIndex);
    // The layout's root must be a ListView; ListFragment finds it by android.R.id.list, so the
    // replacement needs that id.
    ListView newListView = (ListView)inflater.inflate(listViewResId, container, false);
    listParentVG.addView(newListView, viewChildIndex, visibleListView.getLayoutParams());
    return parentVisibleView;
  }
}
