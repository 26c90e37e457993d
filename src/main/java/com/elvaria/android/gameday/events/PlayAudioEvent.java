/*
 * Bus message bundling a Media, an audio id string and an EventWrapper. All three are set once in
 * the constructor and exposed only through getters.
 */
package com.elvaria.android.gameday.events;

import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.model.media.Media;

public class PlayAudioEvent {
    private Media media;
    private String audioId;
    private EventWrapper mediaEvent;

    public PlayAudioEvent(Media media, String audioId, EventWrapper mediaEvent) {
        this.media = media;
        this.audioId = audioId;
        this.mediaEvent = mediaEvent;
    }

    public String getAudioId() {
        return audioId;
    }

    public Media getMedia() {
        return media;
    }

    public EventWrapper getMediaEvent() {
        return mediaEvent;
    }
}
