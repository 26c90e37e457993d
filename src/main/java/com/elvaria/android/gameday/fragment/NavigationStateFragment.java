package com.elvaria.android.gameday.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.model.TabSection;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.net.Uri;
import com.squareup.otto.Subscribe;

/**
 * This fragment should be included in activities which require
 * 1) Changing sport
 * 2) Updating the section
 */
public class NavigationStateFragment extends Fragment {
    public List<Section> mSectionList;
    Section mCurrentSection;
    public Map<String, List<Section>> mSectionMap;
    TabSection.Page mCurrentPage;

    private Toast mLastToast;

    /**
     * Only the stream flag starts true. setSectionEnabledState resets every flag first, so these
     * values matter only before the first update.
     */
    public boolean mStreamButtonEnabled = true;
    public boolean mGamecenterButtonEnabled = false;
    public boolean mScheduleButtonEnabled = false;
    public boolean mMapButtonEnabled = false;
    public boolean mMediaButtonEnabled = false;
    public boolean mMoreButtonEnabled = false;

    /**
     * Cancels the last toast so repeated taps on disabled tabs do not queue up toasts.
     */
    final void clearToasts() {
        if (mLastToast != null) {
            mLastToast.cancel();
        }
    }

    /**
     * Get the current sport
     *
     * @return Current sport object
     */
    private Sport getSport() {
        return ((GamedayApplication) getActivity().getApplication())
                .getAppState()
                .getCurrentSport();
    }

    /**
     * Initialize the sport lists but only if the app config is set and contains the current sport
     */
    private void initLists() {
        Sport sport = null;

        if (((GamedayApplication) getActivity().getApplication()).getAppState() != null
                && ((GamedayApplication) getActivity().getApplication()).getAppState().getCurrentSport() != null) {
            sport = ((GamedayApplication) getActivity().getApplication()).getAppState().getCurrentSport();
        }

        // The lists are rebuilt only when app state, config, sections, sport and sport code all
        // exist. Otherwise the previous lists stay, which are null on first creation.
        if (((GamedayApplication) getActivity().getApplication()).getAppState() != null
                && ((GamedayApplication) getActivity().getApplication())
                .getAppState()
                .getAppConfig() != null && ((GamedayApplication) getActivity().getApplication())
                .getAppState()
                .getAppConfig()
                .getSections() != null && sport != null && sport.getSportCode() != null) {
            // The LinkedHashMap copy keeps the config's section key order.
            mSectionMap = new LinkedHashMap<>(((GamedayApplication) getActivity().getApplication())
                    .getAppState()
                    .getAppConfig()
                    .getSections());

            mSectionList = new ArrayList<>(((MainActivity) getActivity()).getSectionsForSportCode
                    (sport
                            .getSportCode()));
        }
    }

    /**
     * Alter the TabLayout's view hierarchy to intercept touch events on disabled tabs and
     * on a schedule that is shown on the web.
     *
     * @param tabLayout Layout whose tab views get the touch listener
     */
    private void interceptTabTouchEvent(TabLayout tabLayout) {
        // Relies on the TabLayout's first child being the tab strip, whose child i is the tab at
        // position i.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            final int position = i;
            View tabView = tabStrip.getChildAt(i);

            tabView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch so the TabLayout does not select the tab.
                    // Returning false lets normal selection go on.
                    clearToasts();
                    boolean swallow = false;
                    TabSection.Page tab = ((MainActivity) getActivity()).getTabFromIndex(position);

                    Sport sport = null;
                    if (((GamedayApplication) getActivity().getApplication()).getAppState() != null
                            && ((GamedayApplication) getActivity().getApplication()).getAppState().getCurrentSport() != null) {
                        sport = ((GamedayApplication) getActivity().getApplication()).getAppState().getCurrentSport();
                    }

                    // A disabled tab only shows a toast. Schedules with a web schedule URL open
                    // that URL instead of switching tabs.
                    if (!sectionIsEnabled(tab)) {
                        showNotAvailableToast();
                        swallow = true;
                    } else if (tab.getId().equalsIgnoreCase("schedules") && sport != null && !TextUtils.isEmpty
                            (sport.getWebSchedule())) {
                        Intent scheduleWeb = new Intent(Intent
                                .ACTION_VIEW);
                        scheduleWeb.setData(Uri.parse(sport.getWebSchedule()));
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            getActivity().startActivity(scheduleWeb);
                        }
                        swallow = true;
                    }

                    return swallow;
                }
            });
        }
    }

    /**
     * Push out the first section if no section was selected yet.
     */
    final void setFirstSection() {
        // Posts only when nothing is selected yet. It picks the first section of the current
        // sport.
        if (mCurrentSection == null && mSectionList != null) {
            NavigationBus.getInstance().post(new SectionSelectedEvent(mSectionList.get(0)));
        }
    }

    /**
     * Disable the tabs for which we don't have content.
     *
     * @param sportsChanged If we are handling a sports change
     */
    private void setSectionStates(boolean sportsChanged) {
        Sport sport = null;
        TabLayout tabLayout = null;
        if (getActivity() instanceof MainActivity) {
            tabLayout = ((MainActivity) getActivity()).getTabLayout();
        }

        if (tabLayout != null) {
            if (((GamedayApplication) getActivity().getApplication()).getAppState() != null && ((GamedayApplication)
                    getActivity().getApplication()).getAppState().getCurrentSport() != null) {
                sport = ((GamedayApplication) getActivity().getApplication()).getAppState().getCurrentSport();
            }

            // The first available and active section needs to become the default section
            boolean clickSelected = true;
            // Loops over every mapped tab. Each page is turned back into a TabLayout index so icon
            // and flag refer to the same tab.
            for (int i = 0; i < ((MainActivity) getActivity()).getSectionTabMap().size(); i++) {
                TabSection.Page tab = ((MainActivity) getActivity()).getTabFromIndex(i);
                TabLayout.Tab tabView = tabLayout.getTabAt(((MainActivity) getActivity()).getIndexFromTab(tab));
                // Fetch the drawing target
                View iconView = tabView.getCustomView().findViewById(R.id.tab_icon);

                if (sectionIsEnabled(tab)) {
                    // Set the icon to full opacity
                    iconView.setAlpha(1.0f);
                    // A tab is selected for this enabled tab in two cases. One is after a sport
                    // change that disabled the current page, limited to the first enabled tab by
                    // clickSelected. The other is when the current page is schedules and the sport
                    // has a web schedule.
                    if ((clickSelected && sportsChanged && mCurrentPage != null && !sectionIsEnabled(mCurrentPage))
                            || (mCurrentPage != null && mCurrentPage.equals(TabSection.Page.SCHEDULES) && sport !=
                            null && !TextUtils.isEmpty(sport.getWebSchedule()))) {
                        // Select the first available tab
                        setCurrentSection
                                (tab);
                        clickSelected = false;
                    }
                } else {
                    // Dimmed to 30% opacity. Touches still reach the listener set in
                    // interceptTabTouchEvent, which blocks them.
                    iconView.setAlpha(0.3f);
                }
            }

            // Listeners are set again on every update, replacing the previous ones.
            interceptTabTouchEvent(tabLayout);
        }
    }

    /**
     * Show the not available toast, keeping it so that it can be cleared
     */
    final void showNotAvailableToast() {
        mLastToast = Toast.makeText(getContext(), getString(R.string.navigation_unimplemented), Toast.LENGTH_SHORT);
        mLastToast.show();
    }

    /**
     * Update the sport list and section lists.
     */
    private void update(boolean sportsChanged) {
        // The order matters: the lists first, then the flags built from them, then the tab icons
        // drawn from the flags.
        initLists();
        setSectionEnabledState(getSport());
        setSectionStates(sportsChanged);
    }

    public Section getCurrentSection() {
        return mCurrentSection;
    }

    public Section getDefaultSection() {
        // Returns the first section under the "default" key, or null when the map or key is
        // missing.
        return mSectionMap != null && mSectionMap.get("default") != null ?
                mSectionMap.get("default").get(0) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained across configuration changes. On a fresh start
        // savedInstanceState is null, so the first section is pushed only then.
        setRetainInstance(true);
        update(false);

        if (savedInstanceState == null) {
            // Runs on the creating thread's looper after 200 ms rather than within onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFirstSection();
                }
            }, 200);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references so stale sections are not reused after destruction.
        mCurrentSection = null;
        mSectionMap = null;
        mSectionList = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment is subscribed to both buses only while resumed.
        BusProvider.getInstance().unregister(this);
        NavigationBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        NavigationBus.getInstance().register(this);
    }

    /**
     * Set the current section pointer on change.
     *
     * @param sectionSelectedEvent New section
     */
    @Subscribe
    public void sectionChanged(SectionSelectedEvent sectionSelectedEvent) {
        ((GamedayApplication) getActivity().getApplication()).getAppState().setCurrentSection(sectionSelectedEvent
                .section);
    }

    /**
     * Used to interpret which sections are enabled, based on the flags set in setSectionEnabledState.
     *
     * @param section Page to check
     * @return true if the given section should be enabled on Main Activity main navigation. False otherwise
     */
    public boolean sectionIsEnabled(TabSection.Page section) {
        // A null page is never enabled. MEDIA and MEDIA_LIVE share one flag.
        return (section != null) ? ((section.equals(TabSection.Page.SOCIAL_STREAM) && mStreamButtonEnabled) ||
                (section.equals(TabSection.Page.GAME_CENTER) && mGamecenterButtonEnabled) ||
                (section.equals(TabSection.Page.SCHEDULES) && mScheduleButtonEnabled) ||
                ((section.equals(TabSection.Page.MEDIA) || section.equals(TabSection.Page.MEDIA_LIVE)) && mMediaButtonEnabled)) ||
                (section.equals(TabSection.Page.MAP) && mMapButtonEnabled) ||
                (section.equals(TabSection.Page.MORE) && mMoreButtonEnabled) : false;
    }

    /**
     * Enables the section associated with the given tab as the current section
     *
     * @param sect TabSection.Page of the current menu item selected
     */
    public void setCurrentSection(final TabSection.Page sect) {
        // The new Section carries only the id mapped from the page.
        Section section = new Section();
        section.setId(TabSection.getMappedSectionId(getContext(), sect));

        Sport selectedSport = null;
        if (((GamedayApplication) getActivity().getApplication()).getAppState() != null
                && ((GamedayApplication) getActivity().getApplication()).getAppState().getCurrentSport() != null) {
            selectedSport = ((GamedayApplication) getActivity().getApplication()).getAppState().getCurrentSport();
        }

        // Schedules with a web schedule URL post nothing and leave the current section and page
        // unchanged. The URL is opened by the tab touch listener instead.
        if (!(section.getId().equalsIgnoreCase("schedules") && selectedSport != null && !TextUtils.isEmpty
                (selectedSport.getWebSchedule()))) {
            NavigationBus.getInstance().post(new SectionSelectedEvent(section));
            mCurrentSection = section;
            mCurrentPage = sect;
        }
    }

    /**
     * Set which sections are enabled based on the state of the app config and sport
     *
     * @param sport Current sport that the app is in
     */
    protected void setSectionEnabledState(Sport sport) {
        // Reset all sections before enabling the available ones
        mStreamButtonEnabled = false;
        mGamecenterButtonEnabled = false;
        mScheduleButtonEnabled = false;
        mMediaButtonEnabled = false;
        mMapButtonEnabled = false;
        mMoreButtonEnabled = false;

        // Enable every section listed for the current sport
        if (mSectionList != null) {

            for (int i = 0; i < mSectionList.size(); i++) {
                // Ids are matched against resource strings, ignoring case. Ids that match none of
                // them enable no tab.
                if (mSectionList.get(i).getId().equalsIgnoreCase(getString(R.string.section_id_stream))) {
                    mStreamButtonEnabled = true;
                } else if (mSectionList.get(i).getId().equalsIgnoreCase(getString(R.string.section_id_gamecenter))) {
                    mGamecenterButtonEnabled = true;
                } else if (mSectionList.get(i).getId().equalsIgnoreCase(getString(R.string.section_id_schedule))) {
                    mScheduleButtonEnabled = true;
                } else if (mSectionList.get(i).getId().equalsIgnoreCase(getString(R.string.section_id_map))) {
                    mMapButtonEnabled = true;
                } else if (mSectionList.get(i).getId().equalsIgnoreCase(getString(R.string.section_id_media))) {
                    mMediaButtonEnabled = true;
                } else if (mSectionList.get(i).getId().equalsIgnoreCase(getString(R.string.section_id_more))) {
                    mMoreButtonEnabled = true;
                }
            }
        }

        // Override enabled logic if a schedule URL is provided
        if (sport != null && !TextUtils.isEmpty(sport.getWebSchedule())) {
            mScheduleButtonEnabled = true;
        }
    }

    /**
     * Updates the sections when the sport changes
     */
    @Subscribe
    public void sportChanged(SportSelectedEvent sportSelectedEvent) {
        // Passes true so setSectionStates can move off a tab the new sport lacks.
        update(true);
    }
}
