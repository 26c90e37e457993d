package com.elvaria.android.gameday;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.elvaria.android.application.SLApplication;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.model.SchoolColors;
import com.elvaria.android.gameday.model.Sponsors;
import com.elvaria.android.gameday.testcomponent.AndroidModule;
import com.elvaria.android.gameday.testcomponent.ApplicationComponent;
import com.elvaria.android.gameday.testcomponent.DaggerApplicationComponent;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.schedule.Tag;
import com.elvaria.android.networking.config.AppConfigManager;
import com.elvaria.android.networking.volley.SLVolley;
import com.facebook.FacebookSdk;
import com.twitter.sdk.android.core.AppSession;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The gameday application: starts the shared services (Volley, analytics, Facebook), builds the
 * injection component and fills the template values that the config and feed URLs use. It also
 * holds the feeds and selections the screens share while the process lives.
 */
public class GamedayApplication extends SLApplication {

    /**
     * Template variable for the host (and port) of the config server. Its value is the
     * "config_host" preference, or the config_host string resource when that is not set.
     */
    public static final String CONFIG_HOST_PROPERTY_NAME = "configHost";
    public static final String CONFIG_HOST_PREFERENCE_NAME = "config_host";

    public ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);

    private ApplicationComponent mComponent;
    private Sponsors mSponsorsList;
    private SchoolColors mSchoolColorsList;
    private String mFacebookToken;
    private String mSelectedEventId;
    private String mSelectedScheduleEventId;
    private Tag mSelectedEventTag;
    private AppSession mTwitterAppSession;

    @Override
    public void onCreate() {
        super.onCreate();
        SLVolley.init(this);
        AnalyticsUtil.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        mComponent = DaggerApplicationComponent.builder().androidModule(new AndroidModule(this)).build();
        setTemplateProperties();

        // Every process start is a new launch: MainActivity counts it for the rate/review dialog
        // and skips the forced-config check on it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(MainActivity.INITIAL_LAUNCH_FLAG, true).commit();
    }

    /**
     * Persistent template values of the config manager. The environment and its suffix come from
     * the settings' environment toggle, falling back to the default environment.
     */
    private void setTemplateProperties() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppConfigManager manager = getAppState().getAppConfigManager();
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        manager.setPersistentProperty(CONFIG_HOST_PROPERTY_NAME, preferences.getString(CONFIG_HOST_PREFERENCE_NAME, getString(R.string.config_host)));
        manager.setPersistentProperty(AppConfigManager.APP_CODE_PROPERTY_NAME, getString(R.string.app_code));
        manager.setPersistentProperty(AppConfigManager.ENVIRONMENT_PROPERTY_NAME,
                preferences.getString(AppConfigManager.ENVIRONMENT_PREFERENCE_NAME, getString(R.string.default_environment)));
        manager.setPersistentProperty(AppConfigManager.ENVIRONMENT_SUFFIX_PROPERTY_NAME,
                preferences.getString(AppConfigManager.ENVIRONMENT_SUFFIX_PREFERENCE_NAME, getString(R.string.default_environment_suffix)));
        manager.setPersistentProperty(AppConfigManager.ENVIRONMENT_PLATFORM_NAME, "android");
        manager.setPersistentProperty(AppConfigManager.MAJOR_VERSION_PROPERTY_NAME, getMajorVersion(versionName));
        manager.setPersistentProperty(AppConfigManager.MINOR_VERSION_PROPERTY_NAME, getMinorVersion(versionName));
        manager.setPersistentProperty(AppConfigManager.ANDROID_DEVICE_RESOLUTION, getResolutionName());
        manager.setPersistentProperty(AppConfigManager.PRERELEASE_ENABLED, getString(R.string.prerelease_support));
    }

    private String getResolutionName() {
        int density = getResources().getDisplayMetrics().densityDpi;
        if (density <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (density <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (density <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (density <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (density <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    public ApplicationComponent component() {
        return mComponent;
    }

    /**
     * The app config URL: the url_fully_templetized_config resource with the template values
     * filled in. The template values are read again first, so a changed config host applies.
     */
    public String getConfigUrl() {
        setTemplateProperties();
        return getPopulatedTempletizedUrl(getString(R.string.url_fully_templetized_config));
    }

    public String getPopulatedTempletizedUrl(String url) {
        return getAppState().getAppConfigManager().getPopulatedFeedUrl(url);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The sections of the current sport (the "default" sections without one).
     */
    public List<Section> getSectionList() {
        return getAppState().getAppConfigManager().getSectionsForSport(getAppState().getCurrentSport());
    }

    /**
     * Records that a run of the current version completed under the given prefix, for example
     * "whats_new_shown_2.1".
     */
    public void setRunComplete(String prefix) {
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(prefix + versionName, true).commit();
    }

    public Sponsors getSponsorsList() {
        return mSponsorsList;
    }

    public void setSponsorsList(Sponsors sponsorsList) {
        mSponsorsList = sponsorsList;
    }

    public SchoolColors getSchoolColorsList() {
        return mSchoolColorsList;
    }

    public void setSchoolColorsList(SchoolColors schoolColorsList) {
        mSchoolColorsList = schoolColorsList;
    }

    public String getFacebookToken() {
        return mFacebookToken;
    }

    public void setFacebookToken(String facebookToken) {
        mFacebookToken = facebookToken;
    }

    public String getSelectedEventId() {
        return mSelectedEventId;
    }

    public void setSelectedEventId(String selectedEventId) {
        mSelectedEventId = selectedEventId;
    }

    public String getSelectedScheduleEventId() {
        return mSelectedScheduleEventId;
    }

    public void setSelectedScheduleEventId(String selectedScheduleEventId) {
        mSelectedScheduleEventId = selectedScheduleEventId;
    }

    public Tag getSelectedEventTag() {
        return mSelectedEventTag;
    }

    public void setSelectedEventTag(Tag selectedEventTag) {
        mSelectedEventTag = selectedEventTag;
    }

    public AppSession getTwitterAppSession() {
        return mTwitterAppSession;
    }

    public void setTwitterAppSession(AppSession twitterAppSession) {
        mTwitterAppSession = twitterAppSession;
    }
}
