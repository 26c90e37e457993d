package com.elvaria.android.networking.volley.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elvaria.android.networking.processor.JsonPreProcessor;
import com.elvaria.android.networking.volley.SLVolley;

import java.io.UnsupportedEncodingException;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Always a GET; responses are cached through createCustomCacheEntry with the ttl given to the
 * constructor.
 */
public class GsonRequest<T> extends Request<T> {
    protected final Gson mGson;
    protected final JsonPreProcessor mPreProcessor;
    protected final Class<T> mClazz;
    protected final Response.Listener<T> mListener;
    protected final long ttl;

    private static final String TAG = GsonRequest.class.getSimpleName();

    /**
     * Make a GET request and return a parsed object from JSON.
     * @param method HTTP method (ignored, the request is always a GET)
     * @param url URL of the request to make
     * @param clazz Relevant class object, for POJO reflection
     */
    public GsonRequest(int method, String url,
                       long ttl,
                       Class<T> clazz,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(method, url, ttl, clazz, listener, errorListener, new Gson());
    }

    /**
     * Make a GET request and return a parsed object from JSON.
     * @param method HTTP method (ignored, the request is always a GET)
     * @param url URL of the request to make
     * @param clazz Relevant class object, for POJO reflection
     */
    public GsonRequest(int method, String url,
                       long ttl,
                       Class<T> clazz,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener,
                       Gson gson) {
        this(method, url, ttl, clazz, listener, errorListener, gson, null);
    }

    /**
     * Make a GET request and return a parsed object from JSON.
     *
     * @param url URL of the request to make
     * @param method HTTP method (ignored, the request is always a GET)
     * @param clazz Relevant class object, for POJO reflection
     */
    public GsonRequest(int method,
                       String url,
                       long ttl,
                       Class<T> clazz,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener,
                       Gson gson,
                       JsonPreProcessor preProcessor) {
        // 0 = GET
        super(0, url, errorListener);
        this.ttl = ttl;
        this.mClazz = clazz;
        this.mListener = listener;
        this.mPreProcessor = preProcessor;
        this.mGson = gson;
    }

    /**
     * Cached under its URL, the key that the callers remove from the cache before a reload.
     */
    @Override
    public String getCacheKey() {
        return getUrl();
    }

    /**
     * Used so we can have entries in the cache that never expire.
     */
    protected Cache.Entry createCustomCacheEntry(NetworkResponse response) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.ttl = ttl;
        entry.softTtl = Long.MAX_VALUE;
        entry.responseHeaders = response.headers;
        return entry;
    }

    @Override
    protected void deliverResponse(T response) {
        // The listener must be non-null or delivery throws.
        mListener.onResponse(response);
    }

    protected T parseJsonResponse(String json) {
        Class<T> tClass = mClazz;
        if (SLVolley.LOGGING_ON) Log.e(TAG, "Parsing JSON response into model object - START");
        T ret = mGson.fromJson(json, tClass);
        if (SLVolley.LOGGING_ON) Log.e(TAG, "Parsing JSON response into model object - DONE  :: created " + ret);
        return ret;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            if (SLVolley.LOGGING_ON) Log.e(TAG, "Converting response data into string - START");
            // Always decoded as UTF-8, whatever charset the response headers name.
            String json = new String(response.data, "UTF-8");
            if (SLVolley.LOGGING_ON) Log.e(TAG, "Converting response data into string - DONE");
            if (mPreProcessor != null) {
                try {
                    if (SLVolley.LOGGING_ON) Log.e(TAG, "Preprocessing response string - START");
                    json = mPreProcessor.alterJson(json);
                    if (SLVolley.LOGGING_ON) Log.e(TAG, "Preprocessing response string - DONE");
                } catch (Throwable t) {
                    return Response.error(new ParseError(t));
                }
            }
            result = Response.success(parseJsonResponse(json), createCustomCacheEntry(response));


        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // Only encoding and JSON syntax errors become an error result; any other exception
            // from parsing is not caught here.
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
