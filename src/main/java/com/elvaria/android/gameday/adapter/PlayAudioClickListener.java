package com.elvaria.android.gameday.adapter;

import android.view.View;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.PlayAudioEvent;
import com.elvaria.android.model.media.Media;

/**
 * The Class PlayAudioClickListener.
 */
class PlayAudioClickListener implements View.OnClickListener {

    /** The adapter. */
    final GamedayMediaAdapter adapter;

    /** The audio media. */
    final Media audioMedia;

    /** The audio id. */
    final String audioId;

    /** The audio event wrapper. */
    final EventWrapper audioEventWrapper;

    /**
     * Instantiates a new play audio click listener.
     *
     * @param adapter the adapter
     * @param item the item
     * @param audioId the audio id
     * @param audioEventWrapper the audio event wrapper
     */
    PlayAudioClickListener(GamedayMediaAdapter adapter, Media item, String audioId, EventWrapper audioEventWrapper) {
        // audioId is the event id for event rows and the media uid for media rows, matching what
        // getView compares with playingAudioId.
        this.adapter = adapter;
        this.audioMedia = item;
        this.audioId = audioId;
        this.audioEventWrapper = audioEventWrapper;
    }

    @Override
    public void onClick(View v) {
        // This only posts a PlayAudioEvent on the bus. The row shows the playing state only once
        // setPlayingAudioId is called with the same id.
        BusProvider.getInstance().post(
                new PlayAudioEvent(audioMedia, audioId, audioEventWrapper));
    }
}
