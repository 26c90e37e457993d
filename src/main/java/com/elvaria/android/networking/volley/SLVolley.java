/*
 * Static holder for one shared Volley request queue, plus helpers that build, queue and cancel
 * requests. One of the init methods must run before any queue, build or cancel call, because
 * getRequestQueue throws until then. Requests built here are GET GsonRequests with an enum-aware
 * Gson, an optional JSON pre-processor and a retry policy. Each queued request is tagged with its
 * URL, so cancelAll can cancel by URL.
 */
package com.elvaria.android.networking.volley;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.elvaria.android.networking.processor.JsonPreProcessor;
import com.elvaria.android.networking.volley.request.GsonRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

public class SLVolley {
    /**
     * Public switch, read here and by GsonRequest, that turns on debug traces logged at error
     * level.
     */
    public static boolean LOGGING_ON = false;

    private static RequestQueue mRequestQueue;
    /**
     * Stays null unless init(Context, int) received a non-negative timeout; it is applied to built
     * requests that have no retry policy of their own.
     */
    private static RetryPolicy mDefaultRetryPolicy;

    private SLVolley() {}

    public static void init(Context c) {
        // Re-initializing replaces the queue but keeps any default retry policy set earlier.
        mRequestQueue = Volley.newRequestQueue(c);
    }

    public static GsonBuilder getDefaultGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());
        return builder;
    }

    /**
     * initialize volley request queue. if the value is not negative, also sets
     * a default retry policy built from it for all volley requests.
     *
     * @param c    - application Context
     * @param timeoutMs - initial timeout in milliseconds of the default retry policy
     */
    public static void init(Context c, int timeoutMs) {
        mRequestQueue = Volley.newRequestQueue(c);
        if (timeoutMs > -1) {
            // One retry with backoff multiplier 1.0: a 5000 ms timeout gives a first attempt at
            // 5000 ms and a retry at 10000 ms.
            mDefaultRetryPolicy = new DefaultRetryPolicy(timeoutMs, 1, 1.0F);
        }
    }

    public static RequestQueue getRequestQueue() {
        // Calling this before init throws, so every queue and cancel helper fails fast as well.
        if (mRequestQueue == null) {
            throw new IllegalStateException("RequestQueue not initialized");
        }
        return mRequestQueue;
    }

    static void log(String aString) {
        if (LOGGING_ON) {
            Log.e(SLVolley.class.getSimpleName(), aString);
        }
    }

    public static <T> Request<T> initVolleyRequest(String url,
                                                      long ttl,
                                                      Class<T> clazz,
                                                      Response.Listener<T> aListener,
                                                      Response.ErrorListener aErrorListener) {
        // Delegates with no pre-processor and no explicit retry policy.
        return initVolleyRequest(url, ttl, clazz, aListener, aErrorListener, null, null);
    }

    public static <T> Request<T> initVolleyRequest(String url,
                                                      long ttl,
                                                      Class<T> clazz,
                                                      Response.Listener<T> aListener,
                                               Response.ErrorListener aErrorListener,
                                               JsonPreProcessor preProcessor) {
        return initVolleyRequest(url, ttl, clazz, aListener, aErrorListener, preProcessor, null);
    }

    public static <T> Request<T> initVolleyRequest(String url,
                                                long ttl,
                                                Class<T> clazz,
                                                Response.Listener<T> aListener,
                                                Response.ErrorListener aErrorListener,
                                                JsonPreProcessor preProcessor,
                                               RetryPolicy retryPolicy) {
        // The method argument 0 is passed, although GsonRequest always sends a GET; the Gson is
        // rebuilt for each request from the default builder.
        GsonRequest<T> request = new GsonRequest<T>(
                0,
                url,
                ttl,
                clazz,
                aListener,
                aErrorListener,
                getDefaultGsonBuilder().create(),
                preProcessor);

        // if a retry policy not supplied, use default (maybe NULL)
        retryPolicy = (retryPolicy == null) ? mDefaultRetryPolicy : retryPolicy;
        // When neither policy exists, the retry policy Volley itself gives the request stays in
        // place.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        return initRequest(request);
    }

    /**
     * initialize request by applying item to request queue
     * @param aRequest - request to queue
     * @return Request - the request that was passed in
     */
    public static <T> Request<T> initRequest(Request<T> aRequest) {
        // Just delegates to queueRequest; a null request is returned without being queued.
        return queueRequest(aRequest);
    }

    /**
     * tags the request with its url and adds it to the request queue
     * @param aRequest - request to queue
     * @return Request - the request that was passed in
     */
    protected static <T> Request<T> queueRequest(Request<T> aRequest) {
        if (aRequest != null) {
            SLVolley.log("requesting url: " + aRequest.getUrl());

            if (aRequest.getUrl() != null) {
                // The tag equals the URL, which is what cancelAll matches against.
                aRequest.setTag(aRequest.getUrl());
            }
            SLVolley.getRequestQueue().add(aRequest);
        }
        return aRequest;
    }

    public static void cancelAll(final String aTag) {
        // Null or empty tags cancel nothing.
        if (aTag != null && aTag.length() > 0) {
            SLVolley.getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    boolean ret = false;
                    if(request != null) {
                        Object tagObj = request.getTag();
                        // Uses equals on the tag object, so only requests whose tag is exactly
                        // this string, normally their URL, are cancelled.
                        ret = tagObj != null && tagObj.equals(aTag);
                        if (ret) {
                            SLVolley.log("cancelling request: " + tagObj);
                        }
                    }
                    return ret;
                }
            });
        }
    }

    public static void cancelEverything() {
        SLVolley.getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                if(request != null) {
                    SLVolley.log("cancelling request: " + request.getUrl());
                }
                // Matches every non-null request, cancelling all queued and in-flight work.
                return request != null;
            }
        });
    }

}
