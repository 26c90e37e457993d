package com.elvaria.android.application;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.School;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.appconfig.Sport;
import com.elvaria.android.model.stats.StatDescriptor;
import com.elvaria.android.networking.config.AppConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the selected school, section and sport plus the loaded lists, and saves and restores them
 * through a Bundle. Every list and selection may be null until set or restored.
 */
public class SLAppState {

    public static final String DEFAULT_SCHOOL_CODE = "";
    public static final String DEFAULT_SPORT_CODE = "";

    protected static final String TAG = SLAppState.class.getSimpleName();

    protected static final String EXTRA_APP_CONFIG = "extra_app_config";
    protected static final String EXTRA_CURRENT_SCHOOL = "extra_current_school";
    protected static final String EXTRA_CURRENT_SECTION = "extra_current_section";
    protected static final String EXTRA_CURRENT_SPORT = "extra_current_sport";
    protected static final String EXTRA_SCHOOLS = "extra_schools";
    protected static final String EXTRA_SPORTS = "extra_sports";
    protected static final String EXTRA_STAT_DESCRIPTOR = "extra_stat_descriptor";

    protected AppConfigManager mAppConfigManager;
    protected School mCurrentSchool;
    protected Section mCurrentSection;
    protected Sport mCurrentSport;

    protected List<School> mSchools;
    protected List<Sport> mSports;
    protected List<StatDescriptor> mStatDescriptorList;

    /**
     * Creates the config manager up front so the restore and persist calls below always have one.
     */
    public SLAppState() {

        // initialize the application state
        getAppConfigManager();

    }

    /**
     * saves the state of the schools
     *
     * @param outState - the bundle data for the bundle to save
     */
    private void saveSchools(Bundle outState) {

        if (mSchools != null) {
            // putParcelableArrayList needs an ArrayList, so the list is copied whatever List type
            // it was set as. A null list writes no key.
            outState.putParcelableArrayList(EXTRA_SCHOOLS, new ArrayList<School>(mSchools));
        }

    }

    /**
     * returns the application configuration data retrieved from the web service
     *
     * @return the application configuration data retrieved from the web service
     */
    public AppConfig getAppConfig() {

        return getAppConfigManager().appConfig;
    }

    /**
     * returns the manager holding the application configuration data, creating it if needed
     *
     * @return the manager holding the application configuration data
     */
    public AppConfigManager getAppConfigManager() {

        // Created lazily, so any getter here may be the call that creates the manager.
        if (mAppConfigManager == null) {
            mAppConfigManager = new AppConfigManager();
        }

        return mAppConfigManager;
    }

    /**
     * returns the current school
     *
     * @return the current school
     */
    public School getCurrentSchool() {

        return mCurrentSchool;
    }

    /**
     * returns the current section
     *
     * @return the current section
     */
    public Section getCurrentSection() {

        return mCurrentSection;
    }

    /**
     * returns the current sport
     *
     * @return the current sport
     */
    public Sport getCurrentSport() {

        return mCurrentSport;
    }

    /**
     * finds and returns a school from the list of schools based on the school code provided
     *
     * @param schoolCode - the code to look up a school
     * @return the school found, else the first school with the default code, or null if none matched
     */
    public School getSchoolBySchoolCode(String schoolCode) {

        // Case-insensitive. An exact match wins and ends the loop. Otherwise the first school
        // whose code equals DEFAULT_SCHOOL_CODE is kept as a fallback, and later default-code
        // schools do not replace it. A null schoolCode never matches, so it yields the fallback or
        // null.
        School foundSchool = null;

        if (mSchools != null) {

            for (School school : mSchools) {

                // Schools that are null or have no code are skipped.
                if (school != null && school.getSchoolCode() != null) {

                    if (school.getSchoolCode().equalsIgnoreCase(schoolCode)) {

                        foundSchool = school;
                        break;

                    } else if (foundSchool == null && school.getSchoolCode().equalsIgnoreCase(DEFAULT_SCHOOL_CODE)) {

                        foundSchool = school;

                    }

                }

            }

        }

        return foundSchool;
    }

    /**
     * returns all schools available for the application
     *
     * @return all schools available for the application
     */
    public List<School> getSchools() {
        return mSchools;
    }

    /**
     * returns all schools applicable to the current sport if one is set
     *
     * @return all schools applicable to the current sport
     */
    public List<School> getSchoolsForCurrentSport() {

        // A missing sport or a sport with an empty code falls back to DEFAULT_SPORT_CODE.
        String sportCode = mCurrentSport == null || TextUtils.isEmpty(mCurrentSport.getSportCode()) ? DEFAULT_SPORT_CODE : mCurrentSport.getSportCode();
        return getSchoolsForSportCode(sportCode);
    }

    /**
     * returns all schools applicable to the given sport code
     *
     * @param sportCode - the code of the sport to find schools for
     * @return all schools applicable to the given sport code
     */
    public List<School> getSchoolsForSportCode(String sportCode) {

        // Null and empty codes are treated the same.
        if (TextUtils.isEmpty(sportCode)) {
            sportCode = DEFAULT_SPORT_CODE;
        }

        // Always returns a new list, empty rather than null when nothing matches.
        List<School> schoolsForSport = new ArrayList<>();

        if (getSchools() != null && !getSchools().isEmpty()) {

            Sport sport = getSportBySportCode(sportCode);

            // The result follows the order of the sport's school codes, not the order of mSchools.
            // A code listed twice, or two schools sharing a code, add the same entry more than
            // once.
            if (sport != null && sport.getSchoolCodes() != null && !sport.getSchoolCodes().isEmpty()) {

                // match schools to the ones for the sport
                for (String schoolCode : sport.getSchoolCodes()) {

                    if (schoolCode != null) {

                        for (School school : getSchools()) {

                            if (school != null && schoolCode.equalsIgnoreCase(school.getSchoolCode())) {
                                schoolsForSport.add(school);
                            }

                        }

                    }

                }

            }

        }

        return schoolsForSport;
    }

    /**
     * returns the sport for the sport code
     *
     * @param sportCode - the code for the sport that needs to be retrieved
     * @return the sport for the sport code
     */
    public Sport getSportBySportCode(String sportCode) {

        // Returns the first sport whose code matches case-insensitively, or null when the code or
        // the list is null.
        if (sportCode != null && mSports != null) {

            for (Sport sport : mSports) {

                if (sportCode.equalsIgnoreCase(sport.getSportCode())) {
                    return sport;
                }

            }

        }

        return null;
    }

    /**
     * returns all sports for the application
     *
     * @return all sports for the application
     */
    public List<Sport> getSports() {
        return mSports;
    }

    /**
     * returns the stat mapping data used to describe the stats
     *
     * @return the stat mapping data used to describe the stats
     */
    public List<StatDescriptor> getStatDescriptorList() {

        return mStatDescriptorList;
    }

    /**
     * indicates if the application configuration data from the web service has been received
     *
     * @return true if the application configuration data from the web service has been received, otherwise false
     */
    public boolean isLoadedAppConfig() {

        // Checks the manager's field directly, so a config set through setAppConfig counts as
        // loaded.
        return getAppConfigManager().appConfig != null;
    }

    /**
     * indicates if the application sports data from the web service has been received
     *
     * @return true if the application sports data from the web service has been received, otherwise false
     */
    public boolean isLoadedSports() {

        return mSports != null;
    }

    /**
     * indicates if the stat mapping data from the web service has been received
     *
     * @return true if the stat mapping data from the web service has been received, otherwise false
     */
    public boolean isLoadedStatMappings() {

        return mStatDescriptorList != null;
    }

    /**
     * indicates if the current sport is set
     *
     * @return true if the current sport is set, otherwise false
     */
    public boolean isSetCurrentSport() {

        return mCurrentSport != null;
    }

    /**
     * called to initialize the state data referenced by this class
     *
     * @param savedInstanceState - the saved instance state data to read from
     */
    public void onCreate(Bundle savedInstanceState) {

        // check for any saved state
        if (savedInstanceState != null) {

            // Each restore step catches its own exceptions, so one failing entry does not stop the
            // rest. Bundle getters return null for a missing key, so a list or selection that was
            // null when saved comes back null and replaces any value already held.
            restoreAppConfig(savedInstanceState);
            restoreStatMappings(savedInstanceState);
            restoreSchools(savedInstanceState);
            restoreSports(savedInstanceState);
            // Restoring the sport and the school also writes their codes as persistent properties,
            // sport first and then school.
            restoreCurrentSport(savedInstanceState);
            restoreCurrentSchool(savedInstanceState);
            restoreCurrentSection(savedInstanceState);

        }

    }

    /**
     * called to save the state data referenced by this class
     *
     * @param outState - the saved instance state data to write to
     */
    public void onSaveInstanceState(Bundle outState) {

        // check for any saved state
        if (outState != null) {

            // Keep the save order in step with the restore order in onCreate.
            saveAppConfig(outState);
            saveStatMappings(outState);
            saveSchools(outState);
            saveSports(outState);
            saveCurrentSport(outState);
            saveCurrentSchool(outState);
            saveCurrentSection(outState);

        }

    }

    /**
     * restores the app config from the provided save instance state data
     *
     * @param savedInstanceState - the saved instance state data to read from
     */
    protected void restoreAppConfig(Bundle savedInstanceState) {

        try {

            // The config is stored as a Gson JSON string rather than a Parcelable. If parsing
            // fails, the manager's config is left as it was.
            String appConfigJSON = savedInstanceState.getString(EXTRA_APP_CONFIG);

            if (appConfigJSON != null) {

                Gson gson = new Gson();
                getAppConfigManager().appConfig = gson.fromJson(appConfigJSON, AppConfig.class);
            }

        } catch (Exception e) {
            Log.e(TAG, "ERROR [SLAppState.java] : error restoring app config " + e);
        }

    }

    /**
     * restores the current school from the saved instance state
     *
     * @param savedInstanceState - the saved instance state data to read from
     */
    protected void restoreCurrentSchool(Bundle savedInstanceState) {

        try {

            // Restoring bypasses setCurrentSchool, so the code is persisted even when it has not
            // changed. A null school persists nothing.
            mCurrentSchool = savedInstanceState.getParcelable(EXTRA_CURRENT_SCHOOL);

            // set always to ensure the value is persisted
            if (mCurrentSchool != null) {
                getAppConfigManager().setPersistentProperty("schoolCode", mCurrentSchool.getSchoolCode());
            }

        } catch (Exception e) {
            Log.e(TAG, "ERROR [SLAppState.java] : error restoring current school " + e);
        }

    }

    /**
     * restores the current section from the saved instance state
     *
     * @param savedInstanceState - the saved instance state data to read from
     */
    protected void restoreCurrentSection(Bundle savedInstanceState) {

        try {

            mCurrentSection = savedInstanceState.getParcelable(EXTRA_CURRENT_SECTION);

        } catch (Exception e) {
            Log.e(TAG, "ERROR [SLAppState.java] : error restoring current section " + e);
        }

    }

    /**
     * restores the current sport from the saved instance state
     *
     * @param savedInstanceState - the saved instance state data to read from
     */
    protected void restoreCurrentSport(Bundle savedInstanceState) {

        try {

            // Like the school, this persists the sport code directly without the matching check in
            // setCurrentSport.
            mCurrentSport = savedInstanceState.getParcelable(EXTRA_CURRENT_SPORT);

            // set always to ensure the value is persisted
            if (mCurrentSport != null) {
                getAppConfigManager().setPersistentProperty("sportCode", mCurrentSport.getSportCode());
            }

        } catch (Exception e) {
            Log.e(TAG, "ERROR [SLAppState.java] : error restoring current sport " + e);
        }

    }

    /**
     * restores the list of schools from the saved instance state
     *
     * @param savedInstanceState - the saved instance state data to read from
     */
    protected void restoreSchools(Bundle savedInstanceState) {

        try {

            mSchools = savedInstanceState.getParcelableArrayList(EXTRA_SCHOOLS);

        } catch (Exception e) {
            // On failure mSchools keeps whatever value it had before.
            Log.e(TAG, "ERROR [SLAppState.java] : error restoring schools");
        }

    }

    /**
     * restores the list of sports from the saved instance state
     *
     * @param savedInstanceState - the saved instance state data to read from
     */
    protected void restoreSports(Bundle savedInstanceState) {

        try {

            mSports = savedInstanceState.getParcelableArrayList(EXTRA_SPORTS);

        } catch (Exception e) {
            Log.e(TAG, "ERROR [SLAppState.java] : error restoring sports " + e);
        }

    }

    /**
     * restores the stat mappings from the saved instance state
     *
     * @param savedInstanceState - the saved instance state data to read from
     */
    protected void restoreStatMappings(Bundle savedInstanceState) {

        try {

            mStatDescriptorList = savedInstanceState.getParcelableArrayList(EXTRA_STAT_DESCRIPTOR);

        } catch (Exception e) {
            Log.e(TAG, "ERROR [SLAppState.java] : error restoring stat mappings " + e);
        }

    }

    /**
     * saves the app config
     *
     * @param outState - the bundle data for the bundle to save
     */
    protected void saveAppConfig(Bundle outState) {

        if (getAppConfigManager().appConfig != null) {
            Gson gson = new Gson();
            String appConfigJSON = gson.toJson(getAppConfigManager().appConfig);
            outState.putString(EXTRA_APP_CONFIG, appConfigJSON);
        }

    }

    /**
     * saves the current school
     *
     * @param outState - the bundle data for the bundle to save
     */
    protected void saveCurrentSchool(Bundle outState) {

        if (mCurrentSchool != null) {
            outState.putParcelable(EXTRA_CURRENT_SCHOOL, mCurrentSchool);
        }

    }

    /**
     * saves the current section
     *
     * @param outState - the bundle data for the bundle to save
     */
    protected void saveCurrentSection(Bundle outState) {

        if (mCurrentSection != null) {
            outState.putParcelable(EXTRA_CURRENT_SECTION, mCurrentSection);
        }

    }

    /**
     * saves the current sport
     *
     * @param outState - the bundle data for the bundle to save
     */
    protected void saveCurrentSport(Bundle outState) {

        if (mCurrentSport != null) {
            outState.putParcelable(EXTRA_CURRENT_SPORT, mCurrentSport);
        }

    }

    /**
     * saves the sports
     *
     * @param outState - the bundle data for the bundle to save
     */
    protected void saveSports(Bundle outState) {

        if (mSports != null) {
            outState.putParcelableArrayList(EXTRA_SPORTS, new ArrayList<Sport>(mSports));
        }

    }

    /**
     * saves the stat mappings
     *
     * @param outState - the bundle data for the bundle to save
     */
    protected void saveStatMappings(Bundle outState) {

        if (mStatDescriptorList != null) {
            outState.putParcelableArrayList(EXTRA_STAT_DESCRIPTOR, new ArrayList<StatDescriptor>(mStatDescriptorList));
        }

    }

    /**
     * sets the application configuration data retrieved from the web service
     *
     * @param appConfig - the application configuration data retrieved from the web service to record
     */
    public void setAppConfig(AppConfig appConfig) {

        getAppConfigManager().appConfig = appConfig;
    }

    /**
     * sets the current school for the application
     *
     * @param school - the school to set the application to use
     */
    public void setCurrentSchool(School school) {

        // A null school selects the default school instead, which may itself be null.
        School selectedSchool = school == null ? getSchoolBySchoolCode(SLAppState.DEFAULT_SCHOOL_CODE) : school;
        // The selection counts as unchanged only when the current and new schools both exist and
        // their codes match case-insensitively. In that case nothing is reassigned or persisted.
        boolean hasMatchingSchool = !(mCurrentSchool == null || mCurrentSchool.getSchoolCode() == null || selectedSchool == null || !mCurrentSchool.getSchoolCode().equalsIgnoreCase(selectedSchool.getSchoolCode()));

        if (!hasMatchingSchool) {

            mCurrentSchool = selectedSchool;

            // When no school can be found, the current school becomes null and a null code is
            // persisted.
            String schoolCode = selectedSchool == null ? null : selectedSchool.getSchoolCode();
            getAppConfigManager().setPersistentProperty("schoolCode", schoolCode);

        }

    }

    /**
     * sets the current section for the application
     *
     * @param section - the section to set the application to use
     */
    public void setCurrentSection(Section section) {

        // Sections are compared by id, case-insensitively. A matching id keeps the existing
        // instance.
        boolean hasMatchingSection = !(mCurrentSection == null || mCurrentSection.getId() == null || section == null || !mCurrentSection.getId().equalsIgnoreCase(section.getId()));

        if (!hasMatchingSection) {
            mCurrentSection = section;
        }

    }

    /**
     * sets the current sport for the application
     *
     * @param sport - the sport to set the application to use
     */
    public void setCurrentSport(Sport sport) {

        // Matching is by code, case-insensitively, as for schools.
        boolean hasMatchingSport = !(mCurrentSport == null || mCurrentSport.getSportCode() == null || sport == null || !mCurrentSport.getSportCode().equalsIgnoreCase(sport.getSportCode()));

        // A null sport is ignored and the current sport is kept, unlike setCurrentSchool, which
        // falls back to a default.
        if (sport != null && !hasMatchingSport) {

            mCurrentSport = sport;
            getAppConfigManager().setPersistentProperty("sportCode", sport.getSportCode());

        }

    }

    /**
     * sets all of the schools available to the application
     *
     * @param schools - the schools available to the application
     */
    public void setSchools(List<School> schools) {

        mSchools = schools;
    }

    /**
     * sets all of the sports available to the application
     *
     * @param sports - the sports available to the application
     */
    public void setSports(List<Sport> sports) {

        mSports = sports;
    }

    /**
     * sets the stat mapping data used to describe the stats
     *
     * @param statMappings - the stat mapping data used to describe the stats
     */
    public void setStatDescriptorList(List<StatDescriptor> statMappings) {

        mStatDescriptorList = statMappings;
    }

}
