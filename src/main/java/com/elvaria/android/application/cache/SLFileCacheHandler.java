package com.elvaria.android.application.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.elvaria.android.application.util.SLFileCacheUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps one type of data as a JSON file in the app's storage and fetches it from its server.
 */
public abstract class SLFileCacheHandler<T> {

    /**
     * The result of a fetch: the parsed data (null when the fetch or the parse failed) and the
     * HTTP status (-1 when no response was had).
     */
    public static class DataResponse {
        public Object data;
        public int statusCode = -1;
    }

    private final Context mContext;
    private final String mFileName;
    private final Class<T> mClassType;

    public SLFileCacheHandler(Context context, String fileName, Class<T> classType) {
        mContext = context;
        mFileName = fileName;
        mClassType = classType;
    }

    /**
     * Stores the supplied JSON, parsed to this handler's type, as the cached file.
     */
    public boolean cacheData(String json) {
        T data = new Gson().fromJson(json, mClassType);
        return isValidData(data) && SLFileCacheUtil.cacheObjectAsJson(mContext, data, mFileName);
    }

    public boolean delete() {
        return SLFileCacheUtil.deleteFileFromStorage(mContext, mFileName);
    }

    /**
     * Blocking GET of the supplied URL; call it off the main thread (the sync adapter does).
     */
    public DataResponse fetchDataFromServer(String url) {
        DataResponse response = new DataResponse();
        if (url == null) {
            return response;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            response.statusCode = connection.getResponseCode();
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                try {
                    response.data = new Gson().fromJson(SLFileCacheUtil.readInputStream(in), mClassType);
                } finally {
                    in.close();
                }
            }
        } catch (IOException | RuntimeException e) {
            response.data = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    public T getDataFromCache() {
        return SLFileCacheUtil.getCachedFileAsData(mContext, mFileName, mClassType);
    }

    public boolean isValidData(T data) {
        return data != null;
    }
}
