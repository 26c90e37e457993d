/*
 * Shows an event's thumbnail, loaded through Picasso. update() hides the view and cancels any
 * pending Picasso load for it. It then starts a new load when the wrapper has a URL. A media event
 * without a URL instead shows a fallback resource, if one is set.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.core.R;

import com.squareup.picasso.Picasso;

public class ThumbnailEventView extends ImageView implements EventView {

    /**
     * Fallback drawable resource id; only a positive value is used, so 0 means no fallback.
     */
    private int mErrorLoadingImageResId = 0;

    public ThumbnailEventView(Context context) {
        this(context, null);
    }

    public ThumbnailEventView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.evThumbnailEventViewStyle);
    }

    public ThumbnailEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void update(EventWrapper eventWrapper) {
        setVisibility(GONE);
        // Cancelling stops an earlier, slower load from landing in this view after it has been
        // bound to a different event.
        Picasso.with(getContext()).cancelRequest(this);
        if (eventWrapper != null) {
            final String thumbnailUrl = eventWrapper.getEventThumbnailUrl(getContext());
            if (TextUtils.isEmpty(thumbnailUrl)) {
                if (eventWrapper.getIsMediaEvent() && mErrorLoadingImageResId > 0) {
                    setImageResource(mErrorLoadingImageResId);
                    setVisibility(VISIBLE);
                }
            } else {
                // Clears the previous image so it does not show while the new thumbnail downloads.
                setImageDrawable(null);
                Picasso.with(getContext()).load(thumbnailUrl).into(this);
                setVisibility(VISIBLE);
            }
        }
    }
}
