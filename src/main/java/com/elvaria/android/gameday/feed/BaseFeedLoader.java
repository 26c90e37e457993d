/*
 * Drives one feed's load cycle. load picks a Feed from the app config, by type when getFeedByType
 * is not -1 and otherwise by section id. It hands that Feed to SLFeedLoader with this object as
 * the handler and records the URL returned. SLFeedLoader then calls back onFeedResponse or
 * onFeedError; both may schedule a timed reload through scheduleRefresh and both end with the
 * subclass's post. The cancel helpers share mUrlBeingLoaded and pendingReload, so pause and
 * refresh can stop both in-flight requests and timed reloads.
 */
package com.elvaria.android.gameday.feed;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.fragment.ScheduleDetailFragment;
import com.elvaria.android.gameday.utils.CroutonUtils;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.model.schedule.EventStatus;
import com.elvaria.android.networking.config.AppConfigManager;
import com.elvaria.android.networking.feed.SLFeedLoader;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.networking.feed.SLFeedLoaderHandler;
import com.elvaria.android.networking.volley.SLVolley;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;

/** Base class of feed loaders that centralizes some common functionality. */
public abstract class BaseFeedLoader<T> implements SLFeedLoaderHandler<T> {

    /**
     * Tag for finding the content fragment in MainActivity's fragment manager. Both feed callbacks
     * and scheduleRefresh use it to check whether a ScheduleDetailFragment is showing.
     */
    public static final String TAG_CONTENT_CONTAINER = "content_fragment";
    /**
     * Class reported to SLFeedLoader through getResponseType.
     */
    private Class<T> mResponseType;
    /**
     * URL returned by the last chooseAndLoadFeed. It also serves as the Volley request tag in
     * cancelRequests and as the cache key in clearCache. It stays set after a load ends.
     */
    private String mUrlBeingLoaded;
    protected MainActivity mActivity;
    /**
     * Last non-null response. It is kept across failed loads so post can still report it, and it
     * is cleared by onSportSelectedEvent.
     */
    private T mResult;
    /**
     * Handle for the timed reload returned by SLFeedLoader.reloadFeed; it is null when no reload
     * is scheduled.
     */
    private ScheduledFuture<?> pendingReload;
    private boolean mIsLoadingFeed = false;
    /**
     * GMT timestamp of the last non-null response, in the pattern that showErrorLoadingFeed parses
     * back; it is null until the first success.
     */
    private String mLastSuccessfulLoad = null;

    public BaseFeedLoader(MainActivity activity, Class<T> responseType) {
        mActivity = activity;
        mResponseType = responseType;
    }

    /**
     * Cancels the scheduled reload, interrupting it if it is running. It then clears the handle,
     * so a second call does nothing.
     */
    private void cancelPendingLoads() {
        if (pendingReload != null) {
            pendingReload.cancel(true);
            pendingReload = null;
            mIsLoadingFeed = false;
        }
    }

    /**
     * Cancels queued Volley requests tagged with the current URL. Before any load has set a URL,
     * nothing is cancelled.
     */
    private void cancelRequests() {
        if (mUrlBeingLoaded != null) {
            // cancel the queued requests for the URL being loaded
            SLVolley.getRequestQueue().cancelAll(mUrlBeingLoaded);
            mIsLoadingFeed = false;
        }
    }

    /** Chooses a feed based on the adapter's feed type or section ID and loads it. */
    private String chooseAndLoadFeed() {
        AppConfigManager appConfigManager = mActivity.getAppState().getAppConfigManager();
        // A getFeedByType of -1 means no type, so the feed is looked up by section id. A subclass
        // that returns a resource id from getFeedByType never has getFeedBySectionId consulted
        // here.
        Feed feed =
                (getFeedByType() != -1)
                        ? appConfigManager.getFeedByType(mActivity.getString(getFeedByType()))
                        : appConfigManager.getFeedBySectionId(
                                mActivity.getString(getFeedBySectionId()));
        // The returned string becomes mUrlBeingLoaded. It may be null or empty, and load then does
        // not mark a load as in progress.
        return SLFeedLoader.getInstance()
                .loadFeed(mActivity.getSLApplication().getAppState(), feed, this);
    }

    private void saveLastSuccessfulLoad() {
        // This pattern must match the one passed to formatTimeFromDate in showErrorLoadingFeed, or
        // the stored time cannot be read back.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The pattern writes a literal Z, so the formatter is set to GMT rather than the device's
        // zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        mLastSuccessfulLoad = dateFormat.format(new Date());
    }

    private void showErrorLoadingFeed() {
        StringBuilder errorMessageBuilder =
                new StringBuilder()
                        .append("Error loading data.");

        // Without an earlier success, the message is only the base text.
        if (mLastSuccessfulLoad != null) {
            String relativeTimeString =
                    SLUIDateUtil.formatTimeFromDate(
                            mActivity,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            mLastSuccessfulLoad);
            // If formatTimeFromDate returns "Just now", the message becomes "Error loading data.
            // Last updated 30 seconds ago."; any other value is appended lowercased. A null result
            // adds no last-updated part at all.
            if (relativeTimeString != null) {
                errorMessageBuilder
                        .append(" ")
                        .append("Last updated")
                        .append(
                                " "
                                        + (relativeTimeString != null
                                                        && "just now".equals(relativeTimeString.toLowerCase())
                                                ? "30 seconds ago"
                                                : relativeTimeString.toLowerCase())
                                        + ".");
            }
        }
        // Hides any visible crouton before showing the error, so only this message is displayed.
        CroutonUtils.hideCroutons();
        CroutonUtils.show(mActivity, errorMessageBuilder.toString(), mActivity.mCroutonContainer);
    }

    /** Removes the cached response for the URL being loaded. */
    public void clearCache() {
        // Without a URL from an earlier load there is no cache key, so nothing is removed.
        if (mUrlBeingLoaded != null) {
            SLVolley.getRequestQueue().getCache().remove(mUrlBeingLoaded);
        }
    }

    protected MainActivity getActivity() {
        return mActivity;
    }

    /** Returns the feed type this adapter loads from the app config. -1 means choose by section. */
    protected int getFeedByType() {
        // The default of -1 makes chooseAndLoadFeed and scheduleRefresh use getFeedBySectionId
        // instead.
        return -1;
    }

    /**
     * Returns the resource id of the section ID this adapter uses to specify what feed to load from
     * the app config. Ignored if getFeedByType() returns a feed type.
     */
    protected abstract int getFeedBySectionId();

    /**
     * Get the GSON builder.
     *
     * @see SLFeedLoaderHandler#getGsonBuilder()
     */
    @Override
    public GsonBuilder getGsonBuilder() {
        // Subclasses can override this to supply a builder; the base class supplies none.
        return null;
    }

    @Override
    public Class<T> getResponseType() {
        return mResponseType;
    }

    protected T getResult() {
        return mResult;
    }

    /** Reloads the adapter. */
    public void load() {
        // Stops the timed reload and any in-flight request for the previous URL before starting a
        // new load, so two loads of this feed do not overlap.
        cancelPendingLoads();
        if (pendingReload != null) {
            pendingReload.cancel(true);
        }
        cancelRequests();

        // Clears an earlier error message before the new attempt.
        CroutonUtils.hideCroutons();

        // The URL is stored even when it is null or empty; only a non-empty one marks a load as in
        // progress.
        if ((mUrlBeingLoaded = chooseAndLoadFeed()) != null
                && !TextUtils.isEmpty(mUrlBeingLoaded)) {
            mIsLoadingFeed = true;
        }
    }

    /**
     * Handle feed loading errors.
     *
     * @see SLFeedLoaderHandler#onFeedError(SLFeedLoaderError)
     */
    @Override
    public void onFeedError(SLFeedLoaderError error) {
        mIsLoadingFeed = false;
        // A 404 is only logged, with no message shown to the user; any other error shows the error
        // crouton. In both cases a retry is scheduled and subscribers are notified, with mResult
        // still holding the previous data.
        if (error.statusCode == 404) {
            Log.e(this.getClass().getName(), "404 Error from server", error);
        } else {
            showErrorLoadingFeed();
        }
        scheduleRefresh();
        post();
    }

    /**
     * Handles a loaded feed response.
     *
     * @see SLFeedLoaderHandler#onFeedResponse(Object)
     */
    @Override
    public void onFeedResponse(T result) {
        mIsLoadingFeed = false;
        Fragment fragment =
                mActivity
                        .getSupportFragmentManager()
                        .findFragmentByTag(BaseFeedLoader.TAG_CONTENT_CONTAINER);
        // Status of the activity's current event, or null when there is no event or no status.
        EventStatus mEventStatus =
                (mActivity != null && mActivity.mEvent != null)
                                && (mActivity.mEvent.getEventStatus() != null)
                        ? mActivity.mEvent.getEventStatus()
                        : null;
        // A reload is scheduled unless a ScheduleDetailFragment is showing for an event that is
        // FINAL, CANCELLED or has no status. For example, a detail screen for a FINAL game stops
        // polling, while any other screen keeps refreshing.
        if (!(fragment instanceof ScheduleDetailFragment)
                || (mEventStatus != null
                        && !mEventStatus.equals(EventStatus.FINAL)
                        && !mEventStatus.equals(EventStatus.CANCELLED))) {
            scheduleRefresh();
        }

        // A null response keeps the previous result and timestamp and leaves any error crouton
        // visible. post still runs, so subscribers receive the current state.
        if (result != null) {
            CroutonUtils.hideCroutons();
            saveLastSuccessfulLoad();
            mResult = result;
        }
        post();
    }

    /**
     * Event handler for when a sport is selected.
     *
     * @param event The sport selected event.
     */
    public void onSportSelectedEvent(SportSelectedEvent event) {
        // Drops the stored result, so subclasses see null from getResult until the next non-null
        // response arrives.
        mResult = null;
    }

    /** Cancels the pending feed requests and scheduled reloads. */
    public void pause() {
        // Stops both in-flight requests and timed reloads. mResult and the URL are kept, so a
        // later load can start again.
        cancelRequests();
        cancelPendingLoads();
    }

    protected abstract void post();

    /** Clears the cached response and cancels the pending feed requests and scheduled reloads. */
    public void refresh() {
        // Removes the cached response first, then stops pending work. It does not start a new load
        // itself.
        clearCache();
        cancelRequests();
        cancelPendingLoads();
    }

    /** Schedules the next update. */
    public void scheduleRefresh() {
        // The earlier timer and request are cancelled first, so each loader has at most one reload
        // pending.
        cancelPendingLoads();
        cancelRequests();
        Feed feed =
                (getFeedByType() != -1)
                        ? mActivity
                                .getAppState()
                                .getAppConfigManager()
                                .getFeedByType(mActivity.getString(getFeedByType()))
                        : (mActivity
                                .getAppState()
                                .getAppConfigManager()
                                .getFeedBySectionId(mActivity.getString(getFeedBySectionId())));
        // If the app config has no matching feed, nothing is scheduled and pendingReload stays
        // null.
        if (feed != null) {
            Fragment fragment =
                    mActivity
                            .getSupportFragmentManager()
                            .findFragmentByTag(BaseFeedLoader.TAG_CONTENT_CONTAINER);
            EventStatus mEventStatus =
                    (mActivity != null && mActivity.mEvent != null)
                                    && (mActivity.mEvent.getEventStatus() != null)
                            ? mActivity.mEvent.getEventStatus()
                            : null;
            // On a detail screen for an event that is not IN_PROGRESS, such as a FINAL or
            // not-yet-started game, the feed's max age is set to 300 before rescheduling. On other
            // screens the feed's configured max age is left unchanged.
            if (fragment instanceof ScheduleDetailFragment
                    && mEventStatus != null
                    && !mEventStatus.equals(EventStatus.IN_PROGRESS)) {
                feed.setMaxAge(300);
            }
            // The future is kept so that cancelPendingLoads can stop it later.
            pendingReload = SLFeedLoader.getInstance().reloadFeed(mActivity.getAppState(), feed,
                    this);
        }
    }
}
