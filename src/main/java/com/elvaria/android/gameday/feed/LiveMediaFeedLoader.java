package com.elvaria.android.gameday.feed;

import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.LiveMediaUpdatedEvent;
import com.elvaria.android.gameday.utils.HeaderType;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.Schedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.squareup.otto.Produce;

/** Feed adapter to load the live media events. */
public class LiveMediaFeedLoader extends BaseFeedLoader<Schedule> {

  public LiveMediaFeedLoader(MainActivity activity) {
    super(activity, Schedule.class);
  }

  /**
   * Fills the given event with the broadcasting events, or else the next upcoming one, and the
   * matching header type.
   *
   * @param liveMediaUpdatedEvent The event to fill.
   */
  private void filterAndSortMediaEvents(LiveMediaUpdatedEvent liveMediaUpdatedEvent) {
    // With no result or no events, the header type and events are left null.
    if ((getResult() == null) || (getResult().getEvents()) == null) {
      return;
    }
    List<Event> events = getResult().getEvents();
    List<Event> eventContainer = new ArrayList<>();
    Event upcomingMediaEvent = null;
    Date mediaStartDate;
    Date upcomingMediaDate = null;

    // An event is live if any of its video or audio media is broadcasting. Otherwise the earliest
    // unfinished one is kept as the upcoming event.
    for (Event event : events) {
      // get date for sort
      mediaStartDate = SLUIDateUtil.parseUTC(event.getEventDate());
      // Re-parsed on every pass because upcomingMediaEvent may have changed in the previous
      // iteration.
      if (upcomingMediaEvent != null) {
        upcomingMediaDate = SLUIDateUtil.parseUTC(upcomingMediaEvent.getEventDate());
      }
      // get Media objects and determine for state and possible sort
      Map<String, Object> eventAssets = event.getAssets();
      if (eventAssets != null) {
        // get list of media video and list of media audio
        List<Map<String, Object>> mediaAssets = (List<Map<String, Object>>) eventAssets
                .get("LIVE_VIDEO");
        List<Map<String, Object>> sourceMediaAssets = (List<Map<String, Object>>) eventAssets
                .get("LIVE_AUDIO");
        // Video media come before audio media, so video is checked first.
        List<Map<String, Object>> mediaList = new ArrayList<>();

        if (mediaAssets != null) {
          mediaList.addAll(mediaAssets);
        }
        if (sourceMediaAssets != null) {
          mediaList.addAll(sourceMediaAssets);
        }
        for (Map<String, Object> media : mediaList) {
          Map<String, Object> mediaAsset = (Map<String, Object>) media.get("mediaAsset");
          Map<String, Object> sourceMedia = (Map<String, Object>) media.get("sourceMedia");

          // stop checking the media of events tagged as premium content
          if (mediaAsset != null && hasPremiumContentDisplayTag(mediaAsset)) {
            // Media after a premium-tagged asset in the same event are not examined.
            break;
          }
          // determined if finished
          boolean eventFinished = false;
          // The mediaAsset state takes precedence, and sourceMedia is used only when mediaAsset is
          // absent.
          if (mediaAsset != null) {
            eventFinished = "FINISHED".equalsIgnoreCase((String) mediaAsset.get("mediaState"));
          } else if (sourceMedia != null) {
            eventFinished = "FINISHED".equalsIgnoreCase((String) sourceMedia.get("mediaState"));
          }
          // record first upcoming event
          if (mediaStartDate != null && !eventFinished) {
            // Only a strictly earlier date replaces the candidate, so on a tie the first event
            // seen is kept.
            if (upcomingMediaEvent == null
                || upcomingMediaDate == null
                || mediaStartDate.before(upcomingMediaDate)) {
              upcomingMediaEvent = event;
            }
          }

          boolean isLive = false;
          // check if either capture or source media are broadcasting
          if (mediaAsset != null && (mediaAsset.get("mediaState") != null)) {
            isLive = "BROADCASTING"
                    .equalsIgnoreCase((String) mediaAsset.get("mediaState"));
          }

          if (sourceMedia != null && (sourceMedia.get("mediaState") != null)) {
            // OR-ed in, so broadcasting on either the capture or the source media makes the event
            // live.
            isLive |= "BROADCASTING"
                    .equalsIgnoreCase((String) sourceMedia.get("mediaState"));
          }

          if (isLive) { // if broadcasting add to the list
            eventContainer.add(event);
            // Stops after the first live media, so each event is added at most once.
            break; // break out of the loop to outer event loop
          }
        }
      }
    }

    // if no games in progress check if there is an upcoming game
    if (eventContainer.isEmpty() && upcomingMediaEvent != null) {
      eventContainer.add(upcomingMediaEvent);
      liveMediaUpdatedEvent.setHeaderType(HeaderType.UPCOMING);
    } else {
      liveMediaUpdatedEvent.setHeaderType(HeaderType.LIVE_NOW);
    }

    // sort non-media events before media events, otherwise by event date.
    Collections.sort(
        eventContainer,
        new Comparator<Event>() {
          @Override
          public int compare(Event event1, Event event2) {
            // Non-media events sort before media events. Events of the same kind are ordered by
            // the natural order of getEventDate.
            int check = 0;
            EventWrapper wrapperEvent1 = EventWrapperFactory.getEventWrapper(event1);
            EventWrapper wrapperEvent2 = EventWrapperFactory.getEventWrapper(event2);
            if (wrapperEvent1.getIsMediaEvent() && !wrapperEvent2.getIsMediaEvent()) {
              check = 1;
            } else if (!wrapperEvent1.getIsMediaEvent() && wrapperEvent2.getIsMediaEvent()) {
              check = -1;
            }

            if (check == 0) {
              return event1.getEventDate().compareTo(event2.getEventDate());
            }
            return check;
          }
        });

    liveMediaUpdatedEvent.setEvents(eventContainer);
  }

  /**
   * Check whether the given display tags contains premium content flag.
   *
   * @param mediaAsset The media assets from which the display tags need to be checked.
   * @return boolean value indicating whether the display tags contains premium content flag.
   */
  private boolean hasPremiumContentDisplayTag(Map<String, Object> mediaAsset) {
    List<Map<String, Object>> tagList = null;
    if ((mediaAsset != null)
        && (mediaAsset.containsKey("tags"))
        && mediaAsset.get("tags") != null) {
      tagList = (List<Map<String, Object>>) mediaAsset.get("tags");
    }
    if (tagList != null) {
      for (Map<String, Object> tag : tagList) {
        // The displayTag is compared to "premium_content" ignoring case.
        if (((String) tag.get("displayTag")).equalsIgnoreCase("premium_content")) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Creates a new, empty live media updated event.
   *
   * @return A new LiveMediaUpdatedEvent.
   */
  @Produce
  public LiveMediaUpdatedEvent createLiveMediaUpdatedEvent() {
    // The producer hands new subscribers an unfilled event, with null events and null header. Only
    // post fills it.
    return new LiveMediaUpdatedEvent();
  }

  @Override
  public String[] getAdditionalTemplateKeyValues() {
    // Fills the pageSize template key with 5.
    return new String[] {"pageSize", "5"};
  }

  /** Not used; the feed is chosen by type. */
  @Override
  protected int getFeedBySectionId() {
    // Never consulted, because getFeedByType returns a value other than -1.
    return -1;
  }

  /** Returns the string resource id of the feed type loaded from the app config. */
  @Override
  protected int getFeedByType() {
    return 2131231010;
  }

  /** Posts the live media updated event to the bus and so that subscribers can access the data. */
  @Override
  protected void post() {
    LiveMediaUpdatedEvent event = createLiveMediaUpdatedEvent();
    filterAndSortMediaEvents(event);
    BusProvider.getInstance().post(event);
  }
}
