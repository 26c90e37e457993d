package com.elvaria.android.gameday.adapter;

import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Callback;

/**
 * The Class EventThumbnailCallback.
 */
class EventThumbnailCallback implements Callback {

    /** The uid. */
    final String uid;

    /** The thumbnail url. */
    final String thumbnailUrl;

    /** The view. */
    final View view;

    /** The adapter. */
    final GamedayMediaAdapter adapter;

    /**
     * Instantiates a new event thumbnail callback.
     *
     * @param adapter the adapter
     * @param uid the uid
     * @param thumbnailUrl the thumbnail url
     * @param view the view
     */
    EventThumbnailCallback(GamedayMediaAdapter adapter, String uid, String thumbnailUrl, View view) {
        // Holds the uid and URL so a successful load can be cached, and the row view so a failure
        // can start the generic chain.
        this.adapter = adapter;
        this.uid = uid;
        this.thumbnailUrl = thumbnailUrl;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        // An empty uid is never cached. After a success, getView loads this URL straight from the
        // cache.
        if (uid != null && !TextUtils.isEmpty(uid)) {
            adapter.mLiveMediaThumbnailUrls.put(uid, thumbnailUrl);
        }
    }

    @Override
    public void onError() {
        // A failure starts the generic chain at attempt 1, the app-specific background.
        adapter.loadGenericThumbnail(view, adapter.getContext(), 1, uid);
    }
}
