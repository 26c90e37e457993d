/*
 * Displays a playoff bracket: a background image with one clickable area per game, stacked in a
 * fixed tag order. onActivityCreated takes the section from saved state or arguments, sets the
 * action bar title and requests the section's feed. onFeedResponse then keeps only the games
 * tagged with one of three configured tags, builds the areas, may post a default championship
 * selection, and loads the background image. Clicking an area posts the chosen game and navigates
 * to another section. The fragment listens on two buses between onStart and onStop, where a
 * refresh request cancels the pending request, drops its cached response and loads again.
 */
package com.elvaria.android.gameday.fragment;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.ChampionshipGameSelectedEvent;
import com.elvaria.android.gameday.events.RefreshRequestEvent;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.EventList;
import com.elvaria.android.model.schedule.Tag;
import com.elvaria.android.networking.feed.SLFeedLoader;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.networking.feed.SLFeedLoaderHandler;
import com.elvaria.android.networking.volley.SLVolley;

import java.util.ArrayList;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.otto.Subscribe;

/**
 * Shows the playoff bracket as one clickable area per game over a background image.
 */
public class GamedayBracketFragment extends Fragment implements
        SLFeedLoaderHandler<EventList> {

    /**
     * Bundle keys shared by newInstance, which writes both sections, and onActivityCreated, which
     * reads them back.
     */
    private static final String EXTRA_PREV_SECTION = "extra_prev_section";
    private static final String EXTRA_SECTION = "extra_section";

    private ImageView mBracketBackgroundImage;

    LinearLayout mContainerView;

    /**
     * Filtered and ordered copy of the last feed response; sortEvents replaces it on each response
     * it accepts.
     */
    private EventList mEvents;

    private Section mSection;

    /**
     * Section to navigate back to after a game is clicked; when null, a scores section is built
     * instead.
     */
    Section mPreviouslySelectedSection;

    private RelativeLayout mProgressContainer;

    /*
     * Network request management.
     */
    private String mUrlBeingRequested;

    TextView mTextView;

    /**
     * mUrlBeingRequested holds whatever SLFeedLoader.loadFeed returned; it serves here as the
     * Volley cancel tag and in clearCache as the cache key.
     */
    private void cancelRequests() {
        if (mUrlBeingRequested != null) {
            SLVolley.getRequestQueue().cancelAll(mUrlBeingRequested);
        }
    }

    /**
     * Returns null instead of throwing when the fragment has no activity, because the
     * NullPointerException from getActivity() is caught; callers such as loadBackgroundImage check
     * for null.
     */
    private SLAppState getAppState() {
        SLAppState appState = null;
        try {
            appState = ((GamedayApplication) getActivity().getApplication()).getAppState();
        } catch (NullPointerException e) {
            // no-op
        }
        return appState;
    }

    /**
     * Returns the first of the event's tags whose display text matches, ignoring case, any of the
     * three configured tags, or null if none does. Example: tags "Week 3" and "FINAL" with
     * championship_tag "final" return the "FINAL" tag. Since the first match wins, a game tagged
     * with a playoff tag before the championship tag yields the playoff tag.
     */
    final Tag getChampionshipGameTagFromEvent(final Event event) {

        Tag championshipGame = null;

        for (int i = 0; i < event.getTags().size(); i++) {
            Tag t = event.getTags().get(i);

            if (null != t && !TextUtils.isEmpty(t.getDisplayTag())) {
                if (((MainActivity) getActivity()).getSafeMetadataValue("championship_tag")
                        .equalsIgnoreCase(t.getDisplayTag()) ||
                        ((MainActivity) getActivity()).getSafeMetadataValue("playoff_tag_1")
                                .equalsIgnoreCase(t.getDisplayTag()) ||
                        ((MainActivity) getActivity()).getSafeMetadataValue("playoff_tag_2")
                                .equalsIgnoreCase(t.getDisplayTag())) {
                    return t;
                }

            }
        }
        return championshipGame;
    }

    /**
     * Looks up the title of the configured section whose id matches the section_scores string,
     * ignoring case; falls back to the section_unknown string when the list is null or has no such
     * entry with both id and title set.
     */
    final String getNewSectionTitle() {

        String newTitle = getString(R.string.section_unknown);

        if (null != ((GamedayApplication) getActivity().getApplication()).getSectionList()) {

            for (Section section :
                    ((GamedayApplication) getActivity().getApplication())
                            .getSectionList()) {

                if (null != section &&
                        !TextUtils.isEmpty(section.getId()) &&
                        !TextUtils.isEmpty(section.getTitle())) {
                    if (section.getId().equalsIgnoreCase(getString(R.string.section_scores))) {
                        newTitle = section.getTitle();
                        break;
                    }
                }
            }
        }

        return newTitle;
    }

    private void initActionBarTitle() {

        // Guarded because this runs from onActivityCreated and must not touch an action bar the
        // activity lacks.
        if (isAdded() && getActivity() != null && getActivity().getActionBar() != null) {

            getActivity().getActionBar().setNavigationMode(
                    ActionBar.NAVIGATION_MODE_STANDARD);
            getActivity().getActionBar().setDisplayShowTitleEnabled(true);

            String title = null;
            if (mSection != null) {
                title = mSection.getTitle();
            }
            /*
             * If no title is set in the section, or if the section is
             * null, fall back to the default title.
             */
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.section_unknown);
            }

            getActivity().getActionBar().setTitle(title);

        }
    }

    /**
     * Rebinds every view field to the given root; onConfigurationChanged relies on this when it
     * inflates a new layout, so the fields stop pointing at the removed views.
     */
    private void initViews(final View view) {
        mContainerView = (LinearLayout) view.findViewById(R.id.game_container);

        mProgressContainer = (RelativeLayout) view.findViewById(R.id.progress_container);

        mBracketBackgroundImage = (ImageView) view.findViewById(R.id.bracket_bg_image);

        mTextView = (TextView) view.findViewById(R.id.error_text);
        // The error text starts hidden and is shown only by a feed error or an image load error.
        mTextView.setVisibility(View.GONE);
    }

    /**
     * Runs only while the image view has no drawable, so later feed responses do not reload an
     * image that is already shown.
     */
    private void loadBackgroundImage() {
        if (mBracketBackgroundImage.getDrawable() == null &&
                getAppState() != null &&
                getAppState().getAppConfig() != null &&
                getAppState().getAppConfig().getMetadata() != null &&
                getAppState().getAppConfig().getMetadata().containsKey("defaultBracketImage")) {

            // The metadata value is a URL template that the application fills in before Picasso
            // loads it.
            final String url = ((GamedayApplication) getActivity().getApplication())
                    .getPopulatedTempletizedUrl((String) getAppState().getAppConfig().getMetadata()
                            .get("defaultBracketImage"));

            Picasso.with(getActivity()).load(url).fit()
                    .into(mBracketBackgroundImage, new Callback() {
                        @Override
                        public void onError() {

                            setLoading(false);
                            mTextView.setVisibility(View.VISIBLE);

                            // Hides each game area as well, so no clickable areas remain over the
                            // missing image.
                            for (int i = 0; i < mContainerView.getChildCount(); i++) {
                                mContainerView.getChildAt(i).setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // Hide spinner and error message.
                            setLoading(false);
                            mTextView.setVisibility(View.GONE);

                        }
                    });
        }
    }

    private void loadFeed() {
        if (mSection != null) {
            final Feed feed =
                    getAppState().getAppConfigManager().getFeedBySectionId(mSection.getId());

            // request the feed
            mUrlBeingRequested = SLFeedLoader.getInstance().loadFeed(getAppState(), feed, this);
        }

    }

    /**
     * Both sections travel as parcelables in the arguments so they can be read again in
     * onActivityCreated.
     */
    public static GamedayBracketFragment newInstance(Section section,
            Section previouslySelectedSection) {
        GamedayBracketFragment gamedayBracketFragment = new GamedayBracketFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SECTION, section);
        args.putParcelable(EXTRA_PREV_SECTION, previouslySelectedSection);
        gamedayBracketFragment.setArguments(args);

        return gamedayBracketFragment;

    }


    /**
     * Helper method to set the loading view to visible / not visible
     *
     * @param visible Whether or not the loading view is visible
     */
    final void setLoading(final boolean visible) {
        // Showing the spinner hides the error text, but clearing it does not; onFeedError and the
        // image callbacks set the error text themselves afterwards.
        if (visible) {
            mContainerView.setVisibility(View.GONE);
            mBracketBackgroundImage.setVisibility(View.GONE);
            mProgressContainer.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.GONE);
        } else {
            mBracketBackgroundImage.setVisibility(View.VISIBLE);
            mContainerView.setVisibility(View.VISIBLE);
            mProgressContainer.setVisibility(View.GONE);
            // Skipped when the fragment is detached, since the activity cast would fail on null.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).hideAllDialogs();
            }
        }
    }

    /**
     * Builds mEvents by scanning the whole list once per tag, so the result follows tag order, not
     * feed order. Example: A tagged playoff_tag_2, B championship, C playoff_tag_1 gives C, B, A.
     * An event carrying two of the tags is added in both passes and so gets two areas; events with
     * none are dropped.
     */
    private void sortEvents(final EventList events) {
        if (null != events && null != events.events && isAdded()) {
            this.mEvents = new EventList();
            this.mEvents.events = new ArrayList<Event>();

            // The pass index picks the tag to collect: 0 is playoff_tag_1, 1 is championship_tag
            // and 2 is playoff_tag_2, so the game areas are stacked in that order, top to bottom.
            // There is one pass per tag, whatever the number of events.
            for (int type = 0; type < 3; type++) {

                String playOffMetaKey = "";
                switch (type) {
                    case 0: {
                        // The first playoff tag
                        playOffMetaKey =
                                ((MainActivity) getActivity()).getSafeMetadataValue(
                                        "playoff_tag_1");
                        break;
                    }
                    case 1:
                        // The championship tag
                        playOffMetaKey =
                                ((MainActivity) getActivity()).getSafeMetadataValue(
                                        "championship_tag");
                        break;
                    case 2: {
                        // The second playoff tag
                        playOffMetaKey =
                                ((MainActivity) getActivity()).getSafeMetadataValue(
                                        "playoff_tag_2");
                        break;
                    }
                    default: {
                        playOffMetaKey = "";
                        break;
                    }
                }

                for (int i = 0; i < events.events.size(); i++) {

                    Event e;

                    if (null != events.events.get(i)) {
                        e = events.events.get(i);
                    } else {
                        e = null;
                    }

                    if (null != e && null != e.getTags()) {
                        for (int j = 0; j < e.getTags().size(); j++) {

                            Tag t = e.getTags().get(j);

                            if (null != t && playOffMetaKey.equalsIgnoreCase(t.getDisplayTag())) {
                                mEvents.events.add(e);
                                // Stops after the first matching tag so one pass adds an event at
                                // most once.
                                break;
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the cached response stored under the last requested URL, so the next load cannot be
     * served from that entry.
     */
    protected void clearCache() {
        if (mUrlBeingRequested != null) {
            SLVolley.getRequestQueue().getCache().remove(mUrlBeingRequested);
        }
    }

    @Override
    public String[] getAdditionalTemplateKeyValues() {
        return new String[0];
    }

    @Override
    public GsonBuilder getGsonBuilder() {
        return null;
    }

    @Override
    public Class<EventList> getResponseType() {
        // This needs to return whatever your model object is.
        return EventList.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A section from saved state takes precedence; the arguments are read only when none was
        // restored.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_SECTION)) {
            mSection = savedInstanceState.getParcelable(EXTRA_SECTION);
        }
        Bundle args = getArguments();
        if (mSection == null && args != null && args.containsKey(EXTRA_SECTION)) {
            mSection = args.getParcelable(EXTRA_SECTION);
        }

        if (mPreviouslySelectedSection == null && args != null && args.containsKey(
                EXTRA_PREV_SECTION)) {
            mPreviouslySelectedSection = args.getParcelable(EXTRA_PREV_SECTION);
        }

        initActionBarTitle();

        // Runs after the title is set, because both need mSection; with no section nothing is
        // requested and the bracket stays empty.
        loadFeed();

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Replaces the content of the existing root with a freshly inflated layout, so resources
        // for the new configuration are used; the new views start empty until the activity's
        // refresh brings new content.
        final ViewGroup vg = (ViewGroup) getView();
        if (vg != null) {
            vg.removeAllViewsInLayout();
            vg.addView(onCreateView(getActivity().getLayoutInflater(), vg, null));
        }

        // have the main activity refresh its content
        ((MainActivity) getActivity()).refreshContent();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager or onConfigurationChanged adds
        // the view itself.
        final View view = inflater.inflate(R.layout.gd_top_stories_gamedays_fragment,
                container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onFeedError(SLFeedLoaderError slFeedLoaderError) {
        // Hides the spinner and reveals the error text, leaving the container and background
        // visible.
        setLoading(false);
        mTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFeedResponse(EventList events) {

        if (events != null && events.events != null && isAdded()) {

            // Clears areas from an earlier response so a refresh does not stack duplicate game
            // areas.
            mContainerView.removeAllViews();

            sortEvents(events);

            // Height 0 with weight 1 gives every area an equal share of the container height; with
            // three games each takes one third. One params object is shared by all areas.
            final LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);

            // When no sorted list exists, the feed is requested again instead of building areas.
            if (mEvents == null) {
                if (mSection != null && !TextUtils.isEmpty(mSection.getId())) {
                    Feed feed =
                            getAppState().getAppConfigManager().getFeedBySectionId(
                                    mSection.getId());

                    // request the feed
                    mUrlBeingRequested =
                            SLFeedLoader.getInstance().loadFeed(getAppState(), feed, this);
                }
            } else {
                for (Event event : mEvents.events) {
                    if (event != null && isAdded()) {

                        // clickable area for this game
                        View divider = new View(getActivity());
                        divider.setLayoutParams(lp);
                        // The view tag carries the event so the shared click logic knows which
                        // game was pressed.
                        divider.setTag(event);
                        divider.setBackgroundResource(R.drawable.bg_rect);
                        divider.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Posts the game with its matched tag, which may be null, and then
                                // sends both buses the same section change so listeners on either
                                // one navigate.
                                Event selectedEvent = (Event) view.getTag();

                                Tag selectedTag =
                                        getChampionshipGameTagFromEvent(selectedEvent);

                                BusProvider.getInstance().post(
                                        new ChampionshipGameSelectedEvent(selectedEvent,
                                                selectedTag));

                                if (mPreviouslySelectedSection != null) {
                                    // return to the previously selected section
                                    BusProvider
                                            .getInstance()
                                            .post(new SectionSelectedEvent(
                                                    mPreviouslySelectedSection));

                                    NavigationBus.getInstance().post(
                                            new SectionSelectedEvent(
                                                    mPreviouslySelectedSection));
                                } else {

                                    // Built on the fly from the scores section id and the title
                                    // found by getNewSectionTitle.
                                    Section defaultSection = new Section();
                                    defaultSection.setTitle(getNewSectionTitle());
                                    defaultSection.setId(
                                            getString(R.string.section_scores));

                                    BusProvider.getInstance().post(
                                            new SectionSelectedEvent(defaultSection));

                                    NavigationBus.getInstance().post(
                                            new SectionSelectedEvent(defaultSection));
                                }
                            }
                        });
                        mContainerView.addView(divider);

                        /*
                         * If no game has been selected yet, select the
                         * championship game
                         */

                        if (((GamedayApplication) getActivity().getApplication())
                                .getSelectedEventTag() == null) {
                            Tag selectedTag =
                                    getChampionshipGameTagFromEvent(event);

                            if (null != selectedTag &&
                                    ((MainActivity) getActivity()).getSafeMetadataValue(
                                            "championship_tag")
                                            .equalsIgnoreCase(selectedTag.getDisplayTag())) {

                                // post the game selected bus
                                BusProvider.getInstance().post(
                                        new ChampionshipGameSelectedEvent(event,
                                                selectedTag));
                            }
                        }
                    }
                }

                // Loaded only after the areas are added, so the image error callback can hide
                // them.
                loadBackgroundImage();
            }
        }
    }

    /**
     * Delivered only while registered, that is between onStart and onStop, and ignored if the
     * fragment is detached.
     */
    @Subscribe
    public void onRefreshRequest(RefreshRequestEvent event) {
        if (isAdded()) {
            // Cancelling first keeps a late response from the old request from arriving after the
            // new one; clearing the cache then forces a fresh load.
            cancelRequests();
            clearCache();
            loadFeed();
        }
    }

    /**
     * Registration in onStart pairs with unregistration in onStop, so the subscriber is never
     * registered twice.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Register with the event buses
        BusProvider.getInstance().register(this);

        NavigationBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregister from the event buses
        BusProvider.getInstance().unregister(this);

        NavigationBus.getInstance().unregister(this);
    }

}
