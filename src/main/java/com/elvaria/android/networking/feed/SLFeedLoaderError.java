/*
 * Carries a failed feed load to the handler as a VolleyError and adds the consecutive error count,
 * whether it was a reload, the HTTP status code and the feed involved. The constructor also builds
 * a text dump of the app state's configuration, taken once, for diagnosing missing setup.
 */
package com.elvaria.android.networking.feed;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.Feed;

import java.util.List;

import com.android.volley.VolleyError;

public class SLFeedLoaderError extends VolleyError {

    public final boolean wasReloading;
    public final int consecutiveErrorCount;
    /**
     * The feed that was being processed when this error occured
     */
    @SuppressWarnings("unused")
    public final Feed feed;
    @SuppressWarnings("unused")
    public final String additionalInfo;

    public final int statusCode;

    public SLFeedLoaderError(String errorMessage, int consecutiveErrorCount, Throwable cause, final SLAppState appState, final Feed feed, final boolean isReload, int statusCode) {
        super(errorMessage, cause);

        this.feed = feed;
        this.wasReloading = isReload;
        this.consecutiveErrorCount = consecutiveErrorCount;

        // Must come after feed is assigned, because buildAdditionalFeedInfo reads the field, not a
        // parameter.
        additionalInfo = buildAdditionalFeedInfo(appState);
        this.statusCode = statusCode;
    }

    /**
     * Stops at the first missing layer, so the output shows how far the chain got: with no app
     * config it ends after appConfig.exists=false, and otherwise it lists each non-null configured
     * feed and skips null entries.
     */
    public String buildAdditionalFeedInfo(SLAppState appState) {

        StringBuilder sb = new StringBuilder();
        sb.append("\n\tfeed.exists=").append(feed!=null);
        if(feed != null) {
            sb.append("\n\tfeed.toString=").append(feed.toString());
        }

        sb.append("\n\tappState.exists=").append(appState!=null);
        if(appState == null) {
            return sb.toString();
        }

        AppConfig appConfig = appState.getAppConfig();
        sb.append("\n\tappConfig.exists=").append(appConfig!=null);
        if(appConfig == null) {
            return sb.toString();
        }

        List<Feed> feeds = appConfig.getFeeds();
        sb.append("\n\tappConfig.hasFeeds=");
        if(feeds == null) {
            sb.append(false);
        } else {
            sb.append(true);
            sb.append("\n\tappConfig.feeds.size= ").append(feeds.size());
            sb.append("\n\tappConfig.feeds :");
            sb.append("\n\t------------------------------");
            for(Feed feedObj : feeds) {
                if(feedObj != null) {
                    sb.append("\n").append(feedObj.toString("\t\t")).append("\n\n");
                }
            }
        }

        return sb.toString();
    }

}
