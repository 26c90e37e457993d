package com.elvaria.android.gameday.adapter;

import android.view.View;

import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.model.schedule.Event;

/**
 * The Class EventInlinePlayClickListener.
 */
class EventInlinePlayClickListener implements View.OnClickListener {

    /** The item. */
    final Object item;

    /** The view. */
    final View view;

    /** The adapter. */
    final GamedayMediaAdapter adapter;

    /**
     * Instantiates a new event inline play click listener.
     *
     * @param adapter the adapter
     * @param item the item
     * @param view the view
     */
    EventInlinePlayClickListener(GamedayMediaAdapter adapter, Object item, View view) {
        // The listener keeps the row from bind time, and playback uses that row instead of the
        // clicked view.
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Passing true sends this click down the resume branch, which loads without the adset
        // code. The inline player plays media: the event's live video.
        adapter.playVideoInline(AssetUtils.getPrimaryMediaFromSection(((Event) item).getAssets(), AssetUtils.LIVE_VIDEO_LINK), view, true);
    }
}
