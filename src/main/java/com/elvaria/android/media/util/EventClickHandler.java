/*
 * Routes a tap on a schedule event to one listener callback, chosen from the event's live media.
 * It asks AssetUtils for the primary live asset, using a new filter instance on each click. It
 * then shows the media or reports its state as an error. When no live media passes the filter,
 * head-to-head events fall back to a game-center screen.
 */
package com.elvaria.android.media.util;

import com.elvaria.android.media.util.filter.OoyalaVideoActivityFilter;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaState;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.utils.OnCallToActionClickListener;
import com.elvaria.android.utils.OnEventClickListener;

public class EventClickHandler implements OnCallToActionClickListener {

    /**
     * Receives every outcome, and each path through onEventClick calls it, so it must not be null.
     */
    private final OnEventClickListener mListener;

    public EventClickHandler(final OnEventClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(Event event) {
        onEventClick(event);
    }

    public void onEventClick(Event event) {
        if (event == null) {
            // The null event itself is what the listener receives.
            mListener.showMediaNotAvailableError(event);
        } else {
            Media media = AssetUtils.getPrimaryLiveMediaAssetByFilter(event.getAssets(), new OoyalaVideoActivityFilter());

            if (media != null) {
                MediaState mediaState = media.getMediaState();
                // A broadcasting media whose status text is "paused", in any case, is reported as
                // paused instead of being shown.
                boolean isPaused = "paused".equalsIgnoreCase(media.getStatus());
                switch (mediaState) {
                    case BROADCASTING:
                        if (isPaused) {
                            mListener.showMediaPausedError(event);
                        } else {
                            mListener.showMedia(event);
                        }
                        break;
                    case UPCOMING:
                        mListener.showMediaUpcomingError(event);
                        break;
                    case FINISHED:
                        mListener.showMediaFinishedError(event);
                        break;
                    // Any other state value is reported as not available.
                    default:
                        mListener.showMediaNotAvailableError(event);
                        break;
                }

            } else {
                // Reached only when no live media passed the filter.
                if (event.isHeadToHead()) {
                    if (mListener.hasGameCenter(event)) {
                        mListener.showGameCenter(event);
                    } else {
                        mListener.showNotGameCenterSportError(event);
                    }
                } else {
                    mListener.showNotHeadToHeadEventError(event);
                }
            }
        }
    }
}
