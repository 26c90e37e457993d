package com.elvaria.android.gameday.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * The Class AdFailureListener.
 */
class AdFailureListener extends AdListener {

    /** The publish ad view. */
    final PublisherAdView publishAdView;

    /** The media ad container. */
    final RelativeLayout mediaAdContainer;

    /** The adapter. */
    final GamedayMediaAdapter adapter;

    /**
     * Instantiates a new ad failure listener.
     *
     * @param adapter the adapter
     * @param publishAdView the publish ad view
     * @param mediaAdContainer the media ad container
     */
    AdFailureListener(GamedayMediaAdapter adapter, PublisherAdView publishAdView, RelativeLayout mediaAdContainer) {
        this.adapter = adapter;
        this.publishAdView = publishAdView;
        this.mediaAdContainer = mediaAdContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        // The ad view is destroyed and the whole container hidden. Nothing here makes the
        // container visible again.
        publishAdView.destroy();
        mediaAdContainer.setVisibility(View.GONE);
    }
}
