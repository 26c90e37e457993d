package com.elvaria.android.gameday.feed;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.EventUpdateEvent;
import com.elvaria.android.gameday.fragment.ScheduleDetailFragment;
import com.elvaria.android.model.schedule.Event;

import com.squareup.otto.Produce;

/** Feed adapter to load the event data. */
public class EventFeedLoader extends BaseFeedLoader<Event> {

    /**
     * Must equal BaseFeedLoader.TAG_CONTENT_CONTAINER so both classes find the same fragment.
     */
    public static final String TAG_CONTENT_CONTAINER = "content_fragment";
    /**
     * Set while the feed is being chosen, then read and reset when the update event is built, so
     * one result is flagged featured at most once.
     */
    private boolean isLoadingFeaturedEvent;

    public EventFeedLoader(MainActivity activity) {
        super(activity, Event.class);
    }

    @Produce
    public EventUpdateEvent createEventUpdatedEvent() {
        EventUpdateEvent e;
        if (getResult() == null) {
            e = new EventUpdateEvent(true);
        } else {
            e = new EventUpdateEvent(getResult());
            if (isLoadingFeaturedEvent) {
                e.setFeaturedEvent(true);
            }

            // Reset only on success, so a failure event leaves the flag for the next result.
            isLoadingFeaturedEvent = false;
        }
        return e;
    }

    /**
     * Get the additional template key values.
     *
     * @return The additional template key values used in url template replacement.
     */
    @Override
    public String[] getAdditionalTemplateKeyValues() {

        // An explicitly selected event id wins. If neither id is set, no eventUid key is sent for
        // the URL template.
        String eventUid = ((GamedayApplication) getActivity().getApplication()).getSelectedEventId();
        // If no event is explicitly selected, then check whether a schedule game is clicked.
        if (TextUtils.isEmpty(eventUid)) {
            eventUid = ((GamedayApplication) getActivity().getApplication()).getSelectedScheduleEventId();
        }
        return !TextUtils.isEmpty(eventUid)
                ? new String[] {"eventUid", eventUid}
                : new String[] {};
    }

    /**
     * Get the section id.
     *
     * @return The string resource id of the section ID used to choose the feed.
     * @see BaseFeedLoader#getFeedBySectionId()
     */
    @Override
    protected int getFeedBySectionId() {
        Fragment fragment =
                getActivity()
                        .getSupportFragmentManager()
                        .findFragmentByTag(EventFeedLoader.TAG_CONTENT_CONTAINER);
        // Reset on every choice so the flag reflects only the latest decision. It ends up true
        // only on the final fallback.
        isLoadingFeaturedEvent = false;
        // event section for a selected event, featured event section otherwise
        if ((fragment instanceof ScheduleDetailFragment)
                && !((ScheduleDetailFragment) fragment).isFeaturedEvent()) {
            // A non-featured detail screen and an explicitly selected event both use this same
            // section.
            return 2131230999;
        } else if (!TextUtils.isEmpty(
                ((GamedayApplication) getActivity().getApplication()).getSelectedEventId())) {
            return 2131230999;
        }
        isLoadingFeaturedEvent = true;
        return 2131231004;
    }

    /** Posts the event update event to the bus so that subscribers can access the data. */
    @Override
    protected void post() {
        EventUpdateEvent event = createEventUpdatedEvent();

        BusProvider.getInstance().post(event);
    }
}
