/*
 * Shows a sports spinner above a list of sections and keeps the list, the checked row and the
 * chosen sport in step with events on the NavigationBus. Navigation data arrives as a
 * SetNavigationDataEvent, which stores the sport-to-sections map, fills the spinner and reveals
 * the content in place of the progress bar. Picking a sport rebuilds the list from that sport's
 * sections, minus hidden ones, and moves the selection to a surviving section or a default one.
 * Clicking a row either opens a link or posts a click event and then re-checks the current
 * section, or makes that row the selected section. Bus handlers are active only between onResume
 * and onPause, and the state is saved to and restored from the instance Bundle.
 */
package com.elvaria.android.navigation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvaria.android.application.state.event.EnableDisableSportSelectorEvent;
import com.elvaria.android.application.state.event.ExperienceSectionClickEvent;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.application.state.event.SetNavigationDataEvent;
import com.elvaria.android.application.state.event.SetSectionSelectedEvent;
import com.elvaria.android.application.state.event.SetSportSelectedEvent;
import com.elvaria.android.application.state.event.SettingsSectionClickEvent;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.application.state.event.WebSectionClickEvent;
import com.elvaria.android.application.state.event.ZosInboxSectionClickEvent;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.core.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.squareup.otto.Subscribe;

public class NavigationFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Bundle keys used by onSaveInstanceState and read back in onActivityCreated.
     */
    protected static final String EXTRAS_SELECTED_SPORT_CODE = "extras_selected_sport_code";
    protected static final String EXTRAS_SPORTS = "extras_sports";
    protected static final String EXTRAS_SELECTED_SECTION = "extras_selected_section";
    protected static final String EXTRAS_SECTION_MAP = "extras_section_map";

    /**
     * Section types
     */
    protected static final String SECTION_TYPE_WEB = "web";
    /**
     * Type values compared case-insensitively against Section.getType() in onItemClick and
     * filterHiddenSections; any other type counts as a plain selectable section.
     */
    protected static final String SECTION_TYPE_WEB_SPORT = "webSport";
    protected static final String SECTION_TYPE_EXP = "experience";
    protected static final String SECTION_TYPE_ZOS_INBOX = "zosinbox"; // For Zos Inbox list
    protected static final String SECTION_TYPE_SETTINGS = "settings"; // For Settings list


    public final static String SELECTED_SPORT_CODE = "selectedSportCode";

    /**
     * Layout resource ids read from XML attributes in onInflate, each falling back to the matching
     * get...ResId() default.
     */
    protected int mLayoutId;
    protected int mSpinnerLayoutId;
    protected int mSpinnerDropDownLayoutId;
    protected int mListItemLayoutId;

    /**
     * View references set in onViewCreated and cleared in onDestroyView.
     */
    protected ViewGroup mContentContainer;
    protected ProgressBar mProgressBar;

    protected Spinner mSportsSpinner;
    protected TextView mSingleSportTextView;
    protected ListView mListView;
    /**
     * Sports in spinner order, so a spinner position is also an index into this list.
     */
    protected List<Sport> mSports;
    /**
     * Keyed by sport code, plus the "all" and "default" keys used by getSectionsForSportCode.
     */
    protected Map<String, List<Section>> mSectionMap;

    /**
     * Holds the last value passed to setNavigationShown.
     */
    protected boolean mNavigationShown = true;
    /**
     * When false, onSportSelected and onItemClick post no SportSelectedEvent or
     * SectionSelectedEvent; onActivityCreated turns it off while it replays saved state.
     */
    protected boolean mShouldNotifyStateChange = true;

    /**
     * Null until a sport is chosen, which also lets initSpinner rebuild the spinner.
     */
    protected String mSelectedSportCode;
    protected Section mSelectedSection;
    protected Sport mSelectedSport;

    /**
     * Posting mRequestFocus lets the list claim focus after the current layout pass; onDestroyView
     * removes it before mListView is nulled.
     */
    protected final Handler mHandler = new Handler();
    protected final Runnable mRequestFocus = new Runnable() {
        @Override
        public void run() {
            mListView.focusableViewAvailable(mListView);
        }
    };

    //Adjust the selected Section based on it was mSelectedSection is still
    //available in the list.
    protected void adjustSelectedSection(List<Section> newList) {
        // hasSection returns false for a null selection or an empty list, so those cases also go
        // to resetSelectedSection.
        if (!hasSection(mSelectedSection, newList)) {
            //This section was not found in the new list, so let's
            //reset the selection to the default one.
            resetSelectedSection(newList);
        } else if (mSelectedSection != null && mSelectedSection.getId() != null) {
            //Previously selected section was found in the new list, so let's find it's
            //new index and update the list's selection
            String id = mSelectedSection.getId();
            // Ids match case-insensitively; for example, a saved "Scores" still matches "scores"
            // at index 3, so row 3 is checked.
            int size = newList.size();
            for (int i = 0; i < size; i++) {
                Section s = newList.get(i);
                if (id.equalsIgnoreCase(s.getId())) {
                    this.setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    /**
     * Subclasses can override this to supply their own adapter type, built on the item layout from
     * onInflate.
     */
    protected NavigationAdapter createNavigationAdapter(List<Section> sectionList) {
        return new NavigationAdapter(sectionList, getListItemLayoutId());
    }

    /**
     * Returns a new list and leaves the input unchanged. Non-webSport sections are always kept. A
     * webSport section is kept only when a sport is selected, that sport has a URL map, the
     * section's urlField is non-empty and the map contains that key. For example, with urls
     * {"tickets": ...}, a webSport section whose urlField is "shop" is dropped.
     */
    protected List<Section> filterHiddenSections(List<Section> aSectionList) {

        List<Section> allowedSections = new ArrayList<Section>();

        for (Section section : aSectionList) {
            // The section is added to the result when this flag ends up true.
            boolean hideSection = true;

            if (section.getType().equalsIgnoreCase(SECTION_TYPE_WEB_SPORT)) {

                hideSection = false;

                if (mSelectedSport != null && mSelectedSport.getUrls() != null && !TextUtils.isEmpty(section.getUrlField())) {
                    hideSection = mSelectedSport.getUrls().containsKey(section.getUrlField());
                }

            }

            if (hideSection) {
                allowedSections.add(section);
            }
        }
        return allowedSections;
    }

    /**
     * Returns 0 both for the first row and for no match or null input, so callers that must tell
     * these apart check with hasSection or their own loop first.
     */
    protected int getIndexForSection(Section aSection, List<Section> sections) {
        int position = 0;

        if (aSection != null && sections != null) {
            if (aSection.getId() != null) {
                String id = aSection.getId();
                int count = sections.size();
                for (int i = 0; i < count; i++) {
                    Section s = sections.get(i);
                    if (s != null) {
                        if (s.getId() != null) {
                            if (id.equalsIgnoreCase(s.getId())) {
                                position = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return position;
    }

    /**
     * Like getIndexForSection, falls back to 0 when the code is null or not found, and compares
     * codes case-insensitively.
     */
    protected int getIndexForSportCode(String sportCode, List<Sport> sports) {
        int position = 0;
        if (sportCode != null && sports != null) {
            int count = sports.size();
            for (int i = 0; i < count; i++) {
                Sport sport = sports.get(i);
                if (sport != null) {
                    if (sportCode.equalsIgnoreCase(sport.getSportCode())) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position;
    }

    protected int getLayoutResId() {
        return R.layout.view_navigation_list;
    }

    /**
     * Returns null before the list has an adapter or after onDestroyView.
     */
    protected NavigationAdapter getListAdapter() {
        if (mListView != null && mListView.getAdapter() != null) {
            return (NavigationAdapter) mListView.getAdapter();
        }
        return null;
    }

    protected int getListItemLayoutId() {
        return mListItemLayoutId;
    }

    protected int getListItemLayoutResId() {
        return R.layout.view_section_list_item;
    }

    protected ArrayAdapter<String> getNewSpinnerAdapter() {
        return new ArrayAdapter<String>(getActivity(), mSpinnerLayoutId);
    }

    /**
     * An empty or null code reads the "all" entry. Any code without its own entry gets the
     * "default" list; for example, code "golf" missing from the map returns map.get("default").
     * Returns null when there is no map yet, or when neither key exists.
     */
    public List<Section> getSectionsForSportCode(String sportCode) {
        List<Section> sectionList = null;
        if (mSectionMap != null) {
            if (TextUtils.isEmpty(sportCode)) {
                sportCode = "all";
            }

            if (mSectionMap.get(sportCode) == null) {
                sectionList = mSectionMap.get("default");
            } else {
                sectionList = mSectionMap.get(sportCode);
            }
        }
        return sectionList;
    }

    /**
     * The sport's sections as the list shows them, without those filterHiddenSections hides; null
     * without a list.
     */
    protected List<Section> getShownSections(String sportCode) {
        // Builds the same list that onSportSelected gives the adapter, so indexes into this list
        // match list rows.
        List<Section> sections = getSectionsForSportCode(sportCode);
        return sections != null ? filterHiddenSections(sections) : null;
    }

    protected int getSpinnerDropDownLayoutResId() {
        return android.R.layout.simple_spinner_dropdown_item;
    }

    protected int getSpinnerLayoutResId() {
        return android.R.layout.simple_spinner_item;
    }

    /**
     * Called when the spinner has at most one entry. With exactly one, its label goes in the text
     * view; with none, both views stay hidden.
     */
    protected void handleSingleSport(ArrayAdapter<String> adapter) {
        mSportsSpinner.setVisibility(View.GONE);
        if (adapter.getCount() == 1) {
            if (mSingleSportTextView != null) {
                mSingleSportTextView.setText(adapter.getItem(0));
                mSingleSportTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches ids case-insensitively and skips null entries; a null section, null id or empty list
     * gives false.
     */
    protected boolean hasSection(Section aSection, List<Section> aSectionList) {

        if (aSection == null || aSection.getId() == null || aSectionList == null || aSectionList.size() == 0) {
            return false;
        }

        String id = aSection.getId();

        for (Section section : aSectionList) {
            if (section != null) {
                if (id.equalsIgnoreCase(section.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reuses an existing NavigationAdapter so the ListView keeps its adapter, and builds one only
     * the first time.
     */
    protected void initListAdapter(List<Section> sectionList) {
        if (mListView.getAdapter() != null && mListView.getAdapter() instanceof NavigationAdapter) {
            ((NavigationAdapter) mListView.getAdapter()).setSections(sectionList);
        } else {
            mListView.setAdapter(createNavigationAdapter(sectionList));
        }
    }

    /**
     * Runs only while no sport code is selected, so a later SetNavigationDataEvent leaves an
     * already-built spinner alone.
     */
    protected void initSpinner(List<Sport> pSports) {

        if (pSports != null) {
            if (mSelectedSportCode == null) {

                // mSports gets exactly the sports that get a spinner label, in the same order, so
                // onItemSelected can index it by spinner position.
                mSports = new ArrayList<Sport>();

                ArrayAdapter<String> spinnerAdapter = this.getNewSpinnerAdapter();

                // Label preference is display name, then program name, then sport name; a null
                // sport, or one with none of these, is left out entirely.
                for (int i = 0; i < pSports.size(); i++) {
                    Sport sport = pSports.get(i);
                    if (sport != null) {
                        if (sport.getDisplayName() != null) {
                            spinnerAdapter.add(sport.getDisplayName());
                            mSports.add(sport);
                        } else if (sport.getProgramName() != null) {
                            spinnerAdapter.add(sport.getProgramName());
                            mSports.add(sport);
                        } else if (sport.getSportName() != null) {
                            spinnerAdapter.add(sport.getSportName());
                            mSports.add(sport);
                        }
                    }
                }

                spinnerAdapter.setDropDownViewResource(mSpinnerDropDownLayoutId);
                mSportsSpinner.setAdapter(spinnerAdapter);

                if (mSingleSportTextView != null) {
                    mSingleSportTextView.setVisibility(View.GONE);
                }

                // With zero or one labels the spinner is hidden, and a single sport is shown as
                // plain text.
                if (spinnerAdapter.getCount() <= 1) {
                    handleSingleSport(spinnerAdapter);
                }
            }
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // State is restored only when the fragment is being recreated; a fresh start waits for a
        // SetNavigationDataEvent.
        if (savedInstanceState != null) {
            String sportCode = null;
            if (savedInstanceState.containsKey(EXTRAS_SPORTS)) {
                mSports = savedInstanceState.getParcelableArrayList(EXTRAS_SPORTS);
            }

            if (savedInstanceState.containsKey(EXTRAS_SELECTED_SECTION)) {
                mSelectedSection = savedInstanceState.getParcelable(EXTRAS_SELECTED_SECTION);
            }

            if (savedInstanceState.containsKey(EXTRAS_SELECTED_SPORT_CODE)) {
                sportCode = savedInstanceState.getString(EXTRAS_SELECTED_SPORT_CODE);
            }

            if (savedInstanceState.containsKey(EXTRAS_SECTION_MAP)) {
                String json = savedInstanceState.getString(EXTRAS_SECTION_MAP);
                // The TypeToken carries the generic map type so Gson rebuilds List<Section> values
                // rather than untyped maps.
                TypeToken<Map<String, List<Section>>> type = new TypeToken<Map<String, List<Section>>>() {
                };
                mSectionMap = new Gson().fromJson(json, type.getType());
            }

            // Replaying the saved sport and section must not post selection events as if the user
            // had chosen them again.
            mShouldNotifyStateChange = false;

            // mSelectedSportCode was cleared in onDestroyView, so this rebuilds the spinner from
            // the restored sports.
            initSpinner(mSports);

            if (mSports != null) {
                if (mSports.size() >= 1) {
                    // A saved code no longer in the list falls back to the first sport.
                    int selectedPosition = getIndexForSportCode(sportCode, mSports);

                    Sport sport = mSports.get(selectedPosition);
                    onSportSelected(sport, selectedPosition);
                    // A later onItemSelected for this same position does nothing, because
                    // onSportSelected ignores the sport that is already selected.
                    mSportsSpinner.setSelection(selectedPosition);
                }
            }

            // onSportSelected may already have moved mSelectedSection via adjustSelectedSection;
            // this check sets the final row from whatever it holds now.
            List<Section> sections = getShownSections(sportCode);
            int selectedIndexForSection = getIndexForSection(mSelectedSection, sections);
            setSelectedIndex(selectedIndexForSection);
            setNavigationShown(true);
            mShouldNotifyStateChange = true;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the layout id from onInflate, which falls back to view_navigation_list.
        return inflater.inflate(mLayoutId, container, false);
    }

    @Override
    public void onDestroyView() {
        // The pending focus runnable reads mListView, so it is removed before the field is nulled.
        mHandler.removeCallbacks(mRequestFocus);
        mListView = null;
        mContentContainer = null;
        mProgressBar = null;
        mSportsSpinner = null;
        mSports = null;
        // Clearing the sport code lets initSpinner and onSportSelected treat the next sport as new
        // after the view is recreated.
        mSelectedSportCode = null;
        mSectionMap = null;
        super.onDestroyView();
    }

    public void onEnableDisableSportSelectedEvent(EnableDisableSportSelectorEvent event) {

        if (event != null) {

            if (mSportsSpinner != null) {
                mSportsSpinner.setEnabled(event.enabled);

                // View.setAlpha exists only from API 11, so older devices get the enable state
                // without dimming.
                if (Build.VERSION.SDK_INT >= 11) {
                    mSportsSpinner.setAlpha(event.enabled ? 1.0f : 0.4f);
                }
            }
        }
    }

    /**
     * Experience sections never become the selected section; restoreSelection puts the check back
     * on the current one.
     */
    protected void onExperienceSectionClick(Section section) {
        NavigationBus.getInstance().post(new ExperienceSectionClickEvent(section.getUrl()));
        restoreSelection();
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        // Any attribute missing from the XML falls back to the overridable get...ResId() default,
        // and the TypedArray is recycled once read.
        TypedArray style = activity.obtainStyledAttributes(attrs, R.styleable.NavigationFragment);
        mLayoutId = style.getResourceId(R.styleable.NavigationFragment_navigationLayoutId, getLayoutResId());
        mSpinnerLayoutId = style.getResourceId(R.styleable.NavigationFragment_navigationSpinnerLayoutId, getSpinnerLayoutResId());
        mSpinnerDropDownLayoutId = style.getResourceId(R.styleable.NavigationFragment_navigationSpinnerDropDownLayoutId, getSpinnerDropDownLayoutResId());
        mListItemLayoutId = style.getResourceId(R.styleable.NavigationFragment_navigationListItemLayoutId, getListItemLayoutResId());
        style.recycle();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter holds the same filtered list as getShownSections, so position maps straight
        // to a section.
        Section item = (Section) mListView.getAdapter().getItem(position);


        // The first five types trigger an action and keep the current selection; any other type
        // becomes the new selected section.
        if (item.getType().equalsIgnoreCase(SECTION_TYPE_WEB)) {
            onWebSectionClick(item);
        } else if (item.getType().equalsIgnoreCase(SECTION_TYPE_WEB_SPORT)) {
            onWebSportSectionClick(item, mSelectedSport);
        } else if (item.getType().equalsIgnoreCase(SECTION_TYPE_EXP)) {
            onExperienceSectionClick(item);
        } else if (item.getType().equalsIgnoreCase(SECTION_TYPE_ZOS_INBOX)) {
            onZosInboxSectionClick(item.getTitle());
        } else if (item.getType().equalsIgnoreCase(SECTION_TYPE_SETTINGS)) {
            onSettingsSectionClick();
        } else {
            //Sections
            mSelectedSection = item;
            if (mShouldNotifyStateChange) {
                NavigationBus.getInstance().post(new SectionSelectedEvent(mSelectedSection));
            }

        }
    }

    /**
     * Positions come from the spinner, whose entries match mSports one for one, as initSpinner
     * builds them.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (mSports != null) {
            onSportSelected(mSports.get(position), position);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration follows resume/pause, so bus events posted while the fragment is paused are
        // not handled here.
        NavigationBus.getInstance().unregister(mHandlerForAllNavEvents);
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigationBus.getInstance().register(mHandlerForAllNavEvents);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds when mSports was built by initSpinner or restored from the Bundle, both
        // of which produce an ArrayList.
        outState.putParcelableArrayList(EXTRAS_SPORTS, (ArrayList<Sport>) mSports);
        outState.putParcelable(EXTRAS_SELECTED_SECTION, mSelectedSection);
        outState.putString(EXTRAS_SELECTED_SPORT_CODE, mSelectedSportCode);
        // The section map is stored as a JSON string and parsed back with Gson in
        // onActivityCreated.
        outState.putString(EXTRAS_SECTION_MAP, new Gson().toJson(mSectionMap));
    }

    public void onSetNavigationData(SetNavigationDataEvent event) {

        // Without config sections the navigation stays hidden and the progress bar stays visible.
        if (event != null && event.appConfig != null && event.appConfig.getSections() != null) {

            mSectionMap = event.appConfig.getSections();

            if (event.sportsList != null) {
                initSpinner(event.sportsList);
            }

            // The spinner is shown only when there is a real choice. A single sport is picked at
            // once, with notification forced on so listeners hear of it.
            if (event.sportsList != null && event.sportsList.size() > 1) {
                mSportsSpinner.setVisibility(View.VISIBLE);
            } else {
                mSportsSpinner.setVisibility(View.GONE);
                if (event.sportsList != null && event.sportsList.size() == 1) {
                    Sport sport = event.sportsList.get(0);

                    if (sport != null) {
                        mShouldNotifyStateChange = true;
                        onSportSelected(sport, 0);
                    }
                }
            }

            //setNavigationShown does not notify
            setNavigationShown(true);
            // Queued again so the list can take focus once the content is visible.
            mHandler.post(mRequestFocus);
        } else {
            setNavigationShown(false);
        }


    }

    /**
     * Selection from outside is honoured only when the id appears in the list now shown for the
     * current sport; otherwise the event is dropped.
     */
    public void onSetSectionSelected(SetSectionSelectedEvent event) {

        Section section = event.section;

        if (section != null) {
            if (!TextUtils.isEmpty(section.getId())) {
                // Checks presence first because getIndexForSection returns 0 for a missing id as
                // well as for the first row.
                List<Section> sections = getShownSections(mSelectedSportCode);
                if (sections != null) {
                    boolean sectionFound = false;
                    for (Section s : sections) {
                        if (section.getId().equalsIgnoreCase(s.getId())) {
                            sectionFound = true;
                            break;
                        }
                    }
                    if (sectionFound) {
                        int position = getIndexForSection(section, sections);
                        mListView.setSelection(position);
                        mListView.setItemChecked(position, true);
                        // Replays a click on that row, so action types run their action and other
                        // types become selected and post SectionSelectedEvent.
                        onItemClick(null, null, position, -1l);
                    }
                }
            }
        }
    }

    /**
     * Handles setting the sports selected, we want to notify any listeners if need be.
     *
     * @param event {@link SetSportSelectedEvent}
     */
    public void onSetSportSelected(SetSportSelectedEvent event) {

        if (event != null) {
            if (event.sport != null) {
                if (!TextUtils.isEmpty(event.sport.getSportCode())) {

                    if (mSports != null) {

                        // The index falls back to 0 when the code is missing, so the code at that
                        // index is compared again. For example, "nba" missing from [nfl, mlb]
                        // gives index 0, "nfl" does not match, and nothing changes.
                        int sportIndex = getIndexForSportCode(event.sport.getSportCode(), mSports);

                        if (sportIndex >= 0 && sportIndex < mSports.size()
                                && event.sport.getSportCode().equalsIgnoreCase(mSports.get(sportIndex).getSportCode())) {
                            mSportsSpinner.setSelection(sportIndex);
                            Sport sport = mSports.get(sportIndex);
                            onSportSelected(sport, sportIndex);
                        }
                    }
                }
            }
        }
    }

    protected void onSettingsSectionClick() {
        NavigationBus.getInstance().post(new SettingsSectionClickEvent());
        restoreSelection();
    }

    /**
     * Selecting the sport that is already current does nothing, so repeated spinner callbacks or
     * events cause no rebuild and no second post.
     */
    protected void onSportSelected(Sport sport, int position) {

        if (sport != null && !sport.getSportCode().equals(mSelectedSportCode)) {

            mSelectedSportCode = sport.getSportCode();
            mSelectedSport = sport;

            // The list is rebuilt from this sport's sections before the events go out, so
            // listeners see the new rows.
            List<Section> newList = getShownSections(mSelectedSportCode);

            initListAdapter(newList);

            if (mShouldNotifyStateChange) {
                NavigationBus.getInstance().post(new SportSelectedEvent(sport));
            }

            // Keeps the previously selected section if the new sport's list still has it;
            // otherwise moves to the default row.
            adjustSelectedSection(newList);

            // After a reset to an empty list mSelectedSection is null, and no SectionSelectedEvent
            // is posted.
            if (mSelectedSection != null && mShouldNotifyStateChange) {
                NavigationBus.getInstance().post(new SectionSelectedEvent(mSelectedSection));
            }
        }
    }

    protected void onSportSelectedEvent(SportSelectedEvent event) {
        if (event != null) {
            // Matches codes exactly, case included, unlike getIndexForSportCode, and does nothing
            // when the sport is not in mSports.
            if (event.sport != null && !event.sport.getSportCode().equals(mSelectedSportCode)) {
                Sport sportSelected = null;
                int sportPositionSelected = 0;
                for (int i = 0; i < mSports.size(); i++) {
                    Sport s = mSports.get(i);
                    if (s.getSportCode().equals(event.sport.getSportCode())) {
                        sportSelected = s;
                        sportPositionSelected = i;
                        break;
                    }
                }

                if (sportSelected != null) {
                    mSportsSpinner.setSelection(sportPositionSelected);
                    onSportSelected(sportSelected, sportPositionSelected);
                }
            }
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Custom layouts must supply all four views below; the single-sport text view is optional.
        mContentContainer = (ViewGroup) view.findViewById(R.id.content_container);
        mSportsSpinner = (Spinner) view.findViewById(R.id.spinner_sports);
        mListView = (ListView) view.findViewById(android.R.id.list);
        mSingleSportTextView = (TextView) view.findViewById(R.id.single_sport_item);
        if (mSingleSportTextView != null) {
            mSingleSportTextView.setVisibility(View.GONE);
        }
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        if (mContentContainer == null) {
            throw new IllegalStateException("Custom layouts must contain a ViewGroup with an id of 'content_container'");
        }

        if (mSportsSpinner == null) {
            throw new IllegalStateException("Custom layouts must contain a Spinner with an id of 'spinner_sports");
        }

        if (mListView == null) {
            throw new IllegalStateException("Custom layouts must contain a ListView with an id of 'android.R.id.list");
        }

        if (mProgressBar == null) {
            throw new IllegalStateException("Custom layouts must contain a ProgressBar with an id of 'progress_bar");
        }

        mSportsSpinner.setOnItemSelectedListener(this);

        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(this);

        // Starts with the progress bar showing and no animation until navigation data arrives.
        setNavigationShown(false, false);

        mHandler.post(mRequestFocus);
    }

    /**
     * Opens the section URL with an ACTION_VIEW intent, then posts the click with the URL and
     * section id.
     */
    protected void onWebSectionClick(Section section) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(section.getUrl()));
        getActivity().startActivity(intent);
        NavigationBus.getInstance().post(new WebSectionClickEvent(section.getUrl(), section.getId()));
        restoreSelection();
    }

    protected void onWebSportSectionClick(Section section, Sport sport) {
        // The URL comes from the sport's own URL map under the section's urlField;
        // filterHiddenSections shows webSport sections only when that key exists.
        String url = sport.getUrls().get(section.getUrlField());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        getActivity().startActivity(intent);
        NavigationBus.getInstance().post(new WebSectionClickEvent(url, section.getId()));
        restoreSelection();
    }

    protected void onZosInboxSectionClick(String title) {

        // An empty title posts "Inbox" instead.
        if (TextUtils.isEmpty(title)) {
            title = "Inbox";
        }

        NavigationBus.getInstance().post(new ZosInboxSectionClickEvent(title));
        restoreSelection();
    }

    /**
     * Row 0 is the fallback, and the first section marked selectedFirst overrides it. For example,
     * [A, B*, C*] selects B at index 1. An empty or null list selects -1, which clears the
     * selection.
     */
    protected void resetSelectedSection(List<Section> newList) {

        if (newList != null && newList.size() > 0) {

            //Selected item by default.
            setSelectedIndex(0);

            int size = newList.size();
            for (int i = 0; i < size; i++) {
                Section s = newList.get(i);

                if (s != null) {
                    if (s.isSelectedFirst()) {
                        setSelectedIndex(i);
                        break;
                    }
                }
            }
        } else {
            setSelectedIndex(-1);
        }

    }

    /**
     * Re-checks the row whose id matches mSelectedSection exactly, undoing the check moved by a
     * click on an action row.
     */
    protected void restoreSelection() {
        for (int i = 0; i < mListView.getAdapter().getCount(); i++) {
            Section s = (Section) mListView.getAdapter().getItem(i);
            if (mSelectedSection.getId().equals(s.getId())) {
                mListView.setSelection(i);
                mListView.setItemChecked(i, true);
                break;
            }
        }
    }

    public void setNavigationShown(boolean shown) {
        setNavigationShown(shown, true);
    }

    /**
     * Showing fades the progress bar out and the content in; hiding does the reverse. Without
     * animation, any running animation is cleared so the final visibility takes effect at once.
     */
    public void setNavigationShown(boolean shown, boolean animate) {
        mNavigationShown = shown;
        if (shown) {
            if (animate) {
                mProgressBar.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_out));
                mContentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
            } else {
                mProgressBar.clearAnimation();
                mContentContainer.clearAnimation();
            }
            mProgressBar.setVisibility(View.GONE);
            mContentContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                mProgressBar.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
                mContentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_out));
            } else {
                mProgressBar.clearAnimation();
                mContentContainer.clearAnimation();
            }
            mProgressBar.setVisibility(View.VISIBLE);
            mContentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Selects only with a NavigationAdapter in place. An index outside 0..count-1, such as the -1
     * from resetSelectedSection, sets mSelectedSection to null and clears the checked row.
     */
    protected void setSelectedIndex(int index) {
        if (mListView != null && mListView.getAdapter()!= null && mListView.getAdapter() instanceof NavigationAdapter) {
            if (index >= 0 && index < mListView.getAdapter().getCount()) {
                mSelectedSection = ((NavigationAdapter) mListView.getAdapter()).getItem(index);
                mListView.setSelection(index);
                mListView.setItemChecked(index, true);

            } else {
                mSelectedSection = null;
                //We will forcefully attempt to clear the selection
                mListView.clearChoices();
            }
            mListView.requestLayout();
        }
    }

    /**
     * Handlers for specific events in this class.
     */
    protected Object mHandlerForAllNavEvents = new Object() {

        // Otto finds these @Subscribe methods on this inner object, which onResume registers and
        // onPause unregisters; each forwards to the fragment's overridable handler.
        @Subscribe
        public void handleEnableDisableSportSelector(EnableDisableSportSelectorEvent event) {
            onEnableDisableSportSelectedEvent(event);
        }

        @Subscribe
        public void handleSetNavigationData(SetNavigationDataEvent event) {
            onSetNavigationData(event);
        }

        @Subscribe
        public void handleSetSectionSelectedEvent(SetSectionSelectedEvent event) {
            onSetSectionSelected(event);
        }

        @Subscribe
        public void handleSetSportSelectedEvent(SetSportSelectedEvent event) {
            onSetSportSelected(event);
        }
    };
}
