/*
 * Shows a list of app sections for the current sport. The list starts as a copy of the activity's
 * sections for that sport's code. It then drops web-sport entries that have no usable URL and all
 * bracket entries, and removes entries matching a tab page as well as the more and schedule_detail
 * ids. Beacon-driven Ring of Honor and coupon rows are added when Gimbal is enabled. initAdapter
 * does this when the activity is created and again on each SportSelectedEvent, which is delivered
 * only between onResume and onPause while the fragment is registered on both buses. A row click
 * looks up the section by title and acts on its type: it opens a browser intent, posts a
 * navigation event, starts the card pager or shows the coupon dialog.
 */
package com.elvaria.android.gameday.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvaria.android.application.state.event.ExperienceSectionClickEvent;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.application.state.event.SettingsSectionClickEvent;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.application.state.event.WebSectionClickEvent;
import com.elvaria.android.application.state.event.ZosInboxSectionClickEvent;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.gimbal.GimbalDialogFragment;
import com.elvaria.android.gameday.gimbal.SLGimbalFactory;
import com.elvaria.android.gameday.gimbal.roh.CardViewPager;
import com.elvaria.android.gameday.gimbal.roh.SLGimbalROH;
import com.elvaria.android.gameday.model.TabSection;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.squareup.otto.Subscribe;

/**
 * A simple {@link ListFragment} subclass.
 * Use the {@link com.elvaria.android.gameday.fragment.GameDayMoreFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GameDayMoreFragment extends ListFragment {

    /**
     * Argument key under which newInstance stores the parcelable Section.
     */
    private static final String EXTRA_SECTION = "extra_section";
    /**
     * Boolean key in the default preferences; when it is true and Gimbal is enabled, addROHsection
     * adds the Ring of Honor row.
     */
    private static final String HAS_ENTERED_AREA = "has_entered_area";
    /**
     * Intent extra key that carries the ROH card index to CardViewPager.
     */
    private static final String CARD_SET = "card_set";
    /**
     * Rows shown by the adapter: a fresh copy of the activity's sections for the current sport,
     * filtered and extended in initAdapter. It is null when there is no sport or sport code, in
     * which case the list is empty and clicks do nothing.
     */
    List<Section> mSectionList;
    /**
     * Copy of the app config's sections map, rebuilt or reset to null on each initAdapter call.
     */
    protected Map<String, List<Section>> mSectionMap;

    MoreFragmentAdapter mAdapter;
    /**
     * Section type values, compared case-insensitively with Section.getType when filtering and
     * dispatching clicks. webSport and tickets both open the current sport's URL, and roh and
     * gimbal_coupon also serve as the id and type of the rows built in addSection.
     */
    protected static final String SECTION_TYPE_WEB = "web";
    protected static final String SECTION_TYPE_BRACKET = "bracket";
    protected static final String SECTION_TYPE_WEB_SPORT = "webSport";
    protected static final String SECTION_TYPE_ZOS_INBOX = "zosinbox";
    protected static final String SECTION_TYPE_EXP = "experience";
    protected static final String SECTION_TYPE_SETTINGS = "settings";
    protected static final String SECTION_TYPE_ROH = "roh";
    protected static final String SECTION_TYPE_GIMBAL_COUPON = "gimbal_coupon";
    protected static final String SECTION_TICKETS = "tickets";

    /**
     * Footer row inflated in onCreateView and attached to the list view in onActivityCreated.
     */
    private View mFooter;

    public GameDayMoreFragment() {
        // Required empty public constructor
    }

    /**
     * The section is passed as a parcelable argument so it survives fragment re-creation through
     * the required empty constructor.
     */
    public static GameDayMoreFragment newInstance(Section section) {
        GameDayMoreFragment fragment = new GameDayMoreFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The footer is added before initAdapter calls setListAdapter, an order that older
        // ListView versions require for footer views.
        getListView().addFooterView(mFooter);

        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mFooter = inflater.inflate(R.layout.list_row_footer, null);

        return view;
    }

    protected void onExperienceSectionClick(Section section) {
        NavigationBus.getInstance().post(
            new ExperienceSectionClickEvent(section.getUrl()));
    }

    public void onGimbalCouponClick(){
        // Assumes the host is MainActivity; the dialog is created inside the Runnable, so it
        // appears only when onClickListenerSL runs that Runnable.
        final MainActivity mainAct = (MainActivity) getActivity();
        mainAct.onClickListenerSL(new Runnable(){

            @Override
            public void run() {
                GimbalDialogFragment couponedialog = GimbalDialogFragment.newInstance(null);
                couponedialog.show(mainAct.getFragmentManager(), "GimbalCoupon from More");
            }
        });

    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The footer row or a missing item gives null here, which leaves title null so nothing
        // below is dispatched.
        final Section section = (Section) l.getItemAtPosition(position);

        String title = (section != null && section.getTitle() != null) ? section.getTitle() : null;
        // Analytics for the selection are sent only when the is_tablet resource is true.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            AnalyticsUtil.sendAnalyticsEvent("More Section", "Selected Item", title);
        }

        if (mSectionList != null) {
            for (int i = 0; i < mSectionList.size(); i++) {

                // Sections are matched by title, case-insensitively, rather than by position;
                // every section whose title matches is dispatched, so two rows with the same title
                // both fire.
                if (title != null && title.equalsIgnoreCase(mSectionList.get(i).getTitle())) {

                    Section sec = mSectionList.get(i);
                    if (sec == null) {
                        return;
                    }

                    // Unknown types fall through to a generic SectionSelectedEvent at the end of
                    // this chain.
                    if (sec.getType().equalsIgnoreCase(SECTION_TYPE_WEB)) {
                        onWebSectionClick(sec);
                    } else if (sec.getType().equalsIgnoreCase(SECTION_TYPE_WEB_SPORT) || (sec.getType().equalsIgnoreCase(SECTION_TICKETS))) {
                        // open the current sport's url for this section
                        GamedayApplication gamedayApplication = (GamedayApplication) getActivity().getApplication();
                        // The sport comes from app state; a null sport makes
                        // onWebSportSectionClick do nothing.
                        Sport selectedSport = gamedayApplication.getAppState().getCurrentSport();
                        onWebSportSectionClick(sec, selectedSport);
                    } else if (sec.getType().equalsIgnoreCase(SECTION_TYPE_ZOS_INBOX)) {
                        onZosInboxSectionClick(sec.getTitle());
                    } else if (sec.getType().equalsIgnoreCase(SECTION_TYPE_SETTINGS)) {
                        onSettingsSectionClick();
                    } else if (sec.getType().equalsIgnoreCase(SECTION_TYPE_EXP)) {
                        onExperienceSectionClick(sec);
                    } else if (sec.getType().equalsIgnoreCase(SECTION_TYPE_ROH)) {
                        onROHSectionClick();
                    } else if (sec.getType().equalsIgnoreCase(SECTION_TYPE_GIMBAL_COUPON)){
                        onGimbalCouponClick();
                    } else {
                        NavigationBus.getInstance().post(
                                new SectionSelectedEvent(sec)
                        );
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so sportChanged is not delivered while the
        // fragment is paused.
        BusProvider.getInstance().unregister(this);
        NavigationBus.getInstance().unregister(this);
    }

    protected void onROHSectionClick() {
        Intent intent = new Intent(getActivity(), CardViewPager.class);
        Object gimbal = SLGimbalFactory.getGimbal(getActivity());
        // CardViewPager starts only when the factory returns an SLGimbalROH; a negative card index
        // starts it without the CARD_SET extra.
        if (gimbal != null && gimbal instanceof SLGimbalROH) {
            int mCardindex = ((SLGimbalROH) gimbal).mCardIndex;
            if(mCardindex >= 0){
                intent.putExtra(CARD_SET, ((SLGimbalROH) gimbal).mCardIndex);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        NavigationBus.getInstance().register(this);
    }

    protected void onSettingsSectionClick() {
        NavigationBus.getInstance().post(
            new SettingsSectionClickEvent());
    }

    protected void onWebSectionClick(Section section) {
        // A section with a null or empty URL does nothing; otherwise the URL opens in an
        // ACTION_VIEW intent, followed by a WebSectionClickEvent carrying the URL and section id.
        if (!TextUtils.isEmpty(section.getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(section.getUrl()));
            getActivity().startActivity(intent);

            NavigationBus.getInstance().post(
                new WebSectionClickEvent(section.getUrl(), section.getId()));
        }
    }

    protected void onWebSportSectionClick(Section s, Sport sport) {
        if (sport != null) {
            // The URL is looked up in the sport's URL map using the section's urlField as key, and
            // the section's default URL is used if that lookup is missing or empty. Example: urls
            // {tickets: ""} with key tickets gives an empty string, so the default URL is taken.
            String url = sport.getUrls() != null ? sport.getUrls().get(s.getUrlField()) : null;
            if (TextUtils.isEmpty(url)) {
                url = s.getDefaultUrl();
            }
            // Only a null URL stops here; with no sport nothing happens at all.
            if (url == null) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getActivity().startActivity(intent);

            NavigationBus.getInstance().post(
                new WebSectionClickEvent(url, s.getId()));
        }
    }

    protected void onZosInboxSectionClick(String inboxTitle) {
        // A missing or empty title defaults to Inbox in the posted event.
        inboxTitle = TextUtils.isEmpty(inboxTitle) ? "Inbox" : inboxTitle;
        NavigationBus.getInstance().post(
            new ZosInboxSectionClickEvent(inboxTitle)
        );
    }

    private void initAdapter() {

        Sport selectedSport = null;

        // Each app-state link is null-checked before use, so a missing state or sport leaves
        // selectedSport null.
        if (((GamedayApplication) getActivity().getApplication()).getAppState() != null
                && ((GamedayApplication) getActivity().getApplication()).getAppState().getCurrentSport() != null) {
            selectedSport = ((GamedayApplication) getActivity().getApplication()).getAppState()
                    .getCurrentSport();
        }
        // Both fields are cleared first, so a rebuild with missing config or sport leaves them
        // null instead of keeping the previous sport's rows.
        mSectionMap = null;
        mSectionList = null;

        if (((GamedayApplication) getActivity().getApplication()).getAppState() != null
                && ((GamedayApplication) getActivity().getApplication()).getAppState().getAppConfig() != null
                && ((GamedayApplication) getActivity().getApplication()).getAppState().getAppConfig().getSections() != null) {
            mSectionMap = new HashMap<String, List<Section>>(((GamedayApplication) getActivity().getApplication()).getAppState().getAppConfig().getSections());
        }
        if (selectedSport != null && selectedSport.getSportCode() != null) {
            // Copied into a new ArrayList so the removals and insertions below do not change the
            // list MainActivity returned.
            mSectionList = new ArrayList<>(((MainActivity) getActivity()).getSectionsForSportCode(selectedSport.getSportCode()));
        }
        // Order matters: filtering and removal run before the custom rows are added, and the
        // adapter is created last because it captures the mSectionList reference.
        filterSections(selectedSport);

        removeUnwantedSections();

        addCustomSections();

        mAdapter = new MoreFragmentAdapter(this);
        setListAdapter(mAdapter);
        // Fully transparent list divider; each row draws its own divider in MoreFragmentAdapter.
        getListView().setDivider(new ColorDrawable(0x00000000));

    }

    /**
     * Drops every bracket section, and each webSport section whose urlField key is absent from the
     * sport's URL map and which has no default URL; a null sport removes every webSport section
     * without a default URL.
     */
    private void filterSections(Sport sport) {
        if (mSectionList != null) {
            for (int i = 0; i < mSectionList.size(); i++) {
                Section s = mSectionList.get(i);
                if (s.getType().equalsIgnoreCase(SECTION_TYPE_WEB_SPORT)) {
                    if (sport == null || (sport.getUrls() == null || TextUtils.isEmpty(s.getUrlField()) || !sport.getUrls().containsKey(s.getUrlField()))) {
                        // filter out web sections without default or selected sport url
                        if (TextUtils.isEmpty(s.getDefaultUrl())) {
                            // Stepping i back keeps the loop on the element that shifted into
                            // index i. Example: removing index 2 of [a,b,c,d] moves d to index 2,
                            // and i-- followed by i++ checks it next.
                            mSectionList.remove(i);
                            i--; // due to above removal of item from list
                        }
                    }

                } else if (s.getType().equalsIgnoreCase(SECTION_TYPE_BRACKET)) {
                    mSectionList.remove(i); // remove bracket
                    i--; // due to above removal of item from list
                }
            }
        }
    }

    private void removeUnwantedSections() {
        // Removes sections whose id equals any tab page id, plus the more and schedule_detail
        // sections, case-insensitively; if the tab map is null or empty nothing is removed,
        // including those two ids.
        LinkedHashMap<Section, TabSection.Page> mSectionTabList = ((MainActivity) getActivity()).getSectionTabMap();

        if (mSectionTabList != null && mSectionList != null) {
            // remove the tab sections as well as the "more" and "schedule_detail" sections
            for (Map.Entry<Section, TabSection.Page> entry : mSectionTabList.entrySet()) {
                TabSection.Page page = entry.getValue();

                String id = page.getId();
                for (int i = 0; i < mSectionList.size(); i++) {
                    String sectionId = mSectionList.get(i).getId();
                    if (sectionId.equalsIgnoreCase(id) || sectionId.equalsIgnoreCase("more") || sectionId.equalsIgnoreCase("schedule_detail")) {
                        mSectionList.remove(i);
                        i--; // due to above removal of item from list
                    }
                }
            }
        }
    }

    private void addCustomSections() {
        addROHsection();
        addGimbalSection();
    }

    private void addGimbalSection() {
        // The coupon row needs Gimbal enabled and a stored coupon time later than now, as checked
        // by checkCouponExpiration.
        boolean enabeled = SLGimbalFactory.enableGimbal(getActivity());
        if(enabeled){
            // Coupon data lives in its own private preferences file, separate from the default
            // preferences read by addROHsection.
            SharedPreferences couponPrefs = getActivity().getSharedPreferences("beacon_coupon_prefs", Context.MODE_PRIVATE);
            boolean expired = checkCouponExpiration(couponPrefs);
            if(expired)
                addSection(SECTION_TYPE_GIMBAL_COUPON, "See your Event Coupon", SECTION_TYPE_GIMBAL_COUPON);
        }
    }


    private void addROHsection() {
        boolean enabled = SLGimbalFactory.enableGimbal(getActivity());
        if (enabled) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity()
                    .getApplicationContext());
            // Defaults to false, so the ROH row stays absent until that preference has been set to
            // true.
            boolean isEnteredNear = prefs.getBoolean(HAS_ENTERED_AREA, false);
            if (isEnteredNear) {
                addSection(SECTION_TYPE_ROH, "Ring of Honor", SECTION_TYPE_ROH);
            }
        }
    }

    /**
     * When mSectionList is null, for example with no selected sport, the new section is not added
     * anywhere.
     */
    private void addSection(String id, String title, String type) {
        Section section = new Section();
        section.setId(id);
        section.setTitle(title);
        section.setType(type);
        if (mSectionList != null) {
            // The new section is inserted just before the current last entry, so that entry stays
            // at the bottom. For example, with 5 entries the new one goes to index 4 and the old
            // last moves to 5. With an empty list the new section goes to index 0.
            mSectionList.add(Math.max(mSectionList.size() - 1, 0), section);
        }
    }

    // Called when a sport is selected; rebuilds the section list for it.
    @Subscribe
    public void sportChanged(SportSelectedEvent event) {

        // the selected sport
        Sport sport = event.sport;

        // The event's sport filters the current list first, then the app state's current sport
        // does; initAdapter afterwards rebuilds mSectionList and the adapter from scratch, so the
        // final rows come from app state.
        filterSections(sport);

        filterSections(((GamedayApplication) getActivity().getApplication()).getAppState().getCurrentSport());

        removeUnwantedSections();

        mAdapter = new MoreFragmentAdapter(this);
        mAdapter.notifyDataSetChanged();
        initAdapter();

    }


    /**
     * The stored ttlminutes string is parsed as a long and compared with the current epoch time in
     * milliseconds, and true means the stored value is still in the future. Example: a stored
     * value of now plus 60000 leaves 60000 remaining, so the result is true, while the default 0
     * gives a negative result and false. A non-numeric value makes Long.valueOf throw
     * NumberFormatException.
     */
    public boolean checkCouponExpiration(SharedPreferences couponPreferences){
        long currentTime = System.currentTimeMillis();
        String coupontimestring = couponPreferences.getString("ttlminutes", "0");

        Long couponLong = Long.valueOf(coupontimestring) ;
        Long remainingTime = couponLong - currentTime;
        return remainingTime > 0;


    }
}
