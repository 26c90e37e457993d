/*
 * Connects SLFeedLoader callbacks for the on-demand feed to GamedayMediaFragment. It supplies
 * Media2List as the response type, a plain GsonBuilder, and a pageNum value read from the
 * fragment's current page. It forwards each parsed page, or null on error, to
 * onOnDemandFeedResponse. Delivery goes through the weak fragment reference and is dropped once
 * that reference is cleared or the fragment is detached.
 */
package com.elvaria.android.gameday.fragment;

import com.google.gson.GsonBuilder;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.model.media.Media2List;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.networking.feed.SLFeedLoaderHandler;

import java.lang.ref.WeakReference;

public class MediaFeedLoadHandler implements SLFeedLoaderHandler<Media2List> {

    WeakReference<GamedayApplication> application;
    WeakReference<GamedayMediaFragment> fragment;
    final GamedayMediaFragment outer;
    public MediaFeedLoadHandler(GamedayMediaFragment outer, GamedayApplication application, GamedayMediaFragment fragment) {
        this.outer = outer;
        this.application = new WeakReference<>(application);
        this.fragment = new WeakReference<GamedayMediaFragment>(fragment);
    }

    @Override
    public String[] getAdditionalTemplateKeyValues() {
        // Key followed by value; after the third page request the array holds pageNum and 3.
        String[] keyValues = new String[2];
        String pageNumTemplate = "pageNum";
        keyValues[0] = pageNumTemplate;
        keyValues[1] = Integer.toString(outer.currentOnDemandMediaPage);
        return keyValues;
    }

    @Override
    public GsonBuilder getGsonBuilder() {
        return new GsonBuilder();
    }

    @Override
    public Class<Media2List> getResponseType() {
        return Media2List.class;
    }

    /**
     * A failed load reaches the fragment as a null page, so its pending flag and loading indicator
     * are still cleared.
     */
    @Override
    public void onFeedError(SLFeedLoaderError error) {
        if (fragment != null && fragment.get() != null && fragment.get().isAdded()) {
            fragment.get().onOnDemandFeedResponse(null);
        }
    }

    @Override
    public void onFeedResponse(Media2List response) {
        if (fragment != null && fragment.get() != null && fragment.get().isAdded()) {
            fragment.get().onOnDemandFeedResponse(response);
        }
    }
}
