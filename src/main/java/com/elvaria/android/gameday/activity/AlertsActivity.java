/*
 * Shows the app's settings and alerts screens as a PreferenceActivity whose headers come from XML
 * resources and whose item clicks may open web pages instead of fragments. onCreate reads the
 * alerts flag from app config metadata and this activity's manifest meta-data before calling the
 * superclass, so onBuildHeaders and updateHeaders can hide the alerts header, and getIntent can
 * rewrite the launch intent to show a starting fragment in single-pane mode. mCurrentHeader and
 * mParentHeader track navigation; they survive recreation through the saved state and are cleared
 * by any header switch not made through switchToHeaderLocal. onPostCreate inserts a Toolbar above
 * the list, and the activity listens on the event bus only between onResume and onPause.
 */
package com.elvaria.android.gameday.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.events.BusProvider;
import com.squareup.otto.Subscribe;
import com.elvaria.android.gameday.events.LocationServicesChangedEvent;
import com.elvaria.android.gameday.settings.AlertsPreferenceFragment;
import com.elvaria.android.gameday.settings.EmptyPreferenceFragment;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.Feed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class AlertsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    /**
     * Manifest meta-data keys, read from this activity's entry by getMetaData and from a parent
     * activity's entry by switchToParent.
     */
    private static final String META_DATA_KEY_FRAGMENT_CLASS =
            "com.elvaria.android.gameday.settings.FRAGMENT_CLASS";
    private static final String META_DATA_KEY_PARENT_FRAGMENT_CLASS =
            "com.elvaria.android.gameday.settings.PARENT_FRAGMENT_CLASS";
    private static final String META_DATA_KEY_HEADER_ID =
            "com.elvaria.android.gameday.settings.TOP_LEVEL_HEADER_ID";
    private static final String META_DATA_KEY_PARENT_TITLE =
            "com.elvaria.android.gameday.settings.PARENT_FRAGMENT_TITLE";
    /**
     * Bundle keys under which onSaveInstanceState stores mCurrentHeader and mParentHeader for
     * onCreate to restore.
     */
    private static final String SAVE_KEY_CURRENT_HEADER =
            "com.elvaria.android.gameday.settings.CURRENT_HEADER";
    private static final String SAVE_KEY_PARENT_HEADER =
            "com.elvaria.android.gameday.settings.PARENT_HEADER";
    /**
     * True while a header switch started by this class is running, so the switchToHeader override
     * keeps mCurrentHeader and mParentHeader instead of clearing them.
     */
    private boolean mInLocalHeaderSwitch;
    protected HashMap<Integer, Integer> mHeaderIndexMap = new HashMap<Integer, Integer>();
    /**
     * Set in onCreate from the isAlertsEnabled metadata entry and stays false when config,
     * metadata or the key is missing; it decides whether the alerts header is kept and whether the
     * alert-settings action retitles the toolbar.
     */
    protected boolean mIsAlertsEnabled = false;
    protected Map<String, Object> mMetadata = null;
    /**
     * Only switchToParent assigns this, so onGetInitialHeader and onNewIntent see null until a
     * parent breadcrumb has been followed.
     */
    private PreferenceActivity.Header mFirstHeader;
    private PreferenceActivity.Header mCurrentHeader;
    /**
     * Its fragment field holds an activity class name, which switchToParent turns into a
     * ComponentName and resolves through the package manager.
     */
    PreferenceActivity.Header mParentHeader;
    private int mTopLevelHeaderId;
    /**
     * Fragment class from this activity's meta-data; when set, getStartingFragmentClass returns it
     * ahead of the intent's component.
     */
    private String mFragmentClass;

    private Toolbar mToolbar;

    private boolean mIsAlertSettings = false;
    /**
     * Allowed fragment names for isValidFragment; the static block fills it only on API 11 and
     * above, so below that it stays null.
     */
    private static String[] ENTRY_FRAGMENTS;

    /**
     * Returns the intent to launch for a settings item title, or null if the item has none.
     */
    private Intent getItemIntent(String itemTitle) {
        Feed feed;
        Intent intent = null;
        SLAppState appState = ((GamedayApplication) getApplication()).getAppState();
        AppConfig appConfig = appState.getAppConfig();
        // Without config metadata or a title no item can be resolved, and the null result makes
        // callers fall back to default click handling.
        if (appConfig == null || appConfig.getMetadata() == null || itemTitle == null) {
            return intent;
        }

        // Titles are matched against localized strings, so the text must equal what the header or
        // preference shows; the alerts, feed, version and location titles match but leave the
        // intent null.
        if (itemTitle.equals(getString(R.string.settings_alerts))) {

        } else if (itemTitle.equals(getString(R.string.settings_feed))) {

        } else if (itemTitle.equals(getString(R.string.settings_about_terms))) {
            // The intent is built only when the key exists; otherwise null keeps the default
            // behaviour for this item.
            if (appConfig.getMetadata().containsKey("termsUrl")) {
                intent = new Intent(Intent.ACTION_VIEW);
                feed = new Feed();
                // The metadata URL goes through getPopulatedFeedUrl before parsing. The
                // elvaRiaUrl branch below parses its URL as stored.
                feed.setUrl(appConfig.getMetadata().get("termsUrl").toString());
                intent.setData(Uri.parse(appState.getAppConfigManager().getPopulatedFeedUrl(feed)));
            }

        } else if (itemTitle.equals(getString(R.string.settings_about_privacy))) {
            if (appConfig.getMetadata().containsKey("privacyUrl")) {
                intent = new Intent(Intent.ACTION_VIEW);
                feed = new Feed();
                feed.setUrl(appConfig.getMetadata().get("privacyUrl").toString());
                intent.setData(Uri.parse(appState.getAppConfigManager().getPopulatedFeedUrl(feed)));
            }

        } else if (itemTitle.equals(getString(R.string.settings_faq))) {
            if (appConfig.getMetadata().containsKey("faqUrl")) {
                intent = new Intent(Intent.ACTION_VIEW);
                feed = new Feed();
                feed.setUrl(appConfig.getMetadata().get("faqUrl").toString());
                intent.setData(Uri.parse(appState.getAppConfigManager().getPopulatedFeedUrl(feed)));
            }

        } else if (itemTitle.equals(getString(R.string.settings_labs_home_page))) {
            if (appConfig.getMetadata().containsKey("elvaRiaUrl")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(appConfig.getMetadata().get("elvaRiaUrl").toString()));
            }

        } else if (itemTitle.equals(getString(R.string.settings_about_rate))) {
            // The rate item needs no metadata: it opens the store details page for the id in
            // app_str_google_play_id.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getString(R.string.app_str_google_play_id)));

        } else if (itemTitle.equals(getVersionString())) {

        } else if (itemTitle.equals(getLocationServicesTitle())) {

        }

        return intent;
    }

    /**
     * Title of the Location Services item, including its current state.
     */
    private String getLocationServicesTitle() {
        final String text = getString(R.string.settings_location);
        // The suffix reflects the preference at call time, and ' - Disabled' is used when the
        // preferences or the key are missing or false.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (sharedPreferences != null && sharedPreferences.getBoolean("shared_preference_enable_location_services", false)) {
            return text + " - Enabled";
        } else {
            return text + " - Disabled";
        }
    }


    @TargetApi(11)
    private void getMetaData() {
        try {
            ActivityInfo ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            if (ai == null || ai.metaData == null) {
                return;
            }
            // Check for the toplevel header in the meta-data
            mTopLevelHeaderId = ai.metaData.getInt(META_DATA_KEY_HEADER_ID);
            // Get the fragment class name
            mFragmentClass = ai.metaData.getString(META_DATA_KEY_FRAGMENT_CLASS);

            int parentFragmentTitle = ai.metaData.getInt(META_DATA_KEY_PARENT_TITLE, 0);

            // Get the parent fragment class name
            String fragmentClass = ai.metaData.getString(META_DATA_KEY_PARENT_FRAGMENT_CLASS);
            if (fragmentClass != null) {
                mParentHeader = new PreferenceActivity.Header();
                mParentHeader.fragment = fragmentClass;
                // A zero resource id means no parent title was declared, so the header keeps a
                // null title.
                if (parentFragmentTitle != 0) {
                    mParentHeader.title = getResources().getString(parentFragmentTitle);
                }
            }
        } catch (NameNotFoundException nnfe) {
        }
    }


    /**
     * The manifest fragment class wins; otherwise the launching component's class name is used,
     * unless it is this exact class, where null means there is no starting fragment.
     */
    private String getStartingFragmentClass(Intent intent) {
        if (mFragmentClass != null) return mFragmentClass;

        String intentClass = intent.getComponent().getClassName();
        if (intentClass.equals(getClass().getName())) return null;

        return intentClass;
    }


    /**
     * Builds e.g. '<version label>: 2.1 (45) - What's New' from versionName and versionCode; on a
     * failed lookup it returns null, which getItemIntent's equals never matches.
     */
    private String getVersionString() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName + " (" + pInfo.versionCode + ")";
            return getString(R.string.settings_app_version) + ": " + version + " - What's New";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called from onPostCreate once mToolbar exists; the toolbar gets the alerts title only for
     * the alert-settings action with alerts enabled.
     */
    private void initActionbar() {
        String actionString = getIntent().getAction();
        if (mToolbar != null) {
            mToolbar.setEnabled(true);
        }

        if (mIsAlertsEnabled && actionString != null && actionString.equals(getString(R.string.sl_intent_action_alert_settings))) {
            mIsAlertSettings = true;
            if (mToolbar != null) {
                mToolbar.setTitle(getString(R.string.settings_alerts));
                mToolbar.invalidate();
            }
        }
    }

    /**
     * One screen view per onCreate when tracking is on and the intent has extras; a true
     * alert_setting_user_initiated extra reports user navigation, a false or missing one reports
     * app launch.
     */
    private void sendAnalytics() {
        if (getResources().getBoolean(R.bool.tracking_enabled)) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().getExtras().getBoolean("alert_setting_user_initiated")) {
                    AnalyticsUtil.sendAnalyticsScreenView("Notifications - User Navigation", null);
                } else {
                    AnalyticsUtil.sendAnalyticsScreenView("Notifications - App Launch", null);
                }
            }
        }
    }

    /**
     * Runs after super.onCreate and after the saved headers are restored, so the breadcrumbs
     * reflect the restored state; the parent breadcrumb click goes through switchToParent.
     */
    private void setupPanes(Bundle savedInstanceState) {
        if (!onIsHidingHeaders() && onIsMultiPane()) {
            setTitle(R.string.sl_activity_title_settings);
        }

        if (savedInstanceState != null && mCurrentHeader != null) {
            showBreadCrumbs(mCurrentHeader.title, null);

        }
        if (mParentHeader != null) {
            setParentTitle(mParentHeader.title, null, new View.OnClickListener() {
                public void onClick(View v) {
                    switchToParent(mParentHeader.fragment);
                }
            });
        }

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Raises mInLocalHeaderSwitch only for the duration of switchToHeader, so the navigation
     * fields assigned just before survive the switch.
     */
    private void switchToHeaderLocal(PreferenceActivity.Header header) {
        mInLocalHeaderSwitch = true;
        switchToHeader(header);
        mInLocalHeaderSwitch = false;
    }

    /**
     * Builds a header from the parent activity's meta-data and label, makes it both current and
     * first, switches to it, then replaces mParentHeader with that activity's own parent so
     * repeated breadcrumb clicks walk up the chain.
     */
    final void switchToParent(String className) {
        final ComponentName cn = new ComponentName(this, className);
        try {
            PackageManager pm = getPackageManager();
            ActivityInfo parentInfo = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
            if (parentInfo != null && parentInfo.metaData != null) {
                String fragmentClass = parentInfo.metaData.getString(META_DATA_KEY_FRAGMENT_CLASS);
                CharSequence fragmentTitle = parentInfo.loadLabel(pm);
                PreferenceActivity.Header header = new PreferenceActivity.Header();
                header.fragment = fragmentClass;
                header.title = fragmentTitle;
                mCurrentHeader = header;
                mFirstHeader = header;
                switchToHeaderLocal(header);
                // Built after the switch so the override cannot clear it; when no grandparent is
                // declared its fragment is null.
                mParentHeader = new PreferenceActivity.Header();
                mParentHeader.fragment = parentInfo.metaData.getString(META_DATA_KEY_PARENT_FRAGMENT_CLASS);
                int parentTitle = parentInfo.metaData.getInt(META_DATA_KEY_PARENT_TITLE, 0);
                if (parentTitle != 0) {
                    mParentHeader.title = getResources().getString(parentTitle);
                }
            }
        } catch (NameNotFoundException nnfe) {
            return;
        }
    }

    private void updateHeaders(List<PreferenceActivity.Header> target) {
        mHeaderIndexMap.clear();

        //-----------------------------
        // Remove the alerts header when alerts are disabled
        //-----------------------------
        SLAppState state = ((GamedayApplication) getApplication()).getAppState();
        AppConfig appConfig = state.getAppConfig();

        // The index advances only when nothing is removed, so the element that shifts into a
        // removed slot is still checked and every alerts header is dropped.
        for (int ii = 0; ii < target.size(); ) {
            if ((int) target.get(ii).id == R.id.pref_header_alerts
                    && !mIsAlertsEnabled) {
                target.remove(ii);
                continue;
            }
            ii++;
        }
    }

    @Override
    public Intent getIntent() {
        Intent superIntent = super.getIntent();
        String fragmentClass = getStartingFragmentClass(superIntent);
        if (fragmentClass == null || onIsMultiPane()) {
            return superIntent;
        }
        Intent modIntent = new Intent(superIntent);
        modIntent.putExtra(EXTRA_SHOW_FRAGMENT, fragmentClass);
        Bundle args = superIntent.getExtras();
        if (args != null) {
            args = new Bundle(args);
        } else {
            args = new Bundle();
        }
        args.putParcelable("intent", superIntent);
        modIntent.putExtra(EXTRA_SHOW_FRAGMENT_ARGUMENTS, args);
        return modIntent;
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // A fragment name is accepted only when it exactly equals an entry of ENTRY_FRAGMENTS.
        for (int i = 0; i < ENTRY_FRAGMENTS.length; i++) {
            if (ENTRY_FRAGMENTS[i].equals(fragmentName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBuildHeaders(List<PreferenceActivity.Header> target) {
        // Any intent other than the alert-settings action loads the full settings headers; that
        // action loads the alerts headers only in multi-pane, leaving the list empty in single
        // pane.
        if (getIntent() == null || getIntent().getAction() == null || !getIntent().getAction().equals(getString(R.string.sl_intent_action_alert_settings))) {
            loadHeadersFromResource(R.xml.sl_settings_headers, target);
            updateHeaders(target);

        } else {

            if (getIntent().getAction().equals(getString(R.string.sl_intent_action_alert_settings)) && onIsMultiPane()) {
                loadHeadersFromResource(R.xml.sl_alerts_headers, target);
                updateHeaders(target);
            }
        }
    }

    @Override
    public Intent onBuildStartFragmentIntent(String fragmentName, Bundle args, int titleRes, int shortTitleRes) {
        // Fragment launches are sent to AlertsActivity itself, so the subclass also opens its
        // fragments in the base class.
        Intent intent = super.onBuildStartFragmentIntent(fragmentName, args, titleRes, shortTitleRes);
        intent.setClass(this, AlertsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Multi-pane on API 11+ asks for the alerts fragment; getIntent returns the real launch
        // intent in multi-pane, so the extra lands on it before super.onCreate reads it.
        if (Build.VERSION.SDK_INT >= 11
                && onIsMultiPane()) {
            getIntent().putExtra(EXTRA_SHOW_FRAGMENT, AlertsPreferenceFragment.class.getName());
        }
        // Meta-data and the alerts flag must be in place before super.onCreate, which builds the
        // header list through onBuildHeaders.
        getMetaData();

        SLAppState state = ((GamedayApplication) getApplication()).getAppState();
        AppConfig appConfig = state.getAppConfig();

        if (appConfig != null) {
            mMetadata = appConfig.getMetadata();
        }

        if (mMetadata != null) {
            // The stored value is cast to boolean; a missing key gives false.
            mIsAlertsEnabled = (mMetadata.containsKey("isAlertsEnabled")) ? (boolean) mMetadata.get("isAlertsEnabled") : false;
        }

        // Keeps the override from clearing navigation fields during any header switch the
        // superclass makes while creating.
        mInLocalHeaderSwitch = true;
        super.onCreate(savedInstanceState);
        mInLocalHeaderSwitch = false;

        // Restored after super.onCreate so the saved values replace whatever header switching
        // during creation left behind.
        if (savedInstanceState != null) {
            mCurrentHeader = savedInstanceState.getParcelable(SAVE_KEY_CURRENT_HEADER);
            mParentHeader = savedInstanceState.getParcelable(SAVE_KEY_PARENT_HEADER);
        }

        sendAnalytics();
        setupPanes(savedInstanceState);
    }

    @Override
    public Header onGetInitialHeader() {
        // Uses super.getIntent to see the raw launch component; with a starting fragment it builds
        // a header titled with the activity title, passes the intent extras as arguments and
        // records it as current.
        String fragmentClass = getStartingFragmentClass(super.getIntent());
        PreferenceActivity.Header header = null;
        if (fragmentClass != null) {
            header = new PreferenceActivity.Header();
            header.fragment = fragmentClass;
            header.title = getTitle();
            header.fragmentArguments = getIntent().getExtras();
            mCurrentHeader = header;
        } else {
            header = mFirstHeader;
        }
        return header;
    }


    @Override
    public void onHeaderClick(PreferenceActivity.Header header, int position) {
        // A header whose title maps to an intent opens that page; any other header, or one without
        // a title, gets the default fragment switch.
        if (header.getTitle(getResources()) != null) {
            String title = header.getTitle(getResources()).toString();
            Intent action = getItemIntent(title);
            if (action == null) {
                super.onHeaderClick(header, position);
            } else {
                startActivity(action);
            }
        } else {
            super.onHeaderClick(header, position);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Clears the checked row after default handling; with alerts enabled in multi-pane the
        // first row is checked again.
        getListView().setItemChecked(position, false);

        if (mIsAlertsEnabled && isMultiPane()) {
            getListView().setItemChecked(0, true);
        }
    }

    @Subscribe
    public void onLocationServicesChangedEvent(LocationServicesChangedEvent event) {
        // Rebuilds the header list when location services change; events arrive only while
        // registered on the bus between onResume and onPause.
        invalidateHeaders();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Unless launched from history, reset to the original fragment
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            // The first header is reselected only in multi-pane with visible headers and after
            // mFirstHeader was set; the list always scrolls back to the top.
            if (mFirstHeader != null && !onIsHidingHeaders() && onIsMultiPane()) {
                switchToHeaderLocal(mFirstHeader);
            }
            getListView().setSelectionFromTop(0, 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The action bar's home item behaves like Back.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    //----------------------------
    //	Explicitely add Toolbar to
    //	manage Toolbar widget look
    //----------------------------
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        View list = findViewById(android.R.id.list);
        // Climbs three parents from the list to reach the root, so this relies on the framework's
        // preference layout nesting the list that deep inside a LinearLayout.
        LinearLayout root = (LinearLayout) list.getParent().getParent().getParent();

        mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.sl_toolbar, root, false);
        // Index 0 puts the toolbar above the list; its navigation click finishes the activity
        // instead of stepping back through fragments.
        root.addView(mToolbar, 0);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs only now because mToolbar is null until inflated above.
        initActionbar();
    }

    //--------------------------------
    // Handle Settings List Item Click
    //--------------------------------
    @Override
    public boolean onPreferenceClick(Preference pref) {
        String title = pref.getTitle().toString();
        Intent action = null;

        // Returning true marks the click handled once an intent starts; false lets the
        // preference's own behaviour run.
        if ((action = getItemIntent(title)) != null) {
            startActivity(action);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Paired with the registration in onResume, so the next resume can register again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        BusProvider.getInstance().register(this);

        // Headers are rebuilt on each resume so the alerts filter and titles follow the current
        // state.
        invalidateHeaders();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null headers are not written, so the getParcelable calls in onCreate return null for
        // them.
        if (mCurrentHeader != null) {
            outState.putParcelable(SAVE_KEY_CURRENT_HEADER, mCurrentHeader);
        }
        if (mParentHeader != null) {
            outState.putParcelable(SAVE_KEY_PARENT_HEADER, mParentHeader);
        }
    }

    @Override
    public void switchToHeader(PreferenceActivity.Header header) {
        // A switch not made through switchToHeaderLocal, such as a user picking a header, drops
        // the breadcrumb state before the switch.
        if (!mInLocalHeaderSwitch) {
            mCurrentHeader = null;
            mParentHeader = null;
        }
        super.switchToHeader(header);
    }

    static {
        // Below API 11 ENTRY_FRAGMENTS stays null.
        if (Build.VERSION.SDK_INT >= 11) {
            ENTRY_FRAGMENTS = new String[]{
                    EmptyPreferenceFragment.class.getName(),
                    AlertsPreferenceFragment.class.getName()
            };
        }
    }

    /**
     * Adds nothing; onBuildStartFragmentIntent still routes its fragment launches to
     * AlertsActivity.
     */
    public static class AlertsSettingsActivity extends AlertsActivity {
    }
}
