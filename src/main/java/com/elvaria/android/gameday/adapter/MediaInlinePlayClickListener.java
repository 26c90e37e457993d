package com.elvaria.android.gameday.adapter;

import android.view.View;

/**
 * The Class MediaInlinePlayClickListener.
 */
class MediaInlinePlayClickListener implements View.OnClickListener {

    /** The item. */
    final Object item;

    /** The view. */
    final View view;

    /** The adapter. */
    final GamedayMediaAdapter adapter;

    /**
     * Instantiates a new media inline play click listener.
     *
     * @param adapter the adapter
     * @param item the item
     * @param view the view
     */
    MediaInlinePlayClickListener(GamedayMediaAdapter adapter, Object item, View view) {
        // The row is captured at bind time and passed on instead of the view that was clicked.
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Passing true sends this click down the resume branch, which loads without the adset
        // code.
        adapter.playVideoInline(item, view, true);
    }
}
