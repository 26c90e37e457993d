package com.twitter.sdk.android.tweetui;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Twitter Kit's tweet loading (not served). Like the real statuses/lookup request it
 * asks for the tweets by id, here from the stand-in feed server: the app's config host (the
 * "config_host" preference, else the config_host string) serves twitter/statuses/lookup.json.
 * Tweets come back in the order of the ids asked for; ids the answer lacks are left out.
 */
public final class TweetUtils {

    static final String LOOKUP_PATH = "/twitter/statuses/lookup.json?id=";

    private TweetUtils() {
    }

    public static void loadTweets(final List<Long> tweetIds, final Callback<List<Tweet>> callback) {
        final String url = "http://" + getConfigHost() + LOOKUP_PATH + TextUtils.join(",", tweetIds);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    List<Tweet> tweets;
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        tweets = new Gson().fromJson(reader, new TypeToken<List<Tweet>>() {}.getType());
                    } finally {
                        connection.disconnect();
                    }
                    Map<Long, Tweet> byId = new HashMap<>();
                    for (Tweet tweet : tweets) {
                        byId.put(tweet.getId(), tweet);
                    }
                    final List<Tweet> result = new ArrayList<>();
                    for (Long id : tweetIds) {
                        if (byId.containsKey(id)) {
                            result.add(byId.get(id));
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(new Result<List<Tweet>>(result));
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.failure(new TwitterException("Tweets could not be loaded", e));
                        }
                    });
                }
            }
        }, "TweetUtils").start();
    }

    private static String getConfigHost() {
        Application application = ActivityThread.currentApplication();
        int id = application.getResources().getIdentifier("config_host", "string", application.getPackageName());
        String fallback = id == 0 ? "" : application.getString(id);
        return PreferenceManager.getDefaultSharedPreferences(application).getString("config_host", fallback);
    }
}
