package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Callback;

/**
 * The Class GenericThumbnailCallback.
 */
class GenericThumbnailCallback implements Callback {

    /** The context. */
    final Context context;

    /** The failed count. */
    final int failedCount;

    /** The uid. */
    final String uid;

    /** The thumbnail url. */
    final String thumbnailUrl;

    /** The view. */
    final View view;

    /** The adapter. */
    final GamedayMediaAdapter adapter;

    /**
     * Instantiates a new generic thumbnail callback.
     *
     * @param adapter the adapter
     * @param uid the uid
     * @param thumbnailUrl the thumbnail url
     * @param view the view
     * @param context the context
     * @param failedCount the failed count
     */
    GenericThumbnailCallback(GamedayMediaAdapter adapter, String uid, String thumbnailUrl, View view, Context context, int failedCount) {
        this.adapter = adapter;
        this.uid = uid;
        this.thumbnailUrl = thumbnailUrl;
        this.view = view;
        this.context = context;
        // failedCount is the attempt that made this request. It is kept so that an error can ask
        // for the next one.
        this.failedCount = failedCount;
    }

    @Override
    public void onSuccess() {
        // The generic URL is cached under the item's uid, so later binds skip the fallback chain.
        if (uid != null && !TextUtils.isEmpty(uid)) {
            adapter.mLiveMediaThumbnailUrls.put(uid, thumbnailUrl);
        }
    }

    @Override
    public void onError() {
        // Moves to the next attempt. Attempt 3 loads the bundled drawable, whose callback ends the
        // chain.
        adapter.loadGenericThumbnail(view, context, failedCount + 1, uid);
    }
}
