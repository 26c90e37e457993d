/*
 * Chooses which event to follow for audio and tells whether an event is on air. An event counts as
 * broadcasting when its primary audio-service media asset is valid and AssetUtils reports it
 * broadcasting. Valid means a known state plus an hls or icecast stream. determineProperEvent
 * keeps the current event while it broadcasts; otherwise it weighs it against the first event of
 * the sorted list.
 */
package com.elvaria.android.gameday.utils;

import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.media.util.filter.AudioServiceFilter;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaEvents;
import com.elvaria.android.model.media.MediaState;
import com.elvaria.android.model.schedule.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaUtils {

    public static Event determineProperEvent(final Event oldEvent, MediaEvents eventList) {
        Event newEvent = oldEvent;

        // A null or empty list returns oldEvent unchanged, and that may be null.
        if (eventList != null && eventList.getEvents() != null && eventList.getEvents().size() != 0) {
            // if we're already broadcasting, short-circuit this process and continue broadcasting
            if (null == oldEvent || !isBroadcasting(oldEvent)) {
                // clone the event list and sort it
                List<Event> sortedEventList = new ArrayList<Event>(eventList.getEvents());
                // Sorting a copy leaves the caller's list in its own order. The first element is
                // the lowest by Event's natural ordering.
                Collections.sort(sortedEventList);

                // use the first event and see if it's broadcasting
                newEvent = sortedEventList.get(0);
                // A broadcasting first event is taken at once. Otherwise it replaces oldEvent only
                // when oldEvent has no media start, or when it passes the usability test below.
                if (null == newEvent || !isBroadcasting(newEvent)) {
                    // is the new event's start time sooner than the old event's? yes --> new event, etc
                    if (oldEvent == null || oldEvent.getMediaStart() == null) {
                        newEvent = sortedEventList.get(0);
                    } else {
                        Media oldEventMedia = AssetUtils.getPrimaryMediaAssetByFilter(oldEvent.getAssets(), new AudioServiceFilter());
                        boolean oldEventMediaIsUnusable = !isValidMedia(oldEventMedia) || AssetUtils.isFinishedMediaAsset(oldEventMedia);

                        Media newEventMedia = AssetUtils.getPrimaryMediaAssetByFilter(sortedEventList.get(0).getAssets(), new AudioServiceFilter());
                        boolean newEventMediaIsUnusable = !isValidMedia(newEventMedia) || AssetUtils.isFinishedMediaAsset(newEventMedia);

                        // The first event wins if only the old media is unusable, or if its own
                        // media is usable and starts earlier. For example, two usable events
                        // starting at 19:00 (old) and 18:00 (new) pick the new one.
                        if ((oldEventMediaIsUnusable && !newEventMediaIsUnusable) ||
                                (!newEventMediaIsUnusable && newEvent.getMediaStart() != null && newEvent.getMediaStart().compareTo(oldEvent.getMediaStart()) < 0)) {
                            newEvent = sortedEventList.get(0);
                        } else {
                            // In every other case, including both media being unusable, the
                            // current event is kept.
                            newEvent = oldEvent;
                        }
                    }
                }
            }
        }
        return newEvent;
    }

    public static boolean isBroadcasting(Event event) {
        return isBroadcasting(event, false);
    }

    /**
     * defaultValue is returned both for a null event and for an event without valid audio media.
     */
    public static boolean isBroadcasting(Event event, boolean defaultValue) {
        if (null == event) {
            return defaultValue;
        }
        Media media = AssetUtils.getPrimaryMediaAssetByFilter(event.getAssets(), new AudioServiceFilter());
        if (isValidMedia(media)) {
            return AssetUtils.isBroadcastingMediaAsset(media);
        }
        return defaultValue;
    }

    private static boolean isValidMedia(Media media) {
        if (media == null || MediaState.UNKNOWN.equals(media.getMediaState())) {
            return false;
        }
        else {
            return AssetUtils.getStreamByStreamType(media, "hls") != null || AssetUtils.getStreamByStreamType(media, "icecast") != null;
        }
    }
}
