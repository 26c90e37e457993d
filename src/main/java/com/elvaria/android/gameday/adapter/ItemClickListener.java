package com.elvaria.android.gameday.adapter;

import android.text.TextUtils;
import android.view.View;

import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.schedule.Event;

/**
 * The Class ItemClickListener.
 */
class ItemClickListener implements View.OnClickListener {

    /** The item. */
    final Object item;

    /** The source. */
    final String source;

    /** The url. */
    final String url;

    /** The adapter. */
    final GamedayMediaAdapter adapter;

    /**
     * Instantiates a new item click listener.
     *
     * @param adapter the adapter
     * @param item the item
     * @param source the source
     * @param url the url
     */
    ItemClickListener(GamedayMediaAdapter adapter, Object item, String source, String url) {
        this.adapter = adapter;
        this.item = item;
        this.source = source;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // For Media items the source and URL are ignored, and playback goes through
        // playOoyalaVideo instead.
        if (item instanceof Media) {
			adapter.playOoyalaVideo(item);
		} else if (item instanceof Event) {
			// The source is matched without regard to case. An empty or unknown source, or any
			// other item type, does nothing.
			if (source != null && !TextUtils.isEmpty(source)) {
				if (source.equalsIgnoreCase("livestream")) {
					adapter.playLiveLivestreamVideo(url);
				} else if (source.equalsIgnoreCase("ooyala")) {
					adapter.playLiveOoyalaVideo(url);
				}
			}
		}
    }
}
