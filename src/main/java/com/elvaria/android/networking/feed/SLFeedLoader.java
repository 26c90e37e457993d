/*
 * Loads remote feeds described by Feed configuration entries through a Volley GsonRequest, and
 * deserializes each response into the type its handler asks for. Callers use the shared singleton
 * and call loadFeed, loadFeedBySection or loadFeedByType; the latter two look up the Feed through
 * the app state's AppConfigManager, which also fills the URL template and computes the cache
 * expiry. Success and failure callbacks share one consecutive-error counter: a success sets it to
 * zero, and each failure increments it and hands the count to the handler in an SLFeedLoaderError.
 * Once the count passes the threshold, new loads are dropped for a cool-off window. reloadFeed
 * schedules a repeat load, flagged as a reload, after the feed's max age.
 */
package com.elvaria.android.networking.feed;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.networking.config.AppConfigManager;
import com.elvaria.android.networking.volley.EnumTypeAdapterFactory;
import com.elvaria.android.networking.volley.SLVolley;
import com.elvaria.android.networking.volley.request.GsonRequest;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SLFeedLoader {

    static final String TAG = SLFeedLoader.class.getSimpleName();
    public static boolean LOGGING_ON = false;

    /**
     * Touched by callers and by Volley callbacks, so every read and write happens while holding
     * this loader's lock.
     */
    protected int CONSECUTIVE_ERROR_COUNT = 0;
    /**
     * Loads are ignored only while the count is strictly greater than this, that is, from the 11th
     * consecutive failure on.
     */
    protected int CONSECUTIVE_ERROR_THRESHOLD = 10;
    /**
     * Start of the current ignore window, or -1 when no window is open; the first ignored request
     * sets it.
     */
    protected long TIMESTAMP_LAST_LOAD_IGNORED = -1;
    protected long IGNORE_COOL_OFF_PERIOD_MS = 5*1000; //ignore load requests for 5 seconds if
                                                        //the error threshold was crossed

    protected ScheduledThreadPoolExecutor scheduler;

    /**
     * Created eagerly and returned by getInstance; callers that go through getInstance share its
     * error counters and scheduler.
     */
    protected static SLFeedLoader LOADER = new SLFeedLoader();

    public static SLFeedLoader getInstance() {
        return LOADER;
    }

    protected <T> Response.ErrorListener createFeedErrorListener(final SLAppState appState, final Feed feed, final SLFeedLoaderHandler<T> handler, final boolean isReload) {
        Response.ErrorListener errorListener = new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError e) {
                if(LOGGING_ON) {
                    Log.e(TAG, (isReload ? "Reload" : "Load") + " onErrorResponse: " + ((e!=null && e.getMessage() != null) ? e.getMessage() : "error was null"));
                }
                loadFailed(e, appState, feed, handler, isReload);
            }
        };
        return errorListener;
    }

    /**
     * The count is reset under the loader's lock before the handler is notified, so one good
     * response ends any run of failures.
     */
    protected <T> Response.Listener<T> createOnFeedSuccessListener(final SLFeedLoaderHandler<T> handler, final boolean isReload) {
        Response.Listener<T> listener = new Response.Listener<T>(){
            @Override
            public void onResponse(T response) {
                if(LOGGING_ON) {
                    Log.e(TAG, "onResponse: " + ((response==null) ? "response was null" : response));
                }
                synchronized (SLFeedLoader.this) {
                    CONSECUTIVE_ERROR_COUNT = 0;
                }
                handler.onFeedResponse(response);
            }
        };
        return listener;
    }

    public ScheduledThreadPoolExecutor getScheduler() {
        // Created lazily with a core pool of three threads; in this class only reloadFeed uses it.
        if(scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(3);
        }
        return scheduler;
    }

    /**
     * Resolves the templated URL for a section without loading it. Returns null when the app state
     * or its config manager is missing, or when no feed with a URL matches.
     */
    public <T> String getUrl(SLAppState appState, String sectionId, SLFeedLoaderHandler<T> handler) {

        String feedUrl = null;
        if(appState != null && appState.getAppConfigManager() != null) {
            AppConfigManager appConfigManager = appState.getAppConfigManager();
            feedUrl = appConfigManager.getFeedUrlBySectionId(sectionId, handler.getAdditionalTemplateKeyValues());
        }

        return feedUrl;
    }


    /**
     * A null error gives a null message and status -1; a missing message falls back to the error's
     * class name; the status is -1 when there was no network response.
     */
    protected <T> void loadFailed(final VolleyError e, final SLAppState appState, final Feed feed, final SLFeedLoaderHandler<T> handler, final boolean isReload) {
        if(e == null) {
            loadFailed(null, null, appState, feed, handler, isReload, -1);
        } else {
            String message = e.getMessage();
            if(message == null) {
                message = e.getClass().getName();
            }
            loadFailed(message, e.getCause(), appState, feed, handler, isReload, e.networkResponse != null ? e.networkResponse.statusCode : -1);
        }
    }

    protected <T> void loadFailed(final String errorMessage, SLAppState appState, final Feed feed, final SLFeedLoaderHandler<T> handler, final boolean isReload) {
        loadFailed(errorMessage, null, appState, feed, handler, isReload, -1);
    }

    protected <T> void loadFailed(final String errorMessage, final Throwable cause, SLAppState appState, final Feed feed, final SLFeedLoaderHandler<T> handler, final boolean isReload, int statusCode) {
        final int errorCount;
        // The increment and the read happen together under the lock, so the first failure after a
        // success reports 1 and concurrent failures each get their own count.
        synchronized (this) {
            errorCount = ++CONSECUTIVE_ERROR_COUNT;
        }
        handler.onFeedError(new SLFeedLoaderError(errorMessage, errorCount, cause, appState, feed, isReload, statusCode));
    }

    public <T> String loadFeed(SLAppState appState, Feed feed, SLFeedLoaderHandler<T> handler) {
        return loadFeed(appState, feed, handler, false);
    }

    protected <T> String loadFeed(SLAppState appState, Feed feed, SLFeedLoaderHandler<T> handler, boolean isReload) {

        if(LOGGING_ON) {
            Log.e(TAG, (isReload ? "Reload" : "Load") + " feed > processing the following feed: " + feed);
        }

        String feedUrl = null;
        // The checks run in this order: a null handler returns null with no callback, an open
        // ignore window returns null with no callback, and a missing feed or app state is reported
        // through loadFailed.
        if(handler == null) {
            // fail silently, there is nothing we can do of value without knowing what handler to process this output
        } else if(shouldIgnoreLoadRequest()) {
            //too many errors, ignore call for a while
        } else if(feed == null || appState == null) {
            //invalid arguments passed in
            loadFailed("Invalid arguments while loading feed: " + (appState==null ? "appState" : "feed") + " cannot be null!", appState, feed, handler, isReload);
        } else {
            int ttl = Math.max(feed.getMaxAge(), 0);

            // Fills the template from the config manager's persistent properties plus the
            // handler's extra pairs, and gives null when the feed's URL is empty.
            feedUrl = appState.getAppConfigManager().getPopulatedFeedUrl(feed, handler.getAdditionalTemplateKeyValues());

            // Absolute expiry in ms: a max age of 60 seconds gives now + 60000, and a max age of
            // zero or less gives 0, meaning no expiration.
            long ttl_timestamp = appState.getAppConfigManager().getFeedTimeToLive(feed);
            logRequest(feed, feedUrl, ttl_timestamp);

            final Class<T> classToDeserializeInto = handler.getResponseType();

            if(classToDeserializeInto == null) {
                loadFailed("The requested response type was null. Meaning, we don't know what object to convert this feed into. Verify that you implemented SLFeedLoaderHandler.getResponseType() and that it returns the proper class to handle this feed:\n" + feed.toString("\t"), appState, feed, handler, isReload);
            } else {
                GsonBuilder gsonBuilder;
                // A handler-supplied builder gets the enum adapter factory added to it; otherwise
                // the shared default builder is used as it is.
                if (handler.getGsonBuilder() != null) {
                    gsonBuilder = handler.getGsonBuilder();
                    gsonBuilder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());
                } else {
                    gsonBuilder = SLVolley.getDefaultGsonBuilder();
                }

                // method 0 is a GET request
                GsonRequest<T> slGson = new GsonRequest<T>(0, feedUrl, ttl_timestamp, classToDeserializeInto, createOnFeedSuccessListener(handler, isReload), createFeedErrorListener(appState, feed, handler, isReload), gsonBuilder.create());
                // The result reaches the handler only through the two listeners built above.
                SLVolley.initRequest(slGson);
            }

        }

        // Null when the load was rejected before the URL was built. A non-null value does not
        // prove that a request was sent, because a missing response type fails after the URL is
        // set.
        return feedUrl;
    }

    /**
     * Finds the first feed whose section id matches, ignoring case, and delegates to loadFeed; a
     * failed lookup reaches the handler as a non-reload error.
     */
    public <T> String loadFeedBySection(SLAppState appState, String sectionId, SLFeedLoaderHandler<T> handler) {

        String feedUrl = null;

        //check for non-recoverable errors
        //this case cannot be rescued, the handler is null, an internal programming error occured
        if(handler == null) {
            // fail silently, there is nothing we can do of value without knowing what handler to process this output
        } else if(appState == null || sectionId == null) {
            loadFailed("Invalid arguments while loading feed by Seciton: " + (appState==null ? "appState" : "sectionId") + " cannot be null!", appState, null, handler, false);
        }else {

            Feed feed = appState.getAppConfigManager().getFeedBySectionId(sectionId);
            if(feed == null) {
                loadFailed("Could not find feed for section: " + sectionId, appState, feed, handler, false);
            }else {
                feedUrl = loadFeed(appState, feed, handler);
            }
        }
        return feedUrl;
    }

    public <T> String loadFeedByType(SLAppState appState, String type, SLFeedLoaderHandler<T> handler) {

        String feedUrl = null;

        //check for non-recoverable errors
        //this case cannot be rescued, the handler is null, an internal programming error occured
        if(handler == null) {
            // fail silently, there is nothing we can do of value without knowing what handler to process this output
        } else if(appState == null || type == null) {
            loadFailed("Invalid arguments while loading feed by Seciton: " + (appState==null ? "appState" : "type") + " cannot be null!", appState, null, handler, false);
        }else {

            Feed feed = appState.getAppConfigManager().getFeedByType(type);
            if(feed == null) {
                loadFailed("Could not find feed feed with this type: " + type, appState, feed, handler, false);
            } else {
                feedUrl = loadFeed(appState, feed, handler);
            }
        }
        return feedUrl;
    }

    protected void logRequest(Feed feed, String feedUrl, long ttl_timestamp) {
        if(LOGGING_ON) {
            if(feed == null) {
                Log.e(TAG, "Volley request for " + feedUrl + " with TTL: " + ttl_timestamp);
            } else {
                Log.e(TAG, "Volley request for " + feedUrl + " with TTL: " + ttl_timestamp + " ("  + feed.getMaxAge() + "sec)");
            }
        }
    }

    /**
     * Schedules one loadFeed call flagged as a reload, delayed by the feed's max age in seconds
     * with negatives treated as zero, so a max age of 300 runs it about five minutes later.
     * Returns the future for cancelling, or null when the feed was null and the failure was
     * reported instead.
     */
    public <T> ScheduledFuture<?> reloadFeed(final SLAppState appState, final Feed feed, final SLFeedLoaderHandler<T> handler) {

        ScheduledFuture<?> scheduledReload = null;

        if(feed == null) {
            if(LOGGING_ON) {
                Log.e(TAG, "Tried to schedule a reload but the feed was null");
            }
            loadFailed("Attempted to load a null feed."
                            + (appState == null ? " This is because the appState was null. The appConfigManager lives in the appState we cannot get feed configuration info without an appstate." : " It is not possible to load a null feed."),
                    appState, feed, handler, true);
        } else {
            // schedule the reload once the feed's max age has elapsed
            long ttl = Math.max(feed.getMaxAge(), 0);
            if(LOGGING_ON) {
                Log.e(TAG, "Scheduling reload for " + ttl + "s from now:\n" + feed.toString("\t"));
            }
            // loadFeed still checks the ignore window when the task runs, so a scheduled reload
            // can be dropped with no callback.
            scheduledReload = getScheduler().schedule(new Runnable() {
                @Override
                public void run() {
                    if(LOGGING_ON) {
                        Log.e(TAG, "Starting Reload for feed: " + (feed == null ? "null" : "\n" + feed.toString("\t")));
                    }
                    loadFeed(appState, feed, handler, true);
                }

                // Names the task from its section id, so 'scores' becomes 'scoresLoader', and it
                // falls back to 'GenericLoader' when the id is empty.
                @Override
                public String toString() {

                    if(feed == null || TextUtils.isEmpty(feed.getSectionId())) {
                        return "GenericLoader";
                    } else {
                        return feed.getSectionId() + "Loader";
                    }
                }

            }, ttl, TimeUnit.SECONDS);
        }
        return scheduledReload;
    }

    /**
     * A null app state, or a section with no feed, leaves feed null, so reloadFeed reports a
     * failure instead of scheduling.
     */
    public <T> ScheduledFuture<?> reloadFeedBySection(SLAppState appState, String sectionId, SLFeedLoaderHandler<T> handler) {

        Feed feed = null;
        if(appState != null) {
            feed = appState.getAppConfigManager().getFeedBySectionId(sectionId);
        }
        return reloadFeed(appState, feed, handler);
    }

    /**
     * Check if we are already over the threshold on the number of allowable consecutive errors.
     * If so, check that the cool-off period is elapsed. If it is reset the error count and
     * proceed with this load request. Otherwise, indicate that this load request should be ignored.
     * @return true if a load request should be ignored
     */
    protected synchronized boolean shouldIgnoreLoadRequest() {
        // Example with threshold 10 and a 5000 ms cool-off: after the 11th consecutive failure the
        // count is 11. The next call opens a window at time t and returns true, and later calls
        // before t+5000 also return true. The first call at or after t+5000 clears both fields and
        // returns false, so that load goes ahead.
        boolean ignoreRequest = false;
        if(CONSECUTIVE_ERROR_COUNT > CONSECUTIVE_ERROR_THRESHOLD) {
            long currentTime = System.currentTimeMillis();
            if(TIMESTAMP_LAST_LOAD_IGNORED != -1
                    && (currentTime - TIMESTAMP_LAST_LOAD_IGNORED) >= IGNORE_COOL_OFF_PERIOD_MS) {
                //time to start processing again, reset error count
                TIMESTAMP_LAST_LOAD_IGNORED = -1;
                CONSECUTIVE_ERROR_COUNT = 0;
            } else {
                //ignore this request
                if(TIMESTAMP_LAST_LOAD_IGNORED == -1) {
                    TIMESTAMP_LAST_LOAD_IGNORED = currentTime;
                }
                ignoreRequest = true;
            }
        }
        return ignoreRequest;
    }

}
