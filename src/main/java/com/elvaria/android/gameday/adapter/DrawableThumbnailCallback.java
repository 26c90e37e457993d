package com.elvaria.android.gameday.adapter;

import android.text.TextUtils;

import com.elvaria.android.gameday.R;

import com.squareup.picasso.Callback;

/**
 * The Class DrawableThumbnailCallback.
 */
class DrawableThumbnailCallback implements Callback {

    /** The uid. */
    final String uid;

    /** The adapter. */
    final GamedayMediaAdapter adapter;

    /**
     * Instantiates a new drawable thumbnail callback.
     *
     * @param adapter the adapter
     * @param uid the uid
     */
    DrawableThumbnailCallback(GamedayMediaAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onSuccess() {
        if (uid != null && !TextUtils.isEmpty(uid)) {
            // The drawable is stored as DRAWABLE_ID plus its resource id, and getView strips the
            // prefix and parses the rest back into an int.
            adapter.mLiveMediaThumbnailUrls.put(uid, "DRAWABLE_ID" + R.drawable.generic_media_thumbnail);
        }
    }

    @Override
    public void onError() {
        // already tried generic logos nothing left to do here
    }
}
