/*
 * Loads the media events feed only when the current sport's section menu, or the default menu,
 * includes an audio section. Both load and scheduleRefresh are gated by that check, so when it
 * fails no request or timed reload is started. After each load, post sends a
 * MediaEventsUpdateEvent carrying either the result or a failure flag.
 */
package com.elvaria.android.gameday.feed;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.MediaEventsUpdateEvent;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.media.MediaEvents;

import java.util.List;
import java.util.Map;

import com.squareup.otto.Produce;

public class MediaEventsFeedLoader extends BaseFeedLoader<MediaEvents> {

    public MediaEventsFeedLoader(MainActivity activity) {
        super(activity, MediaEvents.class);
    }

    /**
     * Looks up the sections listed under the current sport's code. It falls back to the "default"
     * entry when that list is missing or empty, and returns true at the first section whose id
     * equals "audio", ignoring case. For example, a sport with no entry plus a default list
     * containing "Audio" gives true. A null anywhere in the app state chain, or a missing default
     * list, gives false.
     */
    private boolean shouldLoad() {
        boolean isConditionMet = false;
        // only load when the sections of the current sport (or the default ones) include audio
        SLAppState slAppState =
                ((GamedayApplication) getActivity().getApplication()).getAppState();
        List<Section> sections = null;
        Map<String, List<Section>> sectionMenu = null;
        if ((slAppState != null)
                && (slAppState.getAppConfig() != null)
                && (slAppState.getAppConfig().getSections() != null)) {
            sectionMenu = slAppState.getAppConfig().getSections();
            if (slAppState.getCurrentSport() != null) {
                sections = sectionMenu.get(slAppState.getCurrentSport().getSportCode());
            }
        }

        if (((sections == null) || sections.isEmpty()) && (sectionMenu != null)) {
            sections = sectionMenu.get("default");
        }
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).getId().equalsIgnoreCase("audio")) {
                    isConditionMet = true;
                    break;
                }
            }
        }
        return isConditionMet;
    }

    @Produce
    public MediaEventsUpdateEvent createMediaEventsUpdatedEvent() {
        // A null result, whether before the first success or after a sport change, produces the
        // failure form of the message.
        return getResult() == null
                ? new MediaEventsUpdateEvent(true)
                : new MediaEventsUpdateEvent(getResult());
    }

    @Override
    public String[] getAdditionalTemplateKeyValues() {
        return new String[] {};
    }

    @Override
    protected int getFeedBySectionId() {
        // Resource id passed to getString to name the section; it is used because getFeedByType
        // keeps its -1 default.
        return 2131231009;
    }

    @Override
    public void load() {
        // When the check fails, super.load is skipped entirely, so earlier requests and timers are
        // not cancelled and croutons are not hidden.
        if (shouldLoad()) {
            super.load();
        }
    }

    @Override
    protected void post() {
        BusProvider.getInstance().post(createMediaEventsUpdatedEvent());
    }

    @Override
    public void scheduleRefresh() {
        // Gating here also stops the retry that onFeedError and onFeedResponse request once the
        // audio section is no longer present.
        if (shouldLoad()) {
            super.scheduleRefresh();
        }
    }
}
