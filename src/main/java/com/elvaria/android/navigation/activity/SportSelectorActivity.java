package com.elvaria.android.navigation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elvaria.android.application.SLActivity;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.navigation.fragment.SportSelectorFragment;
import com.elvaria.android.utils.ActionbarIconResizeTransformation;
import com.elvaria.android.utils.ImageUtil;
import com.elvaria.android.utils.NavigationUtils;
import com.elvaria.core.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Hosts a SportSelectorFragment above the subclass's content. "Preferred" fields hold a pending
 * sport or section; "selected" fields hold the one already applied.
 */
public abstract class SportSelectorActivity extends SLActivity {

    public Section mPreferredSelectedSection = null;
    public Sport mPreferredSelectedSport = null;

    public Sport mSelectedSport = null;
    public Section mSelectedSection = null;

    public static final String EXTRA_SELECTED_SECTION = "extra_selected_section";
    public static final String EXTRA_SELECTED_SPORT = "extra_selected_sport";

    private Toolbar mToolbar = null;

    private FrameLayout mContentFrame;

    private View mSelectorContainer = null;
    public SportSelectorFragment mSportSelector = null;

    private RetryTarget mSportImagesRetryTarget;
    /**
     * Built with a null url, so a failed load through this target goes straight to the default
     * icon.
     */
    public final Target target  = new RetryTarget(this, null);

    public boolean mShouldCreateNewFragment = false;

    public abstract int getContentView();
    public abstract int getActionBarIcon();
    public abstract void loadCustomActionBarSportIcon();
    public abstract void loadEvent();
    /*
     * Called by updateSportAndSection() with the SportSelectedEvent or SectionSelectedEvent
     * that has to be handled.
     */
    public abstract void onUpdateSportAndSection(Object sportSectionObj);
    public abstract boolean isCustomAppType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which looks up views in this layout.
        setContentView(R.layout.activity_sport_selector);

        mPreferredSelectedSection = NavigationUtils.loadCurrentSection(getApplicationContext());
        mPreferredSelectedSport = NavigationUtils.loadCurrentSport(getApplicationContext());

        //Check for new intent
        handleNewIntent(getIntent(), false);

        // Saved state only fills values that NavigationUtils did not supply.
        if (savedInstanceState != null) {
            if(mPreferredSelectedSection == null && savedInstanceState.containsKey(EXTRA_SELECTED_SECTION)){
                mPreferredSelectedSection = savedInstanceState.getParcelable(EXTRA_SELECTED_SECTION);
            }
            if(mPreferredSelectedSport == null && savedInstanceState.containsKey(EXTRA_SELECTED_SPORT)){
                mPreferredSelectedSport = savedInstanceState.getParcelable(EXTRA_SELECTED_SPORT);
            }
        }

        // Falls back to the app state's current sport, then the first configured sport. The choice
        // is written back so loadActionBarSportIcon finds a current sport.
        if(mPreferredSelectedSport == null && mSelectedSport == null) {
            if (getAppState() != null) {
                mPreferredSelectedSport = getAppState().getCurrentSport() != null ? getAppState().getCurrentSport() :
                        getAppState().getSports() != null && getAppState().getSports().size() > 0 ? getAppState().getSports().get(0) : null;
                getAppState().setCurrentSport(mPreferredSelectedSport);
            }
        }

        initViews();
        loadActionBarSportIcon();

    }

    private void initViews() {
        // get the main view that acts as the group of global children
        mSelectorContainer = findViewById(R.id.selector);
        mContentFrame = (FrameLayout) findViewById(R.id.frame_content);
        // The subclass layout is inflated into frame_content and attached to it.
        LayoutInflater.from(this).inflate(getContentView(), mContentFrame);

        // set toolbar as activity action bar if one is present in the layout
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }

        // add the sport selector fragment
        mSportSelector = (SportSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.selector);
        if (mSportSelector == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            mSportSelector = new SportSelectorFragment();
            fragmentTransaction.add(R.id.selector, mSportSelector);
            // commit is asynchronous. mSportSelector exists at once, but its view only exists after
            // the transaction runs.
            fragmentTransaction.commit();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent, true);
    }

    /**
     * Extras carry only an id or a sport code. A bare Section or Sport is built from it and later
     * matched by id or code. The extras are removed so a later call with the same intent does not
     * reapply them.
     */
    private void handleNewIntent(Intent intent, boolean updateNow) {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_SELECTED_SECTION)) {
                String sectionIdKey = intent.getStringExtra(EXTRA_SELECTED_SECTION);
                Section section = new Section();
                section.setId(sectionIdKey);
                intent.removeExtra(EXTRA_SELECTED_SECTION);
                mPreferredSelectedSection = section;
            }
            if (intent.hasExtra(EXTRA_SELECTED_SPORT)) {
                String sportCodeKey = intent.getStringExtra(EXTRA_SELECTED_SPORT);
                Sport sport = new Sport();
                sport.setSportCode(sportCodeKey);
                intent.removeExtra(EXTRA_SELECTED_SPORT);
                mPreferredSelectedSport = sport;
                getAppState().setCurrentSport(sport);
                // Only a sport extra triggers an immediate update. A section extra alone waits for
                // the next updateSportAndSection.
                if(updateNow){
                    updateSportAndSection();
                    loadEvent();
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the applied selection, not the pending one.
        outState.putParcelable(EXTRA_SELECTED_SECTION, mSelectedSection);
        outState.putParcelable(EXTRA_SELECTED_SPORT, mSelectedSport );
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the title is restored here. A null section or an empty title is skipped.
        if(savedInstanceState.containsKey(EXTRA_SELECTED_SECTION) && savedInstanceState.getParcelable(EXTRA_SELECTED_SECTION) != null && !TextUtils.isEmpty(((Section) savedInstanceState.getParcelable(EXTRA_SELECTED_SECTION)).getTitle())){
            setTitle(((Section) savedInstanceState.getParcelable(EXTRA_SELECTED_SECTION)).getTitle());
        }
    }

    /**
     * @return true if more than one sport is available.
     */
    public boolean isSportSelectorEnabled() {
        return getAppState() != null && getAppState().getSports() != null && getAppState().getSports().size() > 1;
    }

    public SportSelectorFragment getSportSelector() {
        return mSportSelector;
    }

    public final View getSelectorContainer() {
        return mSelectorContainer;
    }

    public SLAppState getAppState() {
        return getSLApplication().getAppState();
    }

    /**
     * Check if any other data does not match and update fragment / activity if needed
     */
    public void validateShouldUpdateSportAndSection(){

        // Same fallback as in onCreate, but the choice is not written back to the app state.
        if (mPreferredSelectedSport == null && mSelectedSport == null) {
            if (getAppState() != null) {
                mPreferredSelectedSport = getAppState().getCurrentSport() != null ? getAppState().getCurrentSport() :
                        getAppState().getSports() != null && getAppState().getSports().size() > 0 ? getAppState().getSports().get(0) : null;
            }
        }

        // Updates only once the app config is loaded and there is a selection to apply.
        if (getAppState() != null && getAppState().getAppConfig() != null && (mSelectedSection != null || mPreferredSelectedSport != null)) {
            // nothing had to be switched, so reload the current content
            if (!updateSportAndSection()) {
                loadEvent();
                loadActionBarSportIcon();
            }
        }

    }

    /**
     * Locate and return the equivalent section as found in AppConfig that matches the given SectionSelectedEvent.
     */
    public Section getSectionForEvent(SectionSelectedEvent event) {
        // Matches ids case-insensitively against the selected sport's sections. Returns the
        // config's instance, not the event's.
        Section section = event.section;
        if (section == null || TextUtils.isEmpty(section.getId())) {
            // something went wrong
            return null;
        }
        List<Section> sections = getSectionsForSport(mSelectedSport);

        if (sections == null) {
            return null;
        }

        for (Section otherSection : sections) {
            // Section ids in the config must be non-null.
            if (otherSection.getId().equalsIgnoreCase(section.getId())) {

                // found it
                return otherSection;
            }
        }
        return null;
    }

    public List<Section> getSectionsForSport(Sport sport) {
        // Lookup order: the sport code ("all" when the sport or code is missing), then the
        // "default" entry. Returns null when neither exists.
        List<Section> sections = null;
        String sportCode = "all";
        if (sport != null && sport.getSportCode() != null && !TextUtils.isEmpty(sport.getSportCode())) {
            sportCode = sport.getSportCode();
        }
        if(getAppState() != null && getAppState().getAppConfig() != null && getAppState().getAppConfig().getSections() != null){
            Map<String, List<Section>> sectionMap = getAppState().getAppConfig().getSections();
            if(sectionMap.containsKey(sportCode)){
                sections = sectionMap.get(sportCode);
            } else if(sectionMap.containsKey("default")){
                sections = sectionMap.get("default");
            }
        }
        return sections;
    }

    private boolean currentSportContainsSection(Section section) {

        // check each section id of the current sport for a match
        if (mSelectedSport != null && section != null) {
            List<Section> sportSections = getSectionsForSport(mSelectedSport);
            if (sportSections != null) {
                for (Section otherSection : sportSections) {
                    if (otherSection.getId().equalsIgnoreCase(section.getId())) {

                        // found it
                        return true;
                    }
                }
            }
        }
        return false;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Switch events
    ///////////////////////////////////////////////////////////////////////////

    /**
     * If switching to a new sport, and the current section is null or doesn't exist in the new
     * sport make sure to switch that section too.
     *
     * This will start the loading of a new section/fragment.
     */
    @Subscribe
    public void onSportSelectedEvent(SportSelectedEvent event) {

        if (event != null) {
            // Reselecting the current sport, compared case-insensitively, only applies a pending
            // section.
            if(mSelectedSport != null && mSelectedSport.getSportCode() != null && event.sport != null && mSelectedSport.getSportCode().equalsIgnoreCase(event.sport.getSportCode())){
                updateSportAndSection();
            } else {
                mSelectedSport = event.sport;
                getAppState().setCurrentSport(mSelectedSport);

                List<Section> sectionsForSelectedSport = getSectionsForSport(mSelectedSport);

                // check if we even have to change to a different section
                if (mPreferredSelectedSection == null && mSelectedSection == null && mSelectedSport != null) {
                    // A non-null section list must be non-empty here.
                    mPreferredSelectedSection = sectionsForSelectedSport != null ? sectionsForSelectedSport.get(0) : null;
                } else if (!currentSportContainsSection(mSelectedSection) && !currentSportContainsSection(mPreferredSelectedSection)) {
                    mPreferredSelectedSection = sectionsForSelectedSport != null ? sectionsForSelectedSport.get(0) : null;
                }
                updateSportAndSection();

                loadActionBarSportIcon();

            }
        }
    }

    /**
     * @return true if update(section or sport) occurred otherwise false.
     */
    public boolean updateSportAndSection(){
        // At most one event per call. When the sport changes, the pending section stays for a
        // later call. The pending sport is cleared either way.
        Object sportSectionObj = null;

        //Check for a mismatch in the sport selections.
        if(mPreferredSelectedSport != null) {
            // if we manually changed the selected sport, but we already are on that tab lets not
            // reselect it again and reload.
            if (mSelectedSport != null && mSelectedSport.getSportCode().equals(mPreferredSelectedSport.getSportCode())) {
               sportSectionObj = setSelectedSection(sportSectionObj);
            } else {
                getAppState().setCurrentSport(mPreferredSelectedSport);
                mSelectedSport = mPreferredSelectedSport;
                sportSectionObj = new SportSelectedEvent(mSelectedSport);
                mPreferredSelectedSport = null;
            }
            mPreferredSelectedSport = null;
        } else if (mPreferredSelectedSection != null) {
            sportSectionObj = setSelectedSection(sportSectionObj);
        }

        if (sportSectionObj != null) {
            onUpdateSportAndSection(sportSectionObj);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Consumes the pending section either way. Returns a SectionSelectedEvent only when the ids
     * differ (two null ids count as equal); otherwise returns the argument unchanged.
     */
    private Object setSelectedSection(Object sportSectionObj) {
        if(mPreferredSelectedSection != null) {
            // only select the preferred section if it differs from the currently selected one
            if(mSelectedSection == null || !TextUtils.equals(mSelectedSection.getId(), mPreferredSelectedSection.getId())){
                sportSectionObj = new SectionSelectedEvent(mPreferredSelectedSection);
                mPreferredSelectedSection = null;
            }
            mPreferredSelectedSection = null;
        }
        return sportSectionObj;
    }

    public void setSectionTitle(String title) {

        setTitle(title);

        // update the selected section
        String currentSectionTitle = title != null ? title.toString() : null;
        // mSportSelector is only set in initViews, so this must not run before onCreate.
        mSportSelector.setCurrentActivityTitle(currentSectionTitle);
    }

    private File getCachedSportImages() {
        // The cache path is keyed by the current sport's code, so a current sport must be set.
        File image = new File(ImageUtil.cachedImagePath(this, getAppState().getCurrentSport().getSportCode()));

        //make sure the file exists
        if (!image.exists()) {
            return null;
        }

        return image;
    }

    private void getSportImages() {
        // if theres an cached image then use that first since it'll usually be faster.
        File cachedImages = getCachedSportImages();
        // A cached icon is shown at once, and is still replaced by the network load when a url
        // exists.
        if (cachedImages != null) {
            loadFromCache(cachedImages);
        }

        //Retrieve the image url from the app config and display the correct version based on the level of the density of the screen.
        String sportConfigImage = getAppState().getAppConfigManager().getFeedUrlBySectionId("sportIcon", "sportCode", getAppState().getCurrentSport().getSportCode());
        String imgUrl = sportConfigImage != null ? sportConfigImage : null;

        //Update the icon if necessary.
        if (imgUrl != null) {
            // Held in a field so the target stays reachable for the whole load. It keeps the
            // unsized url for its single retry.
            mSportImagesRetryTarget = new RetryTarget(this, imgUrl);
            // The density-specific url is tried first.
            pullActionBarSportIcon(ImageUtil.determineBestImageUrl(getResources(), imgUrl), mSportImagesRetryTarget);
        } else {
            // With no configured url, the subclass's default icon resource is shown.
            setNavigationIcon(getResources().getDrawable(getActionBarIcon()));
        }
    }

    private void loadFromCache(File file) {

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        BitmapDrawable backgroundImg = new BitmapDrawable(getResources(), bitmap);

        setNavigationIcon(backgroundImg);
    }

    /**
     * Configures the sport icon displayed on the Toolbar
     */
    public void loadActionBarSportIcon() {
        // Without a current sport, the pending sport is adopted. If there is neither, no icon is
        // loaded.
        if(getAppState() == null || getAppState().getAppConfigManager() == null || getAppState().getCurrentSport() == null){
           //Check for a preference and if it's null, return.
            if(mPreferredSelectedSport == null || getAppState() == null){
                return;
            }  else {
                getAppState().setCurrentSport(mPreferredSelectedSport);
            }
        }

        if (isCustomAppType()) {
            loadCustomActionBarSportIcon();

        } else if (getAppState().getAppConfigManager() != null) {
            getSportImages();
        }
    }

    /**
     * Retrieves the sport icon and directs it into setNavigationIcon.
     * @param url - The url of the image to retrieve.
     * @param target - The target that receives the loaded bitmap
     */
    @SuppressWarnings("deprecation")
    final void pullActionBarSportIcon(final String url, final Target target) {
        // The icon is resized only when ImageUtil reports that this screen's resources need it.
        if (ImageUtil.needsResizing(getResources())) {

            //Resize the icon to the action bar icon size.
            Picasso.with(this)
                    .load(url)
                    .priority(Picasso.Priority.HIGH)
                    .transform(new ActionbarIconResizeTransformation("actionBarIcon", getResources()))
                    .into(target);
        } else {
            Picasso.with(this).load(url).priority(Picasso.Priority.HIGH).into(target);
        }
    }

    /**
     * Sets the image drawable into the actionbar navigation icon.
     * @param drawable - the drawable to supply as the iconImage drawable.
     */
    final void setNavigationIcon(Drawable drawable) {
        if (mToolbar != null) {
            // The first icon is set on the toolbar. Later icons replace the home-as-up indicator
            // instead. The support action bar is this toolbar, set in initViews.
            if (mToolbar.getNavigationIcon() == null){
                mToolbar.setNavigationIcon(drawable);
            } else {
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
    }

}
