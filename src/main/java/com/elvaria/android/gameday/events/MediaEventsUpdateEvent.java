/*
 * Bus message for a media events feed load, holding either the loaded MediaEvents or a failure
 * flag.
 */
package com.elvaria.android.gameday.events;

import com.elvaria.android.model.media.MediaEvents;

public class MediaEventsUpdateEvent {
    private MediaEvents mMediaEvents;
    private boolean mMediaEventsUpdateFailed = false;

    public MediaEventsUpdateEvent(MediaEvents mediaEvents) {
        mMediaEvents = mediaEvents;
        mMediaEventsUpdateFailed = false;
    }

    /**
     * The failure form leaves mMediaEvents null. Passing false gives a message with neither data
     * nor a failure set.
     */
    public MediaEventsUpdateEvent(boolean isMediaEventsUpdateFailed) {
        mMediaEventsUpdateFailed = isMediaEventsUpdateFailed;
    }

    public MediaEvents getMediaEvents() {
        return mMediaEvents;
    }

    public boolean getMediaEventsUpdateFailed() {
        return mMediaEventsUpdateFailed;
    }
}
