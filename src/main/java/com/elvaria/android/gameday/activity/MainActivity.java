/*
 * Runs the main game-day screen: a five-slot tab bar built from the config's "default" sections, a
 * content fragment swapped on each section event, and event, media and live-media feeds kept
 * loaded for the selected sport. It also schedules first-run dialogs and interstitials from config
 * metadata and preferences, moves playing video into a picture-in-picture player on navigation,
 * and drives a floating audio button from the audio service's broadcasts. Static nested listeners
 * hold the activity as outer and write its shared fields. onResume registers the bus subscribers
 * and receivers that onPause removes; config-dependent loads wait for onConfigDataReady.
 */
package com.elvaria.android.gameday.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ooyala.android.OoyalaPlayer;
import com.ooyala.android.OoyalaPlayerLayout;
import com.ooyala.android.PlayerDomain;
import com.ooyala.android.imasdk.OoyalaIMAManager;
import com.ooyala.android.item.Stream;
import com.ooyala.android.ui.OoyalaPlayerLayoutController;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.state.event.ExperienceSectionClickEvent;
import com.elvaria.android.application.state.event.NavigationBus;
import com.elvaria.android.application.state.event.SectionSelectedEvent;
import com.elvaria.android.application.state.event.SettingsSectionClickEvent;
import com.elvaria.android.application.state.event.SportSelectedEvent;
import com.elvaria.android.application.state.event.WebSectionClickEvent;
import com.elvaria.android.application.state.event.ZosInboxSectionClickEvent;
import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.events.BusProvider;
import com.elvaria.android.gameday.events.ChampionshipGameSelectedEvent;
import com.elvaria.android.gameday.events.CloseAppEvent;
import com.elvaria.android.gameday.events.EventUpdateEvent;
import com.elvaria.android.gameday.events.LiveMediaUpdatedEvent;
import com.elvaria.android.gameday.events.LocationServicesChangedEvent;
import com.elvaria.android.gameday.events.MediaEventsUpdateEvent;
import com.elvaria.android.gameday.events.RefreshRequestEvent;
import com.elvaria.android.gameday.events.SponsorLoadedEvent;
import com.elvaria.android.gameday.events.StatDescriptorsLoadedEvent;
import com.elvaria.android.gameday.events.TicketsLinkClickedEvent;
import com.elvaria.android.gameday.events.TwitterAuthenticatedEvent;
import com.elvaria.android.gameday.events.TwitterUserLoginEvent;
import com.elvaria.android.gameday.feed.EventFeedLoader;
import com.elvaria.android.gameday.feed.LiveMediaFeedLoader;
import com.elvaria.android.gameday.feed.MediaEventsFeedLoader;
import com.elvaria.android.gameday.fragment.FanGuideListFragment;
import com.elvaria.android.gameday.fragment.GameCenterFragment;
import com.elvaria.android.gameday.fragment.GameDayGoogleMapFragment;
import com.elvaria.android.gameday.fragment.GameDayMoreFragment;
import com.elvaria.android.gameday.fragment.GameDaySocialFragment;
import com.elvaria.android.gameday.fragment.GamedayBracketFragment;
import com.elvaria.android.gameday.fragment.GamedayMediaFragment;
import com.elvaria.android.gameday.fragment.NavigationStateFragment;
import com.elvaria.android.gameday.fragment.ScheduleDetailFragment;
import com.elvaria.android.gameday.fragment.ScoresAndSchedulesFragment;
import com.elvaria.android.gameday.gimbal.GimbalDialogFragment;
import com.elvaria.android.gameday.gimbal.SLGimbalFactory;
import com.elvaria.android.gameday.model.SchoolColors;
import com.elvaria.android.gameday.model.SponsorItem;
import com.elvaria.android.gameday.model.Sponsors;
import com.elvaria.android.gameday.model.TabSection;
import com.elvaria.android.gameday.observer.SLOnClickListener;
import com.elvaria.android.gameday.services.GameDayAudioService;
import com.elvaria.android.gameday.utils.AdUtil;
import com.elvaria.android.gameday.utils.AlertUtils;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.gameday.utils.ColorUtils;
import com.elvaria.android.gameday.utils.CroutonUtils;
import com.elvaria.android.gameday.utils.HeaderType;
import com.elvaria.android.gameday.utils.IntentUtils;
import com.elvaria.android.gameday.utils.Version;
import com.elvaria.android.gameday.view.AudioStatusView;
import com.elvaria.android.gameday.view.DraggableOoyalaPlayerView;
import com.elvaria.android.gameday.view.ParallaxViewPager;
import com.elvaria.android.gameday.view.RateReviewDialog;
import com.elvaria.android.gameday.view.UpdateDialog;
import com.elvaria.android.gameday.view.WelcomeDialog;
import com.elvaria.android.gameday.view.WhatsNewDialog;
import com.elvaria.android.gameday.zos.LocationServicesOptInDialog;
import com.elvaria.android.media.ooyala.SLStreamSelector;
import com.elvaria.android.media.service.IAudioService;
import com.elvaria.android.media.util.AssetUtils;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.model.appconfig.Section;
import com.elvaria.android.model.media.Media;
import com.elvaria.android.model.media.MediaEvents;
import com.elvaria.android.model.media.MediaStream;
import com.elvaria.android.model.schedule.Event;
import com.elvaria.android.model.schedule.Tag;
import com.elvaria.android.navigation.activity.SportSelectorActivity;
import com.elvaria.android.networking.feed.SLFeedLoader;
import com.elvaria.android.utils.ActionbarIconResizeTransformation;
import com.elvaria.android.utils.NavigationUtils;
import com.elvaria.android.gameday.events.PlayAudioEvent;
import com.elvaria.android.gameday.zos.ZosInboxActivity;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.networking.feed.SLFeedLoaderHandler;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.AppSession;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AnalyticsSession;
import unnamed.IdentityData;
import unnamed.LocationFix2;
import unnamed.SupportHelper;
import unnamed.ZdaCallback;
import unnamed.ZdaClient2;
import unnamed.ZdaClientFactory;

public class MainActivity extends SportSelectorActivity implements SLOnClickListener.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Tag under which initFragments commits the content fragment; the home button looks the
     * fragment up by this tag to tell whether a schedule detail page is showing.
     */
    public static final String TAG_CONTENT_CONTAINER = "content_fragment";
    /**
     * Tag of the headless NavigationStateFragment; it is added once and later found by this tag in
     * onTabSelected and getNavigationStateFragment.
     */
    public static final String TAG_NAVIGATION_STATE_FRAGMENT = "navigation_state_fragment";
    /**
     * Not a stored preference key: it is the selector passed to shouldShowDialog, as are
     * FORCE_UPDATE_KEY and UPGRADE_AVAILABLE_KEY below.
     */
    public static final String WELCOME_SCREEN_KEY = "welcome_screen_key";
    /**
     * Metadata keys in the app config. isUpdateAvailable treats a version key as usable only when
     * its matching message key is also present.
     */
    public static final String UPGRADE_REQUIRED_MESSAGE_KEY = "androidAppUpgradeRequiredMessage";
    public static final String UPGRADE_OPTIONAL_MESSAGE_KEY = "androidAppUpgradeOptionalMessage";
    public static final String FORCE_UPDATE_KEY = "force_update";
    public static final String UPGRADE_AVAILABLE_KEY = "update_available";
    /**
     * Version strings under these two keys are compared with the installed versionName through the
     * Version class.
     */
    public static final String LATEST_VERSION_KEY = "androidAppLatestVersion";
    public static final String MINIMUM_VERSION_KEY = "androidAppMinimumVersion";
    /**
     * This key holds a number (read as a Double) that isOSSupported compares with
     * Build.VERSION.SDK_INT; the key after it holds the text shown when the device is below it.
     */
    public static final String OS_MINIMUM_KEY = "androidSystemMinimumVersion";
    public static final String OS_MINIMUM_KEY_MESSAGE = "androidSystemUpgradeRequiredMessage";
    /**
     * Preference holding the versionName recorded when the welcome or what's-new dialog last ran;
     * shouldShowDialog compares it with the current version.
     */
    public static final String VERSION_STRING_KEY = "version_string_key";
    /**
     * Only the presence of this preference is checked, never its value.
     */
    public static final String SHARED_PREFERENCE_HAS_SEEN_WELCOME = "shared_preference_has_seen_welcome";

    /**
     * Keys in the saved instance bundle, written by onSaveInstanceState and read back in
     * restoreSavedInstanceState to re-show the dialog that was open.
     */
    public static final String EXTRA_WELCOME_DIALOG_SHOWING = "extra_welcome_dialog_showing";
    public static final String EXTRA_WELCOME_DIALOG_CUR_PAGE = "extra_welcome_dialog_cur_page";
    public static final String EXTRA_WHATS_NEW_DIALOG_SHOWING = "extra_whats_new_dialog_showing";
    public static final String EXTRA_WHATS_NEW_DIALOG_CUR_PAGE = "extra_whats_new_dialog_cur_page";
    public static final String EXTRA_RATE_REVIEW_DIALOG_SHOWING = "extra_rate_review_dialog_showing";
    public static final String EXTRA_UPDATE_DIALOG_SHOWING = "extra_update_dialog_showing";
    public static final String EXTRA_LOCATION_SERVICES_DIALOG_SHOWING = "extra_zos_dialog_showing";
    public static final String EXTRA_INTERSTITIAL_AD_SHOWING = "extra_interstitial_ad_showing";

    /**
     * Property names requested from the ZOS agent; the reply comes back as "name=value" and
     * ZDAEventHandler.onComplete matches the name part against these constants.
     */
    public static final String EXTRA_ZOS_GUID_PROPERTY = "guid";
    public static final String EXTRA_ZOS_INBOX_URL_PROPERTY = "serverInboxUrl";

    /**
     * Preferences for the interstitial schedule: the time of the last interstitial in milliseconds
     * and how many have been shown. onCreate resets them to now and 0 on every launch.
     */
    public static final String SHARED_PREFERENCE_LAST_INTERSTITIAL_KEY = "shared_preferences_last_interstitial_key";
    public static final String SHARED_PREFERENCE_INTERSTITIAL_COUNT_KEY = "shared_preferences_interstitial_count_key";

    /**
     * Metadata keys whose values are intervals in seconds, read as Double; the first one applies
     * while the count is 0, the second after that.
     */
    public static final String FIRST_INTERSTITIAL_IN_SECONDS = "firstInterstitialInSeconds";
    public static final String OTHER_INTERSTITIAL_IN_SECONDS = "otherInterstitialInSeconds";

    /**
     * Set to true each time showWhatsNewDialog runs.
     */
    public static final String SHOULD_SHOW_ALERTS_WHEN_WHATS_NEW_DISMISSED = "should_show_alerts_when_whats_new_dismissed";

    /**
     * Preference run counter used by showRateReviewDialog; the flag after it records that the user
     * has answered the rate dialog.
     */
    public static final String SHOW_RATE_REVIEW_DIALOG_KEY = "show_rate_review_dialog_key";
    public static final String RATE_REVIEW_SELECTION_HAS_BEEN_MADE = "rate_review_selection_has_been_made";

    /**
     * Metadata keys whose values are display tags; the tag value with "AppIcon" appended is a
     * further metadata key holding the action bar icon URL for that game.
     */
    public static final String CHAMPIONSHIP_TAG = "championship_tag";
    public static final String PLAYOFF_TAG_1 = "playoff_tag_1";
    public static final String PLAYOFF_TAG_2 = "playoff_tag_2";

    /**
     * Preference flag: when it is true, onConfigDataReady counts one run for the rate dialog and
     * clears it, and onStart skips the forced config check.
     */
    public static final String INITIAL_LAUNCH_FLAG = "initial_launch_flag";

    /**
     * Metadata key for the audio ping interval, read in playAudioStream.
     */
    private static final String METADATA_PING_INTERVAL = "audioPingInterval";

    /**
     * The section that was current before the last change; initFragments passes it to the bracket
     * fragment and uses it to spot a switch back from the audio section.
     */
    private Section mPreviouslySelectedSection = null;
    /**
     * When the current section is "audio", onPause saves this section instead, so the next launch
     * reopens the section shown before audio.
     */
    public Section mLiveAudioPreviousSection = null;

    public Event mEvent ;
    /**
     * The featured event from the last EventUpdateEvent flagged as featured; loadEvent compares
     * its id with a pending schedule event id.
     */
    public Event mFeaturedEvent ;
    private List<Event> liveMediaEvents;

    /**
     * isStartingNextAudioStream is set by startNextAudioStream and cleared by
     * LiveAudioStatusReceiver when the service reports state 0. isLandingPage is true only on a
     * fresh start, so the first tab selection is reported to analytics as the landing view.
     * sendAnalytics comes from a boolean resource.
     */
    boolean isStartingNextAudioStream, isLandingPage, sendAnalytics;
    /**
     * The audio request from the last PlayAudioEvent; playAudioStream reads all three and does
     * nothing while audioId or audioMedia is null.
     */
    String audioId;
    EventWrapper audioEvent;
    Media audioMedia;

    /**
     * Embed code of the video now playing; stopVideo empties it and showPipPlayer reloads it into
     * the floating player.
     */
    public String mPlayingUid;
    /**
     * Ooyala partner code, domain and ad set code, filled from config metadata in onCreate only
     * when all four Ooyala keys are present.
     */
    public String mPcode;
    public String mAdsetCode;
    public String mDomain;
    public OoyalaIMAManager mOoyalaIMAManager;
    public OoyalaPlayer mPlayer;
    public View mPlayingView;
    /**
     * -1 means no schedule card or list tab is remembered; onSportSelectedEvent resets both to -1.
     */
    private int mSelectedScheduleCardPosition = -1;
    private int mSelectedScheduleListTab = -1;
    private int playbackState;

    public OoyalaPlayerLayoutController mOoyalaPlayerLayoutController;
    public OoyalaPlayerLayout mPipPlayerLayout;
    public DraggableOoyalaPlayerView mDraggableOoyalaPlayerView;
    public boolean hasShownPip = false;
    /**
     * Records that a rotation to landscape put the player into fullscreen, so a rotation back to
     * portrait leaves only a fullscreen it set itself.
     */
    public boolean fullscreenSetOnRotation = false;
    /**
     * Set in onCreateOptionsMenu; refreshContent reads items from it, so the menu has to exist
     * before a refresh runs.
     */
    public Menu mOptionsMenu;

    /**
     * The handler is created with the activity, while zdaService is only created when the
     * enable_zos_sdk resource is true. mZosToken and mIsZosAuthenticated are set when the agent
     * finishes authenticating; mDeviceGuid and mInboxUrl collect the two inbox properties until
     * both have arrived.
     */
    ZDAEventHandler mZdaEventHandler = new ZDAEventHandler(this);
    ZdaClient2 zdaService = null;
    String mZosToken = null;
    boolean mIsZosAuthenticated = false;
    String mZosItemTitle;
    String mDeviceGuid;
    String mInboxUrl;

    SharedPreferences preferences;

    private MediaEventsFeedLoader mMediaEventsFeedLoader;
    private MediaEvents mMediaEvents;
    private EventFeedLoader mEventFeedLoader;
    private LiveMediaFeedLoader liveMediaFeedLoader;
    private ProgressDialog mProgressDialog;
    private Dialog mErrorDialog;

    private boolean mIsLoadingFeed = false;
    /**
     * When true, the menu shows the new-content item instead of the refresh item.
     */
    public boolean showNewPostsIcon;

    /**
     * One-shot flag: onEventUpdated sets the championship action bar icon from the stored tag only
     * on the first update, then clears it.
     */
    private boolean mShouldSetIcon = true;

    InterstitialAd mInterstitialAd;
    private Dialog mUpdateDialog = null;
    private Dialog mRateReviewDialog = null;
    private Fragment mCurrentFragment = null;
    private WelcomeDialog mWelcomeDialog;
    private WhatsNewDialog mWhatsNewDialog;
    private LocationServicesOptInDialog mLocationServicesDialog;
    private TabLayout mTabLayout;

    /**
     * Insertion order equals tab position, so the position of a page among the values is its tab
     * index; getIndexFromTab and getTabFromIndex both rely on this.
     */
    private LinkedHashMap<Section, TabSection.Page> mSectionTabMap;

    private SponsorFeedLoadHandler mSponsorFeedLoadHandler;
    private FacebookTokenFeedLoadHandler mFacebookTokenFeedLoadHandler;
    private SchoolColorsFeedLoadHandler mSchoolColorsFeedLoadHandler;
    private SportSelectorAdCallback mSpotSelectorAdCallback;

    private ShareActionProvider mShareActionProvider;
    /**
     * Run count at which the rate and review dialog appears, from an integer resource.
     */
    private int NUMBER_OF_STARTS_TO_SHOW_RATE_REVIEW_DIALOG;

    /**
     * Set true by BannerAdListener once any banner has loaded.
     */
    boolean mHasSeenAd = false;
    /**
     * Time in milliseconds of the last banner request from showNoListViewBanner, shared by every
     * container so requests are at least 3000 ms apart.
     */
    private long mLastNoListViewBannerPublish = 0;

    /**
     * Stays true once an intent carried "extra_from_notification", until incrementSectionForAd
     * consumes it by skipping one interstitial check.
     */
    private boolean fromNotification = false;
    public ViewGroup mCroutonContainer;
    /**
     * Computed by setTabBarColorTint before any tab view exists, because createCustomTabView
     * paints each tab's inner background with it.
     */
    private int tabLayoutBackgroundColor;

    /**
     * Horizontal offset at which the audio button waits offscreen and from which it slides in.
     */
    private float audioButtonOffscreenTranslationX;

    /**
     * Builds the tab bar: the tint comes first because the tab views read it, then five empty
     * tabs, then up to five recognised sections from the "default" list in config order each get
     * the custom view at their position. Example: default sections news, stream, live, media, map,
     * schedules, more give the tabs stream, live, media, map and schedules; news is not a tab id
     * and more is dropped once five are taken.
     */
    private void initCustomTabs() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        setTabBarColorTint();
        addTabs();
        mSectionTabMap = new LinkedHashMap<Section, TabSection.Page>();

        ArrayList<Section> sections = new ArrayList<Section>();
        // The cap matches the five tabs created by addTabs, since getTabAt past the last tab
        // returns null.
        int mTabSectionsToAdd = 5;
        int counter = 0;
        // The config and its "default" section list must already be loaded when onCreate reaches
        // this; a null list would throw in this loop.
        for (Section section : getAppState().getAppConfig().getSections().get("default")) {
            String sectionId = section.getId();
            if (
                    sectionId.equalsIgnoreCase("stream") ||
                            sectionId.equalsIgnoreCase("live") ||
                            sectionId.equalsIgnoreCase("media") ||
                            sectionId.equalsIgnoreCase("map") ||
                            sectionId.equalsIgnoreCase("schedules") ||
                            sectionId.equalsIgnoreCase("more")
                    ) {
                sections.add(section);
                counter++;
            }
            // Checked after adding, so the loop ends right after the fifth match. If fewer than
            // five match, the trailing tabs keep no custom view.
            if (counter >= mTabSectionsToAdd) {
                break;
            }
        }

        // The index i is used as the tab position and as the map's insertion order at the same
        // time, which keeps tab positions and map order equal.
        for (int i = 0, j = sections.size(); i < j; i++) {
            if (sections.get(i).getId().equalsIgnoreCase("stream")) {
                mSectionTabMap.put(sections.get(i), TabSection.Page.SOCIAL_STREAM);
                inflateCustomTabView(i, TabSection.Page.SOCIAL_STREAM);
            } else if (sections.get(i).getId().equalsIgnoreCase("live")) {
                mSectionTabMap.put(sections.get(i), TabSection.Page.GAME_CENTER);
                inflateCustomTabView(i, TabSection.Page.GAME_CENTER);
            } else if (sections.get(i).getId().equalsIgnoreCase("media")) {
                mSectionTabMap.put(sections.get(i), TabSection.Page.MEDIA);
                inflateCustomTabView(i, TabSection.Page.MEDIA);
            } else if (sections.get(i).getId().equalsIgnoreCase("map")) {
                mSectionTabMap.put(sections.get(i), TabSection.Page.MAP);
                inflateCustomTabView(i, TabSection.Page.MAP);
            } else if (sections.get(i).getId().equalsIgnoreCase("schedules")) {
                mSectionTabMap.put(sections.get(i), TabSection.Page.SCHEDULES);
                inflateCustomTabView(i, TabSection.Page.SCHEDULES);
            } else if (sections.get(i).getId().equalsIgnoreCase("more")) {
                mSectionTabMap.put(sections.get(i), TabSection.Page.MORE);
                inflateCustomTabView(i, TabSection.Page.MORE);
            }
        }
        // The sliding indicator is made transparent; the selected tab is shown through its custom
        // view's selected state, which updateTabSelection sets.
        setTabIndicatorColor();
    }

    private void setTabIndicatorColor() {
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Measures the accent colour's distance from black. At 200 or more the bar is the accent
     * darkened to 0.8 brightness, below 25 it falls back to a fixed default colour, and in between
     * the accent is brightened by 1.4. Example: a distance of 230 gives the 0.8 variant; a
     * distance of 10 gives the default.
     */
    private void setTabBarColorTint() {
        double distanceFromLight = ColorUtils.caculateColorDistance(getResources().getColor(R.color.accentColor), getResources().getColor(android.R.color.black));
        if (distanceFromLight >= 200) {
            tabLayoutBackgroundColor = ColorUtils.adjustColorBrightness(getResources().getColor(R.color.accentColor), .8f);
            mTabLayout.setBackgroundColor(tabLayoutBackgroundColor);
        } else if (distanceFromLight < 25) {
            tabLayoutBackgroundColor = getResources().getColor(R.color.tabDefaultBackground);
            mTabLayout.setBackgroundColor(tabLayoutBackgroundColor);
        } else {
            tabLayoutBackgroundColor = ColorUtils.adjustColorBrightness(getResources().getColor(R.color.accentColor), 1.4f);
            mTabLayout.setBackgroundColor(tabLayoutBackgroundColor);
        }
    }

    /**
     * The tab at tabPosition must already exist, which addTabs ensures for positions 0 to 4.
     * Because onCreate sets the tab listener only after initCustomTabs, selecting tab 0 here does
     * not reach onTabSelected.
     */
    private void inflateCustomTabView(int tabPosition, TabSection.Page tabTitle) {
        View customTabView;
        customTabView = createCustomTabView(tabTitle);

        TabLayout.Tab tab = mTabLayout.getTabAt(tabPosition).setCustomView(customTabView);
        if (tabPosition == 0) {
            tab.select();
        }
    }

    /**
     * Picks the page's own layout when it declares one (a resource id above 0), otherwise the
     * shared custom tab layout; the two layouts name their inner background view differently.
     */
    private View createCustomTabView(TabSection.Page tab) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float displayDensity = metrics.scaledDensity;

        View customTabView;
        View backgroundView;
        if (tab.getCustomLayoutResource() > 0) {
            customTabView = LayoutInflater.from(this).inflate(tab.getCustomLayoutResource(), null);
            backgroundView = customTabView.findViewById(R.id.backgroundVignette);
        } else {
            customTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null);
            backgroundView = customTabView.findViewById(R.id.customTabBackground);
        }

        TextView tabText = (TextView) customTabView.findViewById(R.id.tabTitle);
        tabText.setText(tab.getTitle(this));

        Drawable drawable = tab.getStateListDrawable(this);

        tabText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Shifts the icon down by 9 scaled pixels: with bounds starting at top 0, top and bottom
        // both move by the same amount, so the height stays. Example: at scaledDensity 2.0 the
        // icon moves down 18 px and gets 18 px padding.
        drawable.setBounds(drawable.getBounds().left, (int) (9 * displayDensity), drawable.getBounds().right, drawable.getBounds().bottom + (int) (9 * displayDensity));
        tabText.setCompoundDrawablePadding((int) (9 * displayDensity));

        tabText.setIncludeFontPadding(false);
        // The tab root takes the raw accent colour while the inner background takes the tinted bar
        // colour computed earlier.
        customTabView.setBackgroundColor(getResources().getColor(R.color.accentColor));
        backgroundView.setBackgroundColor(tabLayoutBackgroundColor);
        return customTabView;
    }

    /**
     * Adds the five tabs only when the bar is empty, so a repeated call does not duplicate them;
     * the first tab is added selected.
     */
    private void addTabs() {
        if (mTabLayout.getTabCount() < 1) {
            mTabLayout.addTab(mTabLayout.newTab(), 0, true);
            mTabLayout.addTab(mTabLayout.newTab(), 1, false);
            mTabLayout.addTab(mTabLayout.newTab(), 2, false);
            mTabLayout.addTab(mTabLayout.newTab(), 3, false);
            mTabLayout.addTab(mTabLayout.newTab(), 4, false);
        }
    }

    @Override
    public String getContentAuthority() {
        return getString(R.string.content_authority);
    }

    @Override
    public String getAccountType() {
        return getString(R.string.account_type);
    }

    @Override
    public String getAccountName() {
        return getString(R.string.account_name);
    }

    @Override
    public String getConfigUrl() {
        return ((GamedayApplication) getApplication()).getConfigUrl();
    }

    @Override
    public long getConfigPollFrequency() {
        // Returns 0 while the "should_update_config_data" preference is true, otherwise the poll
        // frequency from an integer resource.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("should_update_config_data", false)) {
            return 0;
        } else {
            return getResources().getInteger(R.integer.config_poll_freq_assets);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isCustomAppType() {
        return getResources().getBoolean(R.bool.is_championship_app);
    }

    @Override
    public int getActionBarIcon() {
        return R.drawable.logo_gameday;
    }

    /**
     * Order matters here: the navigation state fragment and the tabs are set up before the tab
     * listener is attached, and the player and audio button are configured last from the loaded
     * config.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GamedayApplication) getApplication()).component().inject(this);

        // Only a fresh start counts as the landing page, so a recreated activity reports its first
        // tab selection as an ordinary view.
        if (savedInstanceState == null) {
            isLandingPage = true;
        }

        sendAnalytics = getResources().getBoolean(R.bool.ga_analytics);

        mEventFeedLoader = new EventFeedLoader(this);
        mMediaEventsFeedLoader = new MediaEventsFeedLoader(this);
        mSponsorFeedLoadHandler = new SponsorFeedLoadHandler(this);
        mFacebookTokenFeedLoadHandler = new FacebookTokenFeedLoadHandler(this);
        mSchoolColorsFeedLoadHandler = new SchoolColorsFeedLoadHandler(this);
        NUMBER_OF_STARTS_TO_SHOW_RATE_REVIEW_DIALOG = getResources().getInteger(R.integer.rate_review_show_dialog_run_count);
        mCroutonContainer = (ViewGroup) findViewById(R.id.croutonLayoutContainer);
        // Re-shows whichever dialog was open before recreation; this reads config metadata for the
        // update checks.
        restoreSavedInstanceState(savedInstanceState);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Restarts the interstitial clock on every launch. Example: with
        // firstInterstitialInSeconds at 60, no interstitial can appear on a section change in the
        // first 60 seconds after this line.
        sharedPrefs.edit().putLong(SHARED_PREFERENCE_LAST_INTERSTITIAL_KEY, System.currentTimeMillis()).putInt(SHARED_PREFERENCE_INTERSTITIAL_COUNT_KEY, 0).commit();

        if (getResources().getBoolean(R.bool.enable_zos_sdk)) {
            initZos();
        }

        // Gimbal is started only when the feature is enabled and the user has already opted into
        // location services; the preference defaults to false.
        if (SLGimbalFactory.enableGimbal(getApplicationContext())) {
            if (sharedPrefs.getBoolean("shared_preference_enable_location_services", false)) {
                SLGimbalFactory.getGimbal(this);
            }
        }

        initTwitterFabricGuestLogin();

        // The navigation state fragment must exist before onTabSelected looks it up.
        instantiateNavigationStateFragment();

        initCustomTabs();
        // Attached after the tabs are built, so building them fires no selection callback into
        // this activity.
        mTabLayout.setOnTabSelectedListener(this);

        updateSportAndSection();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float displayDensity = metrics.scaledDensity;
        // Installs a global stream selector for Ooyala streams.
        Stream.setStreamSelector(new SLStreamSelector());

        Map<String, Object> metaMap = getAppState().getAppConfig().getMetadata();


        // The player is created only when all four Ooyala keys exist; otherwise mPlayer stays
        // null, and every use of it in this class first checks for null.
        if (metaMap.containsKey("ooyalaAdsetCodeINT") &&
                metaMap.containsKey("ooyalaAdsetCodePROD") &&
                metaMap.containsKey("ooyalaDomain") &&
                metaMap.containsKey("ooyalaPartnerCode")) {
            mPcode = (String) getAppState().getAppConfig().getMetadata().get("ooyalaPartnerCode");
            mDomain = (String) getAppState().getAppConfig().getMetadata().get("ooyalaDomain");

            // The integration ad set code is used when the use_int_appconfig resource is true, the
            // production one otherwise.
            if (getResources().getBoolean(R.bool.use_int_appconfig)) {
                mAdsetCode = (String) getAppState().getAppConfig().getMetadata().get("ooyalaAdsetCodeINT");
            } else {
                mAdsetCode = (String) getAppState().getAppConfig().getMetadata().get("ooyalaAdsetCodePROD");
            }

            mPlayer = new OoyalaPlayer(mPcode, new PlayerDomain(mDomain));
        }

        mDraggableOoyalaPlayerView = (DraggableOoyalaPlayerView) findViewById(R.id.pip_player);
        mDraggableOoyalaPlayerView.setBottomMargin(48.0f * displayDensity);
        mDraggableOoyalaPlayerView.setLeftMargin(4.0f * displayDensity);
        mDraggableOoyalaPlayerView.setRightMargin(4.0f * displayDensity);
        mPipPlayerLayout = mDraggableOoyalaPlayerView.getPlayer();


        mAudioButton = (AudioStatusView) findViewById(R.id.audio_button);
        // Before layout a view's width is normally 0, so this offset is usually just 10 ×
        // scaledDensity, for example 30 px at density 3.
        audioButtonOffscreenTranslationX = mAudioButton.getWidth() + 10 * displayDensity;

        mAudioButton.setBottomMargin(10.0f * displayDensity);
        mAudioButton.setLeftMargin(10.0f * displayDensity);
        mAudioButton.setRightMargin(10.0f * displayDensity);
        mAudioButton.setIcon(AudioStatusView.Icon.Pause);
        // The button starts shifted right and GONE; onAudioStateChange slides it in from this
        // offset when a stream starts.
        mAudioButton.setTranslationX(audioButtonOffscreenTranslationX);
        mAudioButton.setVisibility(View.GONE);

        // Filter for the service's state broadcast, registered with AudioServiceStateReceiver in
        // onResume.
        mAudioServiceStateIntentFilter = new IntentFilter();
        mAudioServiceStateIntentFilter.addAction("com.elvaria.android.media.service.AudioService.STATE_CHANGED");


        liveMediaFeedLoader = new LiveMediaFeedLoader(this);
    }

    /**
     * Dismissing the dialogs that are still showing keeps their windows from outliving the
     * activity; the queued Gimbal bundles and live media list are dropped as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBundles = null;
        liveMediaEvents = null;
        if (mWhatsNewDialog != null && mWhatsNewDialog.isShowing()) {
            mWhatsNewDialog.dismiss();
        }
        if (mLocationServicesDialog != null && mLocationServicesDialog.isShowing()) {
            mLocationServicesDialog.dismiss();
        }
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        if (mWelcomeDialog != null && mWelcomeDialog.isShowing()) {
            mWelcomeDialog.dismiss();
        }
        if (mRateReviewDialog != null && mRateReviewDialog.isShowing()) {
            mRateReviewDialog.dismiss();
        }
    }

    /**
     * The fragment manager restores this headless fragment after recreation, so the tag lookup
     * keeps a second copy from being added.
     */
    private void instantiateNavigationStateFragment() {
        if (getNavigationStateFragment() == null) {
            NavigationStateFragment navigationState = new NavigationStateFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .disallowAddToBackStack()
                    .add(navigationState, TAG_NAVIGATION_STATE_FRAGMENT)
                    .commit();
        }
    }

    public NavigationStateFragment getNavigationStateFragment() {
        return (NavigationStateFragment) getSupportFragmentManager().findFragmentByTag(TAG_NAVIGATION_STATE_FRAGMENT);
    }

    private void initTwitterFabricGuestLogin() {
        // On success the callback posts a TwitterAuthenticatedEvent, which
        // onTwitterAuthenticatedEvent stores in the application.
        TwitterCore.getInstance().logInGuest(new TwitterGuestLoginCallback(this));
    }

    /**
     * Authentication is asynchronous: ZDAEventHandler.onAuthenticationComplete stores the token
     * later, and until then inbox clicks only show a toast.
     */
    private void initZos() {
        zdaService = ZdaClientFactory.getZdaClient(this);
        zdaService.authenticateWithContext(getString(R.string.zos_org_id), getString(R.string.zos_password), mZdaEventHandler, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadActionBarSportIcon();

        // The receiver is registered on each start and unregistered in onStop; failures of either
        // step are only logged.
        try {
            gimbalEventReceiver = new GimbalEventReceiver(this);
            IntentFilter filt = new IntentFilter();
            filt.addAction("GIMBAL_EVENT_ACTION");
            registerReceiver(gimbalEventReceiver, filt);
        } catch (Exception e) {
            Log.e("Error", "Failed to register GimbalEventReceiver, it is already registered");
        }

        AnalyticsSession.a(this);
        // The forced config check only runs when a config is already in memory and this is not the
        // initial launch.
        if (hasConfigInMemory() && !PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(INITIAL_LAUNCH_FLAG, false)) {
            new ConfigUpdateDelegate(getApplication()).checkIfForceConfigRequired(this);
        }

        if (SupportHelper.d()) {
            SupportHelper.a(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            unregisterReceiver(gimbalEventReceiver);
        } catch (Exception e) {
            Log.e("Error", "Failed to unregister GimbalEventReceiver, it was not registered");
        }

        AnalyticsSession.b(this);

        // Suspended here and resumed in onRestart, so video stops while the activity is not
        // visible.
        if (mPlayer != null) {
            mPlayer.suspend();
        }
    }

    @Override
    public void loadCustomActionBarSportIcon() {
        if (((GamedayApplication) getApplication()).getSelectedEventTag() != null) {
            selectChampionshipActionbarIconByTag(((GamedayApplication) getApplication()).getSelectedEventTag());
        } else {
            Picasso loader = Picasso.with(this);

            loader.load(getActionBarIcon()).into(target);
        }
    }

    /**
     * Runs the config-dependent work: validates the sport and section, loads the sponsor, token
     * and colour feeds, loads events only once a sport is chosen, then the first-run dialogs and
     * the rate counter. Example: with INITIAL_LAUNCH_FLAG true and a stored count of 2, the count
     * becomes 3, the flag is cleared, and showRateReviewDialog compares 3 with the threshold.
     * Queued Gimbal dialogs are shown last.
     */
    @Override
    public void onConfigDataReady() {
        validateShouldUpdateSportAndSection();
        loadSponsors();
        loadFacebookToken();
        loadSchoolColors();
        if (getAppState().getCurrentSport() != null) {
            loadEvent();
        }

        initFirstRunDialog();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (sharedPreferences.getBoolean(INITIAL_LAUNCH_FLAG, false)) {
            int currentRunCount = sharedPreferences.getInt(SHOW_RATE_REVIEW_DIALOG_KEY, 0) + 1;
            sharedPreferences.edit().putInt(SHOW_RATE_REVIEW_DIALOG_KEY, currentRunCount).commit();
            sharedPreferences.edit().putBoolean(INITIAL_LAUNCH_FLAG, false).commit();
            showRateReviewDialog();
        }
        showGimbalDialogs();
    }

    @Override
    public void onStatDataReady() {
        BusProvider.getInstance().post(createStatDescriptorReadyEvent());
    }

    /**
     * Otto producer: a subscriber registering on the bus while this activity is registered
     * receives a SponsorLoadedEvent at once.
     */
    @Produce
    public SponsorLoadedEvent createSponsorLoadedEvent() {
        return new SponsorLoadedEvent();
    }

    /**
     * Otto producer for the stat descriptors event; onStatDataReady also posts it directly when
     * the data arrives.
     */
    @Produce
    public StatDescriptorsLoadedEvent createStatDescriptorReadyEvent() {
        return new StatDescriptorsLoadedEvent();
    }

    /**
     * Forces all three feed loaders to refresh, reloads the event and tells fragments through a
     * RefreshRequestEvent. The visibilities set here are recomputed by onPrepareOptionsMenu from
     * showNewPostsIcon after the invalidate.
     */
    public void refreshContent() {
        mEventFeedLoader.refresh();
        mMediaEventsFeedLoader.refresh();
        liveMediaFeedLoader.refresh();
        loadEvent();
        BusProvider.getInstance().post(new RefreshRequestEvent());
        mOptionsMenu.findItem(R.id.action_refresh).setVisible(true);
        mOptionsMenu.findItem(R.id.action_new_content).setVisible(false);
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        menu.findItem(R.id.action_new_content).setVisible(false);
        mOptionsMenu = menu;
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Feed polling stops while the activity is paused and restarts through load calls in
        // onResume.
        mEventFeedLoader.pause();
        mMediaEventsFeedLoader.pause();
        liveMediaFeedLoader.pause();

        try {
            BusProvider.getInstance().unregister(this);
            unregisterReceiver(mLiveAudioStatusListener);
        } catch (Exception e) {
            // receiver already unregistered, ignore
        }

        // Non-championship apps save the sport and section for the next launch. From the audio
        // section the section shown before audio is saved; from a schedule detail page a plain
        // "schedules" section is saved; otherwise the current section is saved when both sport and
        // section are set.
        if (!getResources().getBoolean(R.bool.is_championship_app)) {
            if (getAppState() != null && getAppState().getCurrentSection() != null && getAppState().getCurrentSection().getId() != null &&
                    getAppState().getCurrentSection().getId().equalsIgnoreCase("audio")) {
                NavigationUtils.saveCurrentSport(getApplicationContext(), getAppState().getCurrentSport());
                NavigationUtils.saveCurrentSection(getApplicationContext(), mLiveAudioPreviousSection);
            } else if (getAppState() != null && getAppState().getCurrentSection() != null && getAppState().getCurrentSection().getId() != null &&
                    getAppState().getCurrentSection().getId().equalsIgnoreCase("schedule_detail")) {
                NavigationUtils.saveCurrentSport(getApplicationContext(), getAppState().getCurrentSport());
                Section section = new Section();
                section.setId("schedules");
                NavigationUtils.saveCurrentSection(getApplicationContext(), section);
            } else if (getAppState() != null && getAppState().getCurrentSport() != null && getAppState().getCurrentSection() != null) {
                NavigationUtils.saveCurrentSport(getApplicationContext(), getAppState().getCurrentSport());
                NavigationUtils.saveCurrentSection(getApplicationContext(), getAppState().getCurrentSection());
            }
        }
        // The audio subscriber object is registered separately from the activity, so it is removed
        // separately too.
        BusProvider.getInstance().unregister(mBusSubscriber);

        if (mAudioButton != null) {
            mAudioButton.stop();
        }


        if (mAudioServiceStateListener != null) {
            unregisterReceiver(mAudioServiceStateListener);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Every item is shown first, then refresh and new content are set from their conditions,
        // so at most one of the two is visible.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(true);
        }
        menu.findItem(R.id.action_refresh).setVisible(getRefreshIconVisible());
        menu.findItem(R.id.action_new_content).setVisible(getRefreshNewPostIconVisible());
        return true;
    }

    /**
     * Refresh shows only when a section is selected, it is not the map section, and no new posts
     * are pending. Example: on the map section it is hidden even without new posts.
     */
    private boolean getRefreshIconVisible() {
        String mapSectionId = getString(R.string.google_map_section_id);
        return !(mSelectedSection == null ||
                mapSectionId.equals(mSelectedSection.getId()) ||
                showNewPostsIcon
                );
    }

    private boolean getRefreshNewPostIconVisible() { return showNewPostsIcon; }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing the launch intent through onNewIntent lets a notification flag on it count too.
        onNewIntent(getIntent());

        // These registrations pair with the unregistrations in onPause.
        BusProvider.getInstance().register(this);
        registerReceiver(mLiveAudioStatusListener, mIntentFilter);

        validateShouldUpdateSportAndSection();

        // Fills in any of the three application-wide feeds that are still null, for example after
        // a failed load on an earlier attempt.
        if (hasConfigInMemory() && ((GamedayApplication) getApplication()).getSponsorsList() == null) {
            loadSponsors();
        }

        if (hasConfigInMemory() && ((GamedayApplication) getApplication()).getFacebookToken() == null) {
            loadFacebookToken();
        }

        if (hasConfigInMemory() && ((GamedayApplication) getApplication()).getSchoolColorsList() == null) {
            loadSchoolColors();
        }

        updateSportSelectorAd();

        BusProvider.getInstance().register(mBusSubscriber);
        registerReceiver(mAudioServiceStateListener, mAudioServiceStateIntentFilter);
        // Binds once to read the service's current state, so the audio button matches a stream
        // that kept playing while the activity was away.
        bindAudioService();
        liveMediaFeedLoader.load();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Sticky: once true, a later intent without the extra does not reset it; only
        // incrementSectionForAd clears it.
        if (!fromNotification) {
            fromNotification = intent.getBooleanExtra("extra_from_notification", false);
        }
    }

    /**
     * Records which dialogs are showing and, for the two paged dialogs, the page, so
     * restoreSavedInstanceState can bring them back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mWelcomeDialog != null && mWelcomeDialog.isShowing()) {
            outState.putBoolean(EXTRA_WELCOME_DIALOG_SHOWING, true);
            ParallaxViewPager parallaxViewPager = (ParallaxViewPager) mWelcomeDialog.findViewById(R.id.welcome_viewpager);
            if (parallaxViewPager != null) {
                outState.putInt(EXTRA_WELCOME_DIALOG_CUR_PAGE, parallaxViewPager.getCurrentItem());
            }
        }

        if (mWhatsNewDialog != null && mWhatsNewDialog.isShowing()) {
            outState.putBoolean(EXTRA_WHATS_NEW_DIALOG_SHOWING, true);
            ViewPager viewPager = (ViewPager) mWhatsNewDialog.findViewById(R.id.welcome_viewpager);
            if (viewPager != null) {
                outState.putInt(EXTRA_WHATS_NEW_DIALOG_CUR_PAGE, viewPager.getCurrentItem());
            }
        }

        if (mLocationServicesDialog != null && mLocationServicesDialog.isShowing()) {
            outState.putBoolean(EXTRA_LOCATION_SERVICES_DIALOG_SHOWING, true);
        }

        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            outState.putBoolean(EXTRA_UPDATE_DIALOG_SHOWING, true);
        }

        if (mRateReviewDialog != null && mRateReviewDialog.isShowing()) {
            outState.putBoolean(EXTRA_RATE_REVIEW_DIALOG_SHOWING, true);
        }
    }

    /**
     * Only the first matching dialog in this chain is re-shown, in the order welcome, update,
     * rate, what's new, interstitial, location services. The update checks after it run
     * independently, but showUpdateDialog and showOSNotSupportedDialog do nothing while
     * mUpdateDialog is already set, so the update dialog is not shown twice.
     */
    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_WELCOME_DIALOG_SHOWING) && savedInstanceState.getBoolean(EXTRA_WELCOME_DIALOG_SHOWING)) {
                showWelcomeDialog();
                if (savedInstanceState.containsKey(EXTRA_WELCOME_DIALOG_CUR_PAGE) && mWelcomeDialog != null) {
                    ViewPager viewPager = (ViewPager) mWelcomeDialog.findViewById(R.id.welcome_viewpager);
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        int currentItem = savedInstanceState.getInt(EXTRA_WELCOME_DIALOG_CUR_PAGE);
                        viewPager.setCurrentItem(currentItem);
                    }
                }
            } else if (savedInstanceState.containsKey(EXTRA_UPDATE_DIALOG_SHOWING) && savedInstanceState.getBoolean(EXTRA_UPDATE_DIALOG_SHOWING)) {
                initFirstRunDialog();
            } else if (savedInstanceState.containsKey(EXTRA_RATE_REVIEW_DIALOG_SHOWING) && savedInstanceState.getBoolean(EXTRA_RATE_REVIEW_DIALOG_SHOWING)) {
                // showRateReviewDialog only shows the dialog when the stored count still equals
                // the threshold, which holds after a rotation because nothing increments it on
                // this path.
                showRateReviewDialog();
            } else if (savedInstanceState.containsKey(EXTRA_WHATS_NEW_DIALOG_SHOWING) && savedInstanceState.getBoolean(EXTRA_WHATS_NEW_DIALOG_SHOWING)) {
                showWhatsNewDialog();
                if (savedInstanceState.containsKey(EXTRA_WHATS_NEW_DIALOG_CUR_PAGE) && mWhatsNewDialog != null) {
                    ViewPager viewPager = (ViewPager) mWhatsNewDialog.findViewById(R.id.welcome_viewpager);
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        int currentItem = savedInstanceState.getInt(EXTRA_WHATS_NEW_DIALOG_CUR_PAGE);
                        viewPager.setCurrentItem(currentItem);
                    }
                }
            } else if (savedInstanceState.containsKey(EXTRA_INTERSTITIAL_AD_SHOWING) && savedInstanceState.getBoolean(EXTRA_INTERSTITIAL_AD_SHOWING)) {
                showInterstitialAd();
            } else if (savedInstanceState.containsKey(EXTRA_LOCATION_SERVICES_DIALOG_SHOWING) && savedInstanceState.getBoolean(EXTRA_LOCATION_SERVICES_DIALOG_SHOWING)) {
                showLocationServicesDialog();
            }

            // A required update wins over an optional one, and either wins over the OS check.
            if (isUpdateAvailable(MINIMUM_VERSION_KEY, UPGRADE_REQUIRED_MESSAGE_KEY)) {
                showUpdateDialog(true);
            } else if (isUpdateAvailable(LATEST_VERSION_KEY, UPGRADE_OPTIONAL_MESSAGE_KEY)) {
                showUpdateDialog(false);
            } else if (!isOSSupported(OS_MINIMUM_KEY, OS_MINIMUM_KEY_MESSAGE)) {
                showOSNotSupportedDialog();
            }

        }
    }

    @Override
    public void onClickListenerSL(Runnable initialRunnable) {
        // Runs the action at once on the calling thread.
        initialRunnable.run();
    }

    public void hideAllDialogs() {
        // Dismissing a dialog whose window is already gone throws IllegalArgumentException, which
        // is ignored here.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            if (mErrorDialog != null) {
                mErrorDialog.dismiss();
            }

            mErrorDialog = null;
            mProgressDialog = null;
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Does nothing until config feeds exist or while mIsLoadingFeed is true. Offline, it shows the
     * offline notice and lets both loaders retry later. Online, media events always load; the
     * event feed loads unless a pending schedule event id equals the featured event's id, in which
     * case the id is consumed. Example: pending "123" with featured "123" skips the load and
     * clears the id; pending "123" with featured "456" loads and keeps it.
     */
    @Override
    public void loadEvent() {
        if (getAppState().getAppConfig() == null || getAppState().getAppConfig().getFeeds() == null || mIsLoadingFeed) {
            return;
        }

        if (!GamedayApplication.isNetworkAvailable(this)) {
            showNoNetworkConnectionError();
            mEventFeedLoader.scheduleRefresh();
            mMediaEventsFeedLoader.scheduleRefresh();
        } else {
            mMediaEventsFeedLoader.load();

            GamedayApplication application = (GamedayApplication) getApplication();
            String penddingEventId = application.getSelectedScheduleEventId();
            if (penddingEventId == null || (mFeaturedEvent == null || !penddingEventId.equalsIgnoreCase(mFeaturedEvent.getId()))) {
                mEventFeedLoader.load();
            } else {
                application.setSelectedScheduleEventId(null);
            }
        }
    }

    /**
     * Each of these three loaders requests its feed only while the application holds no result, so
     * the feeds load once per process unless a load failed.
     */
    private void loadSponsors() {
        if (((GamedayApplication) getApplication()).getSponsorsList() == null) {
            SLFeedLoader.getInstance().loadFeedBySection(getAppState(), getString(R.string.sponsors_section_id), mSponsorFeedLoadHandler);
        }
    }

    private void loadFacebookToken() {
        if (((GamedayApplication) getApplication()).getFacebookToken() == null) {
            SLFeedLoader.getInstance().loadFeedBySection(getAppState(), getString(R.string.facebook_token_section_id), mFacebookTokenFeedLoadHandler);
        }
    }

    private void loadSchoolColors() {
        if (((GamedayApplication) getApplication()).getSchoolColorsList() == null) {
            SLFeedLoader.getInstance().loadFeedBySection(getAppState(), getString(R.string.school_colors_section_id), mSchoolColorsFeedLoadHandler);
        }
    }

    @Override
    public void sportsAndSectionsLoaded() {
        // With nothing selected or preferred, the first sport is chosen; the sports list must not
        // be empty here.
        if (mSelectedSection == null && mPreferredSelectedSection == null && mSelectedSport == null && mPreferredSelectedSport == null) {
            NavigationBus.getInstance().post(new SportSelectedEvent(getAppState().getSports().get(0)));
        }
    }

    @Override
    public void onUpdateSportAndSection(Object result) {
        // The result is posted 200 ms later through a Handler on the current thread's looper; the
        // runnable drops it if the activity is finishing by then.
        new Handler().postDelayed(new UpdateSportAndSectionRunnable(this, result), 200L);
    }

    @Override
    @Subscribe
    public void onSportSelectedEvent(SportSelectedEvent event) {
        super.onSportSelectedEvent(event);
        if (sendAnalytics) {
            AnalyticsUtil.sendAnalyticsEvent("Sport Selector", "Selected Sport", event.sport.getSportName());
        }
        // A new sport clears the current event and the remembered schedule card and list tab.
        mEvent = null;
        mSelectedScheduleListTab = -1;
        mSelectedScheduleCardPosition = -1;
        mEventFeedLoader.onSportSelectedEvent(event);
        mMediaEventsFeedLoader.onSportSelectedEvent(event);
        liveMediaFeedLoader.onSportSelectedEvent(event);

        // Offline, all three loaders only schedule a retry; online, the event and live media load
        // once the config exists.
        if (!GamedayApplication.isNetworkAvailable(this)) {
            showNoNetworkConnectionError();
            mEventFeedLoader.scheduleRefresh();
            mMediaEventsFeedLoader.scheduleRefresh();
            liveMediaFeedLoader.scheduleRefresh();
        } else {
            if (getAppState().getAppConfig() != null) {
                loadEvent();
                liveMediaFeedLoader.load();
            }
        }

        // Moves a video that is still playing inline into the floating player.
        showPipPlayer();
    }

    /**
     * Stores the chosen game's id and tag in the application, where the action bar icon code and
     * loadCustomActionBarSportIcon read them.
     */
    @Subscribe
    public void onChampionshipGameSelectedEvent(ChampionshipGameSelectedEvent event) {
        ((GamedayApplication) getApplication()).setSelectedEventId(event.event.getId());
        ((GamedayApplication) getApplication()).setSelectedEventTag(event.tag);
        mEvent = event.event;

        if (sendAnalytics) {
            AnalyticsUtil.sendAnalyticsEvent("Game Selector", "Game Selected", event.event.getName());
        }
        if (!GamedayApplication.isNetworkAvailable(this)) {
            showNoNetworkConnectionError();
            mEventFeedLoader.scheduleRefresh();
            mMediaEventsFeedLoader.scheduleRefresh();
        } else {
            if (getAppState().getAppConfig() != null) {
                loadEvent();
            }
        }
        loadChampionshipActionbarIcon();
    }

    /**
     * Rebuilds the content when the section id changed (ignoring case) or a rebuild is pending,
     * counts the change toward the next interstitial except for the bracket section, and always
     * refreshes the menu and event.
     */
    @Subscribe
    @SuppressLint("NewApi")
    public void onSectionSelectedEvent(SectionSelectedEvent event) {
        if (event == null || event.section == null) {
            return;
        }

        hideAllDialogs();

        boolean hasEventParam = event.section != null && event.section.getId() != null;
        // True when no section was selected yet or the new id differs from the current one
        // ignoring case; the null check on the event's section above leaves only the id to test.
        boolean sectionChanged = (hasEventParam && mSelectedSection == null) || (hasEventParam && !event.section.getId().equalsIgnoreCase(mSelectedSection.getId()));
        if (sectionChanged) {
            if (event.section != null && event.section.getId() != null && !TextUtils.isEmpty(event.section.getId())) {
                if (!event.section.getId().equalsIgnoreCase(getString(R.string.championship_bracket_section_id))) {
                    incrementSectionForAd();
                }
            }
        }

        if (mShouldCreateNewFragment || sectionChanged) {
            // initFragments clears this flag only when it actually builds a fragment, so if it
            // returns early for lack of a sport, the next section event rebuilds.
            mShouldCreateNewFragment = true;
            mPreviouslySelectedSection = mSelectedSection;
            mSelectedSection = getSectionForEvent(event);

            if (mSelectedSection != null && !TextUtils.isEmpty(mSelectedSection.getTitle())) {
                setSectionTitle(mSelectedSection.getTitle());
            }
            initFragments();
        }
        supportInvalidateOptionsMenu();
        if (getAppState().getAppConfig() != null)
            loadEvent();
        showPipPlayer();
    }

    /**
     * Maps the section id to a content fragment and the matching tab. An id that matches none of
     * these leaves mCurrentFragment null, so the previous fragment stays while the tab bar
     * visibility still updates. Only the schedule detail page hides the tab bar.
     */
    private void initFragments() {
        if ((mSelectedSection == null || (mSelectedSport == null && mPreferredSelectedSport == null))) {
            return;
        }

        mShouldCreateNewFragment = false;
        mCurrentFragment = null;
        boolean visible = true;
        if (mSelectedSection.getId().equalsIgnoreCase(getString(R.string.social_stream_section_id))) {
            mCurrentFragment = GameDaySocialFragment.newInstance(mSelectedSection);
            updateTabSelection(TabSection.Page.SOCIAL_STREAM, false);
        } else if (mSelectedSection.getId().equalsIgnoreCase(getString(R.string.live_section_id))) {
            mCurrentFragment = GameCenterFragment.newInstance(mSelectedSection);
            updateTabSelection(TabSection.Page.GAME_CENTER, false);
        } else if (mSelectedSection.getId().equalsIgnoreCase(getString(R.string.schedule_section_id))) {
            // The schedule fragment gets four feeds looked up by section id; any of them may be
            // null when the config lacks that section.
            Feed scheduleFeed = getAppState().getAppConfigManager().getFeedBySectionId(getString(R.string.scores_section_id));
            Feed calendarFeed = getAppState().getAppConfigManager().getFeedBySectionId(getString(R.string.calendar_section_id));
            Feed broadcastFeed = getAppState().getAppConfigManager().getFeedBySectionId(getString(R.string.broadcast_section_id));
            Feed sponsorFeed = getAppState().getAppConfigManager().getFeedBySectionId(getString(R.string.schedule_sponsor_section_id));
            // Null when only a preferred sport exists and none is selected yet.
            String sportScheduleImageUrl = mSelectedSport != null ? mSelectedSport.getImageSchedule() : null;
            // True when the user comes back from the audio section.
            boolean simpleSwitch = mPreviouslySelectedSection != null && mPreviouslySelectedSection.getId().equalsIgnoreCase(getString(R.string.audio_section_id));
            mCurrentFragment = ScoresAndSchedulesFragment.newInstance(mSelectedSection, scheduleFeed, calendarFeed, broadcastFeed, sponsorFeed, sportScheduleImageUrl, simpleSwitch);
            updateTabSelection(TabSection.Page.SCHEDULES, false);
        } else if (mSelectedSection.getId().equalsIgnoreCase(getString(R.string.google_map_section_id))) {
            mCurrentFragment = GameDayGoogleMapFragment.newInstance(mSelectedSection);
            // Map and media may not be tabs, so the tab selection is only moved when the page is
            // in the map; otherwise getIndexFromTab would fall back to the first tab.
            if (mSectionTabMap.containsValue(TabSection.Page.MAP)) {
                updateTabSelection(TabSection.Page.MAP, false);
            }
        } else if (mSelectedSection.getId().equalsIgnoreCase(getString(R.string.media_section_id))) {
            mCurrentFragment = GamedayMediaFragment.newInstance(mSelectedSection);
            if (mSectionTabMap.containsValue(TabSection.Page.MEDIA)) {
                updateTabSelection(TabSection.Page.MEDIA, false);
            }
        } else if (mSelectedSection.getId().equalsIgnoreCase(getString(R.string.fan_guide_section_id))) {
            mCurrentFragment = FanGuideListFragment.newInstance(mSelectedSection);
        } else if (mSelectedSection.getId().equalsIgnoreCase(getString(R.string.championship_bracket_section_id))) {
            mCurrentFragment = GamedayBracketFragment.newInstance(mSelectedSection, mPreviouslySelectedSection);
        } else if (mSelectedSection.getId().equalsIgnoreCase(getString(R.string.more_section_id))) {
            mCurrentFragment = GameDayMoreFragment.newInstance(mSelectedSection);
            updateTabSelection(TabSection.Page.MORE, false);
        } else if (mSelectedSection.getId().equalsIgnoreCase(getString(R.string.schedule_subsection_id))) {
            mCurrentFragment = ScheduleDetailFragment.newInstance(mSelectedSection);
            visible = false;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (mTabLayout != null) {
            mTabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (mCurrentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, R.anim.fade_out);
            transaction.replace(R.id.content_fragment_container, mCurrentFragment, TAG_CONTENT_CONTAINER);
            // commitNow applies the replacement before returning, so the fragment can be found by
            // its tag right after this method.
            transaction.commitNow();
        }
    }

    private void loadChampionshipActionbarIcon() {
        selectChampionshipActionbarIconByTag(((GamedayApplication) getApplication()).getSelectedEventTag());
    }

    private void loadChampionshipActionbarIcon(Event event) {
        selectChampionshipActionbarIconByTag(getChampionshipGameTagFromEvent(event));
    }

    /**
     * A null tag or an empty display tag resets the home indicator to the default logo. Otherwise
     * the display tag is compared with the values under the three metadata keys; on a match, the
     * metadata entry named value + "AppIcon" holds a URL template that the application fills in
     * and Picasso loads, resized, into the shared target. Example: championship_tag = "final" uses
     * the "finalAppIcon" entry. With no match the icon is left as it is.
     */
    private void selectChampionshipActionbarIconByTag(Tag selectedTag) {
        if (selectedTag == null || TextUtils.isEmpty(selectedTag.getDisplayTag())) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.logo_gameday);
            return;
        }
        String championshipTag = getSafeMetadataValue(CHAMPIONSHIP_TAG);
        String playoffTag1 = getSafeMetadataValue(PLAYOFF_TAG_1);
        String playoffTag2 = getSafeMetadataValue(PLAYOFF_TAG_2);

        if (selectedTag.getDisplayTag().equalsIgnoreCase(championshipTag)) {
            if (getAppState().getAppConfig().getMetadata().containsKey(championshipTag + "AppIcon")) {
                Picasso.with(this)
                        .load(((GamedayApplication) getApplication()).getPopulatedTempletizedUrl((String) getAppState().getAppConfig()
                                        .getMetadata().get(championshipTag + "AppIcon"))
                        )
                        .transform(new ActionbarIconResizeTransformation(championshipTag, getResources()))
                        .into(target);
            }
        } else if (selectedTag.getDisplayTag().equalsIgnoreCase(playoffTag1)) {
            if (getAppState().getAppConfig().getMetadata().containsKey(playoffTag1 + "AppIcon")) {
                Picasso.with(this)
                        .load(((GamedayApplication) getApplication()).getPopulatedTempletizedUrl((String) getAppState().getAppConfig()
                                                .getMetadata().get(playoffTag1 + "AppIcon")
                                )
                        )
                        .transform(new ActionbarIconResizeTransformation(playoffTag1, getResources()))
                        .into(target);
            }
        } else if (selectedTag.getDisplayTag().equalsIgnoreCase(playoffTag2)) {
            if (getAppState().getAppConfig().getMetadata().containsKey(playoffTag2 + "AppIcon")) {
                Picasso.with(this)
                        .load(((GamedayApplication) getApplication()).getPopulatedTempletizedUrl((String) getAppState().getAppConfig()
                                                .getMetadata().get(playoffTag2 + "AppIcon")
                                )
                        )
                        .transform(new ActionbarIconResizeTransformation(playoffTag2, getResources()))
                        .into(target);
            }
        }
    }

    /**
     * The three locals are metadata keys, not tag values; getSafeMetadataValue turns them into the
     * configured tags. Returns the first event tag matching any of them, or null. A missing key
     * yields "", which never equals the non-empty display tags that pass the check below.
     */
    private Tag getChampionshipGameTagFromEvent(Event mEvent) {
        String championshipTag = CHAMPIONSHIP_TAG;
        String playoffTag1 = PLAYOFF_TAG_1;
        String playoffTag2 = PLAYOFF_TAG_2;

        if (mEvent == null || mEvent.getTags() == null) {
            return null;
        }

        for (int i = 0; i < mEvent.getTags().size(); i++) {
            Tag currentTag = mEvent.getTags().get(i);
            if (currentTag == null || TextUtils.isEmpty(currentTag.getDisplayTag())) {
                continue;
            }
            if (getSafeMetadataValue(championshipTag).equalsIgnoreCase(currentTag.getDisplayTag()) ||
                    getSafeMetadataValue(playoffTag1).equalsIgnoreCase(currentTag.getDisplayTag()) ||
                    getSafeMetadataValue(playoffTag2).equalsIgnoreCase(currentTag.getDisplayTag())) {
                return currentTag;
            }
        }
        return null;
    }

    /**
     * Returns "" when the state, config, metadata or key is missing; a present value must be a
     * String or the cast throws.
     */
    public String getSafeMetadataValue(String key) {
        return getAppState() != null && getAppState().getAppConfig() != null &&
                getAppState().getAppConfig().getMetadata() != null &&
                getAppState().getAppConfig().getMetadata().containsKey(key) ?
                (String) getAppState().getAppConfig().getMetadata().get(key) :
                "";
    }

    /**
     * When sponsors are loaded, the sport selector sponsor's image URL is filled in through the
     * config manager as if it were a feed, and the callback shows or hides the sponsor once the
     * image loads. When sponsors are not loaded yet, the sponsor is hidden and its click URL
     * cleared.
     */
    private void updateSportSelectorAd() {
        GamedayApplication application = (GamedayApplication) getApplication();
        if (application.getSponsorsList() != null) {
            SponsorItem sportSelectorAd = application.getSponsorsList().getSponsorByType(getApplicationContext().getString(R.string.sports_selector_sponsor_id));
            if (sportSelectorAd != null && !TextUtils.isEmpty(sportSelectorAd.getImgUrl()) && getSportSelector() != null &&
                    getSportSelector().getSponsorImageView() != null) {
                Feed feed = new Feed();
                feed.setUrl(sportSelectorAd.getImgUrl());
                String populatedUrl = application.getAppState().getAppConfigManager().getPopulatedFeedUrl(feed);
                mSpotSelectorAdCallback = new SportSelectorAdCallback(this, sportSelectorAd);
                Picasso.with(getApplicationContext()).load(populatedUrl).priority(Picasso.Priority.HIGH).into(
                        getSportSelector().getSponsorImageView(),
                        mSpotSelectorAdCallback
                );
            }
        } else {
            getSportSelector().setSponsorClickUrl(null);
            getSportSelector().setSponsorVisibility(false);
        }
    }

    public void onFacebookTokenLoadComplete(String result) {
        ((GamedayApplication) getApplication()).setFacebookToken(result);
    }

    public void onSchoolColorsLoadComplete(SchoolColors result) {
        ((GamedayApplication) getApplication()).setSchoolColorsList(result);
    }

    /**
     * Stores the sponsors and tells subscribers; subscribers that register later get the same
     * event from the producer.
     */
    public void onSponsorLoadComplete(Sponsors result) {
        ((GamedayApplication) getApplication()).setSponsorsList(result);
        BusProvider.getInstance().post(createSponsorLoadedEvent());
    }

    private void showNoNetworkConnectionError() {
        // Existing notices are cleared first so repeated offline calls do not stack.
        CroutonUtils.hideCroutons();
        CroutonUtils.show(this, R.string.no_network_connection_title, mCroutonContainer);
    }

    /**
     * Kept in mErrorDialog so hideAllDialogs can dismiss it; it cannot be cancelled, so the OK
     * button is the only way out.
     */
    private void showNoNetworkConnectionDialog() {
        AlertDialog.Builder dialog = createErrorDialogBuilder();
        dialog.setMessage(getString(R.string.no_network_connection_message));
        dialog.setTitle(getString(R.string.no_network_connection_title));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(android.R.string.ok), new NoNetworkClickListener(this));
        mErrorDialog = dialog.create();
        mErrorDialog.show();
    }

    /**
     * Keeps the builder's "unable to authenticate" title, while the offline dialog replaces it.
     */
    private void showConfigErrorDialog() {
        AlertDialog.Builder dialog = createErrorDialogBuilder();
        dialog.setMessage(getString(R.string.no_config_message));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(android.R.string.ok), new ConfigErrorClickListener(this));
        mErrorDialog = dialog.create();
        mErrorDialog.show();
    }

    private AlertDialog.Builder createErrorDialogBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_dialog_error);
        builder.setTitle(getString(R.string.unable_to_authenticate));
        return builder;
    }

    /**
     * Both refresh items trigger the same refresh. In custom (championship) apps the home button
     * opens the bracket section of the current sport. Otherwise home leaves a schedule detail page
     * back to the schedule list with the default icon, or toggles the sport selector, and returns
     * false when neither applies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh || item.getItemId() == R.id.action_new_content) {
            refreshContent();
            return true;
        } else if (isCustomAppType() && item.getItemId() == android.R.id.home) {
            // The current sport must be set here, because its sport code is read without a null
            // check.
            List<Section> sections = getSectionsForSportCode(getAppState().getCurrentSport().getSportCode());
            for (Section section : sections) {
                if (section.getId().equalsIgnoreCase(getString(R.string.championship_bracket_section_id))) {
                    NavigationBus.getInstance().post(new SectionSelectedEvent(section));
                    break;
                }
            }
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home:

                Fragment tempFragment = getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CONTENT_CONTAINER);

                if (tempFragment instanceof ScheduleDetailFragment) {
                    loadActionBarSportIcon();
                    mEvent = null;
                    Section section = new Section();
                    section.setId(getString(R.string.schedule_section_id));
                    NavigationBus.getInstance().post(new SectionSelectedEvent(section));
                    return super.onOptionsItemSelected(item);
                } else if (isSportSelectorEnabled()) {
                    mSportSelector.showOrHide();
                    return true;
                }

                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A forced update needs the required message and no dialog yet. If force is set but the
     * required message is empty, the optional message is used instead. Nothing is shown while
     * mUpdateDialog is already set.
     */
    private void showUpdateDialog(boolean force) {
        if (getAppState() != null && getAppState().getAppConfig() != null && getAppState().getAppConfig().getMetadata() != null) {
            if (force && !TextUtils.isEmpty((String) getAppState().getAppConfig().getMetadata().get(UPGRADE_REQUIRED_MESSAGE_KEY)) && mUpdateDialog == null) {
                mUpdateDialog = new UpdateDialog(this,
                        (String) getAppState().getAppConfig().getMetadata().get(UPGRADE_REQUIRED_MESSAGE_KEY),
                        false, true);
                mUpdateDialog.show();
            } else {
                if (!TextUtils.isEmpty((String) getAppState().getAppConfig().getMetadata().get(UPGRADE_OPTIONAL_MESSAGE_KEY)) &&
                        mUpdateDialog == null) {
                    mUpdateDialog = new UpdateDialog(this,
                            (String) getAppState().getAppConfig().getMetadata().get(UPGRADE_OPTIONAL_MESSAGE_KEY),
                            true, true);
                    mUpdateDialog.show();
                }
            }
        }
    }

    private void showOSNotSupportedDialog() {
        if (getAppState() != null && getAppState().getAppConfig() != null && getAppState().getAppConfig().getMetadata() != null &&
                !TextUtils.isEmpty((String) getAppState().getAppConfig().getMetadata().get(OS_MINIMUM_KEY_MESSAGE)) &&
                mUpdateDialog == null) {
            mUpdateDialog = new UpdateDialog(this,
                    (String) getAppState().getAppConfig().getMetadata().get(OS_MINIMUM_KEY_MESSAGE),
                    false,
                    false);
            mUpdateDialog.show();
        }
    }

    /**
     * Shows at most one first-run path, in priority: forced update, optional update when no dialog
     * exists yet, unsupported OS, then one of welcome alone, ZOS opt-in, Gimbal opt-in, or what's
     * new. Welcome alone is only used when neither ZOS nor Gimbal is enabled; with either enabled,
     * the opt-in dialog is shown and welcome follows it if it has not been seen.
     */
    private void initFirstRunDialog() {
        GamedayApplication application = (GamedayApplication) getApplication();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        if (shouldShowDialog(application, FORCE_UPDATE_KEY)) {
            showUpdateDialog(true);
        } else if (shouldShowDialog(application, UPGRADE_AVAILABLE_KEY) && mUpdateDialog == null) {
            showUpdateDialog(false);
        } else if (!isOSSupported(OS_MINIMUM_KEY, OS_MINIMUM_KEY_MESSAGE)) {
            showOSNotSupportedDialog();
        } else {
            if (shouldShowDialog(application, WELCOME_SCREEN_KEY) && !getApplicationContext().getResources().getBoolean(R.bool.enable_zos_sdk) && !SLGimbalFactory.enableGimbal(getApplicationContext())) {
                showWelcomeDialog();
            } else if (getApplicationContext().getResources().getBoolean(R.bool.enable_zos_sdk) && shouldShowDialog(application, "zos") && mLocationServicesDialog == null) {
                showLocationServicesDialog();
                if (shouldShowDialog(application, WELCOME_SCREEN_KEY)) {
                    showWelcomeDialog();
                }
            } else if (SLGimbalFactory.enableGimbal(getApplicationContext()) && shouldShowDialog(application, "gimbal") &&
                    mLocationServicesDialog == null) {
                showLocationServicesDialog();
                if (shouldShowDialog(application, WELCOME_SCREEN_KEY)) {
                    showWelcomeDialog();
                }
            } else if (shouldShowDialog(application, "whats_new")) {
                showWhatsNewDialog();
                application.setRunComplete("whats_new_shown_");
            }
        }
    }

    /**
     * Answers per key. Update keys defer to isUpdateAvailable; welcome shows unless it is open or
     * has been seen; location opt-ins show until the user has chosen either way; unknown keys
     * never show. The "whats_new" case has a side effect: when it returns true it stores the
     * current version, so a second call returns false.
     */
    private boolean shouldShowDialog(GamedayApplication application, String dialogPreferenceKey) {
        boolean shouldShow = true;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (application == null || sharedPreferences == null) {
            shouldShow = false;
        } else {
            if (dialogPreferenceKey.equals(FORCE_UPDATE_KEY)) {
                shouldShow = isUpdateAvailable(MINIMUM_VERSION_KEY, UPGRADE_REQUIRED_MESSAGE_KEY);
            } else if (dialogPreferenceKey.equalsIgnoreCase(WELCOME_SCREEN_KEY)) {
                if ((mWelcomeDialog != null && mWelcomeDialog.isShowing()) || sharedPreferences.contains(SHARED_PREFERENCE_HAS_SEEN_WELCOME)) {
                    shouldShow = false;
                }
            } else if (dialogPreferenceKey.equals(UPGRADE_AVAILABLE_KEY)) {
                shouldShow = isUpdateAvailable(LATEST_VERSION_KEY, UPGRADE_OPTIONAL_MESSAGE_KEY);
            } else if (dialogPreferenceKey.equals("zos") || dialogPreferenceKey.equals("gimbal")) {
                shouldShow = !sharedPreferences.contains("shared_preference_enable_location_services");
            } else if (dialogPreferenceKey.equals("whats_new")) {
                // What's new needs a previous welcome and a stored version different from the
                // current one. Example: welcome seen, stored "2.3.0", current "2.4.0" returns true
                // and stores "2.4.0"; stored "2.4.0" returns false.
                if (!sharedPreferences.contains(SHARED_PREFERENCE_HAS_SEEN_WELCOME) || (sharedPreferences.contains(VERSION_STRING_KEY) && sharedPreferences.getString(VERSION_STRING_KEY, "old").equalsIgnoreCase(getVersionString()))) {
                    shouldShow = false;
                } else {
                    sharedPreferences.edit().putString(VERSION_STRING_KEY, getVersionString()).commit();
                }
            } else {
                shouldShow = false;
            }
        }
        return shouldShow;
    }

    /**
     * Returns false, which callers read as unsupported, when either key or the config is missing;
     * showOSNotSupportedDialog then shows nothing without its message. The minimum must be a
     * Double, as Gson yields for JSON numbers in a map. Example: minimum 21.0 on SDK 19 returns
     * false; on SDK 23 it returns true.
     */
    private boolean isOSSupported(String minVersionKey, String message) {
        if (TextUtils.isEmpty(minVersionKey) || TextUtils.isEmpty(message) ||
                getAppState() == null || getAppState().getAppConfig() == null || getAppState().getAppConfig().getMetadata() == null ||
                !getAppState().getAppConfig().getMetadata().containsKey(minVersionKey) ||
                !getAppState().getAppConfig().getMetadata().containsKey(message)) {
            return false;
        }
        double minimumVersion = (Double) getAppState().getAppConfig().getMetadata().get(minVersionKey);
        return !(Build.VERSION.SDK_INT < minimumVersion);

    }

    /**
     * Needs the version key, its message key and a non-empty installed versionName. An update is
     * due only when Version.compareTo reports the installed version as lower by returning exactly
     * -1.
     */
    private boolean isUpdateAvailable(String minimumVersion, String upgradeMessage) {
        boolean shouldUpdate;
        String curAppVersionString = getVersionString();
        if (TextUtils.isEmpty(minimumVersion) || TextUtils.isEmpty(upgradeMessage) || TextUtils.isEmpty(curAppVersionString) ||
                getAppState() == null || getAppState().getAppConfig() == null || getAppState().getAppConfig().getMetadata() == null ||
                !getAppState().getAppConfig().getMetadata().containsKey(minimumVersion) ||
                !getAppState().getAppConfig().getMetadata().containsKey(upgradeMessage)) {
            return false;
        }

        String newVersionString = (String) getAppState().getAppConfig().getMetadata().get(minimumVersion);

        Version newVersion = new Version(newVersionString);
        Version curVersion = new Version(curAppVersionString);

        shouldUpdate = curVersion.compareTo(newVersion) == -1;

        return shouldUpdate;
    }

    /**
     * Returns null when the package cannot be found; isUpdateAvailable then reports no update.
     */
    private String getVersionString() {
        String versionString = null;
        try {
            versionString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException NNFE) {
            NNFE.printStackTrace();
        }
        return versionString;
    }

    /**
     * Shows the dialog when the run count equals the threshold, then, while no answer is recorded,
     * resets counts above 5 to 1. Example with a threshold of 3 and no answer: runs 1 and 2 show
     * nothing, run 3 shows, run 6 resets the count to 1, and the dialog returns on run 8, 13 and
     * so on. After an answer the count keeps growing and passes the threshold for good.
     */
    private void showRateReviewDialog() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        int currentNumberOfRuns = defaultSharedPreferences.getInt(SHOW_RATE_REVIEW_DIALOG_KEY, 0);
        if (currentNumberOfRuns == NUMBER_OF_STARTS_TO_SHOW_RATE_REVIEW_DIALOG) {
            mRateReviewDialog = new RateReviewDialog(this, ((GamedayApplication) getApplication()));
            mRateReviewDialog.show();
        }
        defaultSharedPreferences.edit().putInt(SHOW_RATE_REVIEW_DIALOG_KEY, currentNumberOfRuns).commit();

        if (defaultSharedPreferences.getInt(SHOW_RATE_REVIEW_DIALOG_KEY, 0) > 5 && !defaultSharedPreferences.getBoolean(RATE_REVIEW_SELECTION_HAS_BEEN_MADE, false)) {
            defaultSharedPreferences.edit().putInt(SHOW_RATE_REVIEW_DIALOG_KEY, 1).commit();
        }
    }

    /**
     * Marks welcome as seen and stores the current version, so shouldShowDialog skips what's new
     * for this version; default alerts are set up at the same time.
     */
    private void showWelcomeDialog() {
        mWelcomeDialog = new WelcomeDialog(this, R.style.DialogSlideAnim, R.raw.welcome, ((GamedayApplication) getApplication()));
        mWelcomeDialog.show();

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        defaultSharedPreferences.edit().putBoolean(SHARED_PREFERENCE_HAS_SEEN_WELCOME, true).commit();
        defaultSharedPreferences.edit().putString(VERSION_STRING_KEY, getVersionString()).commit();
        AlertUtils.setDefaultAlerts(this);
    }

    private void showWhatsNewDialog() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(SHOULD_SHOW_ALERTS_WHEN_WHATS_NEW_DISMISSED, true).commit();
        mWhatsNewDialog = new WhatsNewDialog(this, R.style.WhatsNewDialogTheme, R.raw.whats_new_changelog, new WeakReference<GamedayApplication>(((GamedayApplication) getApplication())));
        mWhatsNewDialog.show();
    }

    private void showLocationServicesDialog() {
        mLocationServicesDialog = new LocationServicesOptInDialog(this);
        mLocationServicesDialog.show();
    }

    /**
     * Not shown over the welcome dialog. Each call builds a new ad object with the ad unit for the
     * current section, and InterstitialAdListener shows it once it loads. The caller still records
     * the attempt when this returns early.
     */
    private void showInterstitialAd() {
        if (mWelcomeDialog != null && mWelcomeDialog.isShowing()) {
            return;
        }

        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(this);
        } else {
            mInterstitialAd = null;
            mInterstitialAd = new InterstitialAd(this);
        }
        mInterstitialAd.setAdUnitId(AdUtil.getAdUnitId(this, mSelectedSection));

        mInterstitialAd.setAdListener(new InterstitialAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The first section change after a notification launch only clears that flag. Otherwise the
     * first interval applies while the count is 0 and the second after that; a missing key or an
     * interval of 0 or less shows nothing. Example: first interval 30 s, last time T; a change at
     * T+20 s does nothing, one at T+31 s shows an ad and stores count 1 and the new time.
     */
    private void incrementSectionForAd() {
        if (getAppState() == null || getAppState().getAppConfig() == null || getAppState().getAppConfig().getMetadata() == null) {
            return;
        }

        if (fromNotification) {
            fromNotification = false;
        } else {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            int count = defaultSharedPreferences.getInt(SHARED_PREFERENCE_INTERSTITIAL_COUNT_KEY, 0);
            long lastAdTimestamp = defaultSharedPreferences.getLong(SHARED_PREFERENCE_LAST_INTERSTITIAL_KEY, 0);

            String intervalKey = count > 0 ? OTHER_INTERSTITIAL_IN_SECONDS : FIRST_INTERSTITIAL_IN_SECONDS;

            if (!getAppState().getAppConfig().getMetadata().containsKey(intervalKey)) {
                return;
            }
            int interval = ((Double) getAppState().getAppConfig().getMetadata().get(intervalKey)).intValue();
            if (interval > 0 && System.currentTimeMillis() > (lastAdTimestamp + (interval * 1000))) {
                showInterstitialAd();
                defaultSharedPreferences.edit().putLong(SHARED_PREFERENCE_LAST_INTERSTITIAL_KEY, System.currentTimeMillis()).putInt(SHARED_PREFERENCE_INTERSTITIAL_COUNT_KEY, ++count).apply();
            }
        }
    }

    /**
     * Position of the page in the map's insertion order, which equals its tab position; a page
     * that is not a tab falls back to 0, the first tab.
     */
    public int getIndexFromTab(TabSection.Page page){
        int index = 0;
        for (TabSection.Page sectionPage: mSectionTabMap.values()){
            if(sectionPage.equals(page)){
                return index;
            }
            index++;
        }
        return 0;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Passing true runs the selection callbacks again, so tapping the current tab re-navigates
        // to its section.
        updateTabSelection(tab.getPosition(), true);
    }

    /**
     * The page comes from the tab position through the map; the navigation state fragment decides
     * whether that page is enabled before analytics are sent and the section is switched.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TabSection.Page currentPage = getTabFromIndex(tab.getPosition());

        Fragment navStateFragment = getSupportFragmentManager().findFragmentByTag(TAG_NAVIGATION_STATE_FRAGMENT);
        if(navStateFragment != null){
            NavigationStateFragment currentNavState = (NavigationStateFragment)navStateFragment;
            if(currentNavState.sectionIsEnabled(currentPage)) {
                // The first selection after a fresh start is reported with false, every later one
                // with true.
                if (isLandingPage) {
                    if(sendAnalytics) {
                        AnalyticsUtil.sendAnalyticScreenViewForPage(this, currentPage, false);
                    }
                    isLandingPage = false;
                } else {
                    if(sendAnalytics) {
                        AnalyticsUtil.sendAnalyticScreenViewForPage(this, currentPage, true);
                    }
                }
                currentNavState.setCurrentSection(currentPage);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    /**
     * Moves the selected state between custom views and scrolls the indicator. setScrollPosition
     * only moves the indicator and scroll, so the TabLayout's own selected tab does not change
     * here. With fromSection true, the selection callbacks are also run by hand.
     */
    private void updateTabSelection(int tabIndex, boolean fromSection) {
        mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()).getCustomView().setSelected(false);
        mTabLayout.getTabAt(tabIndex).getCustomView().setSelected(true);
        mTabLayout.setScrollPosition(tabIndex,0f,true);
        if(fromSection) {
            onTabUnselected(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()));
            onTabSelected(mTabLayout.getTabAt(tabIndex));
        }
    }

    private void updateTabSelection(TabSection.Page page, boolean fromSection) {
        updateTabSelection(getIndexFromTab(page), fromSection);
    }

    /**
     * Walks the pages up to the given index and returns null for an index that is negative or past
     * the last tab.
     */
    public TabSection.Page getTabFromIndex(int index){
        TabSection.Page currentTab = null;
        Iterator<TabSection.Page> iterator = mSectionTabMap.values().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            if (i == index) {
                currentTab = iterator.next();
                break;
            }
            iterator.next();
            i++;
        }
        return currentTab;
    }

    /**
     * Unlike getIndexFromTab, this returns -1 when there is no media tab, and compares page ids
     * ignoring case.
     */
    private int getMediaTabIndex() {
        int index = 0;
        for (TabSection.Page sectionPage: mSectionTabMap.values()){
            if(sectionPage.getId().equalsIgnoreCase("media")){
                return index;
            }
            index++;
        }
        return -1;
    }

    public TabLayout getTabLayout(){
        return mTabLayout;
    }

    public LinkedHashMap<Section,TabSection.Page> getSectionTabMap(){
        return mSectionTabMap;
    }

    /**
     * Works on a copy of the section map. An empty sport code looks up "all", and a code without
     * its own list falls back to "default". Example: "" with no "all" entry returns the "default"
     * list.
     */
    public List<Section> getSectionsForSportCode(String sportCode) {
        Map<String, List<Section>> sections = new HashMap<>(((GamedayApplication) getApplication()).getAppState().getAppConfig().getSections());
        List<Section> sectionsList = null;
        String id = sportCode;
        if (TextUtils.isEmpty(sportCode)) {
            id = "all";
        }

        if (sections.get(id) == null) {
            sectionsList = sections.get("default");
        } else {
            sectionsList = sections.get(id);
        }
        return sectionsList;
    }

    public int getSelectedScheduleCardPosition() {
        return mSelectedScheduleCardPosition;
    }

    public void setSelectedScheduleCardPosition(int selectedPosition) {
        mSelectedScheduleCardPosition = selectedPosition;
    }

    public int getSelectedScheduleListTab() {
        return mSelectedScheduleListTab;
    }

    public void setSelectedScheduleListTab(int selectedTabPosition) {
        mSelectedScheduleListTab = selectedTabPosition;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * A null argument throws on unboxing.
     */
    public void setPlaybackState(Integer playbackState) {
        this.playbackState = playbackState;
    }

    /**
     * Last audio state read from the service or a broadcast; 0 until the first one arrives.
     */
    int mAudioState = 0;
    AudioStatusView mAudioButton;

    /**
     * BIND_AUTO_CREATE creates the service if needed. Each call binds a new connection that reads
     * the state once and unbinds itself.
     */
    final void bindAudioService() {
        Intent i = new Intent(this, GameDayAudioService.class);
        bindService(i, new AudioServiceConnection(this, this), Context.BIND_AUTO_CREATE);

    }

    /**
     * Counts any positive state except 3 as playing. Example: 1, 2 and 4 are playing; 0, -1 and 3
     * are not.
     */
    public boolean isPlaying(int st) {
        return st > 0 && st != 3;
    }

    public String getAudioId() {
        return audioId;
    }

    final void playAudioStream() {
        if (audioId != null && audioMedia != null) {
            SLAppState appState = ((GamedayApplication) getApplication()).getAppState();
            String matchListFeedUrl = appState.getAppConfigManager().getFeedUrlBySectionId(getString(R.string.live_section_id), null);
            int matchInterval = getResources().getInteger(R.integer.poll_frequency_pregame);
            Map<String, Object> settings = appState.getAppConfig().getMetadata();
            if (settings.containsKey(METADATA_PING_INTERVAL)) {
                int interval = ((Double) settings.get(METADATA_PING_INTERVAL)).intValue();
                matchInterval = interval;
            }
            // Builds the tracking label as "<sport> : <yyyy-MM-dd> : <away> vs <home> : <event
            // id>", with the date formatted in the EST time zone; without an event the label is
            // empty.
            StringBuilder q = new StringBuilder();
            if (audioEvent != null) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                df.setTimeZone(TimeZone.getTimeZone("EST"));
                df.setLenient(false);
                final Date startDate = SLUIDateUtil.parseUTC(audioEvent.getEvent().getEventDate());
                q.append(audioEvent.getEvent().getSportName());
                q.append(" : ");
                q.append(df.format(startDate));
                q.append(" : ");
                q.append(audioEvent.getAwayTeamName());
                q.append(" vs ");
                q.append(audioEvent.getHomeTeamName());
                q.append(" : ");
                q.append(audioEvent.getEvent().getId());
            }

            Intent i = new Intent("com.elvaria.android.media.service.AudioService.PLAY");
            i.setClass(this, GameDayAudioService.class);
            // An HLS stream is preferred and an Icecast stream is the fallback; with neither, no
            // stream URL is sent and the service only gets the token.
            MediaStream stream = AssetUtils.getStreamByStreamType(audioMedia, "hls");
            if(stream == null){
                stream = AssetUtils.getStreamByStreamType(audioMedia, "icecast");
            }
            i.putExtra("extra_stream_title", audioMedia.getTitle());
            i.putExtra("extra_stream_description", audioMedia.getDescription());
            i.putExtra("extra_stream_token", audioId);
            i.putExtra("extra_selected_sport", appState.getCurrentSport().getSportCode());
            i.putExtra("extra_tracking_label", q.toString());

            // When metadata has a default audio featured image and a sport is set, its filled-in
            // URL replaces the media's thumbnail before the image extra is read.
            if (getApplication() instanceof GamedayApplication) {
                GamedayApplication gamedayApplication = ((GamedayApplication) getApplication());
                if (gamedayApplication.getAppState() != null && gamedayApplication.getAppState().getAppConfig() != null && gamedayApplication.getAppState().getAppConfig().getMetadata().containsKey("defaultAudioFeaturedImage") &&
                        gamedayApplication.getAppState().getCurrentSport() != null) {
                    String featuredImageKey = "defaultAudioFeaturedImage";
                    String featuredImageUrl = gamedayApplication.getAppState().getAppConfig().getMetadata().get(featuredImageKey).toString();
                    featuredImageUrl = gamedayApplication.getPopulatedTempletizedUrl(featuredImageUrl);
                    audioMedia.setThumbnail(featuredImageUrl);
                }
            }
            i.putExtra("extra_stream_image_url", audioMedia.getThumbnail());
            if(stream != null){
                i.putExtra("extra_stream_url", stream.getUrl());
            } else {
                i.putExtra("extra_stream_token", audioId);
            }

            // Sends the PLAY command to the service; state changes come back as broadcasts to the
            // two receivers.
            startService(i);

        }
    }

    final void pauseAudioStream() {
        Intent i = new Intent("com.elvaria.android.media.service.AudioService.PAUSE");
        i.setClass(this, GameDayAudioService.class);
        startService(i);
    }

    final void resumeAudioStream() {
        Intent intent = new Intent("com.elvaria.android.media.service.AudioService.RESUME");
        intent.setClass(this, GameDayAudioService.class);
        startService(intent);
    }

    private void stopAudioStream() {
        Intent i = new Intent("com.elvaria.android.media.service.AudioService.STOP");
        i.setClass(this, GameDayAudioService.class);
        startService(i);
    }

    /**
     * The new stream is not started here: LiveAudioStatusReceiver starts it when the service
     * reports state 0 after this stop.
     */
    final void startNextAudioStream() {
        isStartingNextAudioStream = true;
        stopAudioStream();
    }

    /**
     * Both filters match the same STATE_CHANGED action, so each broadcast both sets mAudioState
     * from its extra and triggers a bind that reads the state from the service again.
     */
    private BroadcastReceiver mAudioServiceStateListener = new AudioServiceStateReceiver(this);
    private IntentFilter mAudioServiceStateIntentFilter;
    IntentFilter mIntentFilter = new IntentFilter("com.elvaria.android.media.service.AudioService.STATE_CHANGED");

    /**
     * Updates the floating button for the current state. States 1, 2, 3 and 4 all stop the video
     * and show the button; 2 starts the button's animation with a pause action, 3 shows the play
     * icon with a resume action, and 1 slides the button in if it is hidden and offset. States 0
     * and -1 slide it out; any other value changes nothing.
     */
    final void onAudioStateChange() {
        switch (mAudioState) {
            case 2:
                mAudioButton.start();
                stopVideo();
                mAudioButton.setIcon(AudioStatusView.Icon.Pause);
                mAudioButton.setVisibility(View.VISIBLE);
                mAudioButton.setActionListener(new PauseAudioClickListener(this));
                break;
            case 1:
                mAudioButton.stop();
                stopVideo();
                // The slide-out animates the button with setX, which leaves a nonzero translation
                // behind, so this check lets the button slide back in after it was hidden.
                if (mAudioButton.getVisibility() == View.GONE && mAudioButton.getTranslationX() != 0) {
                    ValueAnimator animator = ValueAnimator.ofFloat(audioButtonOffscreenTranslationX, 0);
                    animator.setDuration(250);
                    animator.addUpdateListener(new AudioButtonSlideInListener(this));
                    animator.start();
                }
                mAudioButton.setIcon(AudioStatusView.Icon.Pause);
                mAudioButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                mAudioButton.stop();
                stopVideo();
                mAudioButton.setIcon(AudioStatusView.Icon.Play);
                mAudioButton.setVisibility(View.VISIBLE);
                mAudioButton.setActionListener(new ResumeAudioClickListener(this));
                break;
            case 4:
                mAudioButton.stop();
                stopVideo();
                mAudioButton.setIcon(AudioStatusView.Icon.Pause);
                mAudioButton.setVisibility(View.VISIBLE);
                break;
            case -1:
            case 0:
                mAudioButton.stop();
                if (mAudioButton.getVisibility() == View.VISIBLE) {
                    // Animates the button from where it is to just past the parent's right edge.
                    // Example: parent 1080 px wide and button 150 px give a target x of 1230 px
                    // over 250 ms, after which the button is hidden.
                    ValueAnimator animator = ValueAnimator.ofFloat(mAudioButton.getX(), ((View) mAudioButton.getParent()).getWidth() + mAudioButton.getWidth());
                    animator.setDuration(250);
                    animator.addUpdateListener(new AudioButtonSlideOutListener(this));
                    animator.addListener(new AudioButtonHideListener(this));
                    animator.start();
                }
                break;
        }
    }

    private BroadcastReceiver mLiveAudioStatusListener = new LiveAudioStatusReceiver(this);

    public List<Event> getLiveMediaEvents() {
        return liveMediaEvents;
    }

    public LiveMediaFeedLoader getLiveMediaFeedLoader() {
        return liveMediaFeedLoader;
    }

    /**
     * Stores the updated event and, when flagged, the featured event. A championship app with no
     * chosen game takes its icon from the event's tags. A championship tag on the event is stored
     * in the application, and the icon from the stored tag is then applied once per activity.
     */
    @Subscribe
    public void onEventUpdated(EventUpdateEvent eventUpdateEvent) {
        if (eventUpdateEvent != null && eventUpdateEvent.getEvent() != null) {
            mEvent = eventUpdateEvent.getEvent();
            if (eventUpdateEvent.isFeaturedEvent()) {
                mFeaturedEvent = eventUpdateEvent.getEvent();
            }
            if (getApplicationContext().getResources().getBoolean(R.bool.is_championship_app) && TextUtils.isEmpty(((GamedayApplication) getApplication()).getSelectedEventId())) {
                loadChampionshipActionbarIcon(mEvent);
            }
        }

        Tag containedTag = getChampionshipGameTagFromEvent(eventUpdateEvent.getEvent());
        if (containedTag != null) {
            ((GamedayApplication) getApplication()).setSelectedEventTag(containedTag);
        }

        if (getApplicationContext().getResources().getBoolean(R.bool.is_championship_app)) {
            Tag selectedTag = ((GamedayApplication) getApplication()).getSelectedEventTag();
            if (!mShouldSetIcon) {
                return;
            }
            selectChampionshipActionbarIconByTag(selectedTag);
            mShouldSetIcon = false;
        }
    }

    /**
     * Switches the media tab between its live and normal look. The live look needs a LIVE_NOW
     * header and at least one event: it shows the live indicator, uses the live icon shifted 13
     * and padded 14 scaled pixels, and uses the alternate accent line when the metadata key is
     * set. Otherwise it goes back to the 9-pixel layout that createCustomTabView uses.
     */
    @Subscribe
    public void onLiveMediaUpdated(LiveMediaUpdatedEvent event) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float displayDensity = metrics.scaledDensity;
        liveMediaEvents = event.getEvents();
        if (getMediaTabIndex() >= 0) {
            // The media tab's layout must contain the liveIndicator and mediaLiveAccent views
            // looked up below.
            View customTabView = mTabLayout.getTabAt(getMediaTabIndex()).getCustomView();
            TextView tabText = (TextView) customTabView.findViewById(R.id.tabTitle);
            View liveIndicatorView = customTabView.findViewById(R.id.liveIndicator);
            View accentView = customTabView.findViewById(R.id.mediaLiveAccent);
            Drawable drawable;
            if (HeaderType.LIVE_NOW.equals(event.getHeaderType()) && !event.getEvents().isEmpty()) {
                liveIndicatorView.setVisibility(View.VISIBLE);
                final AppConfig appConfig = getAppState().getAppConfig();
                if (appConfig != null && appConfig.getMetadata().get("mediaSectionLiveNowAccentAlternateColor") != null) {
                    accentView.setBackground(getResources().getDrawable(R.drawable.media_live_alt_accentline));
                }
                drawable = TabSection.Page.MEDIA_LIVE.getStateListDrawable(this);
                tabText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                drawable.setBounds(drawable.getBounds().left, (int) (13 * displayDensity), drawable.getBounds().right, drawable.getBounds().bottom + (int) (13 * displayDensity));
                tabText.setCompoundDrawablePadding((int) (14 * displayDensity));
            } else {
                liveIndicatorView.setVisibility(View.GONE);
                drawable = TabSection.Page.MEDIA.getStateListDrawable(this);
                tabText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                drawable.setBounds(drawable.getBounds().left, (int) (9 * displayDensity), drawable.getBounds().right, drawable.getBounds().bottom + (int) (9 * displayDensity));
                tabText.setCompoundDrawablePadding((int) (9 * displayDensity));
            }
        }
    }

    @Subscribe
    public void onLocationServicesChangedEvent(LocationServicesChangedEvent event) {
        // The opt-in is only forwarded to the agent after it has authenticated; Gimbal is started
        // or removed from the stored preference.
        if (mIsZosAuthenticated) {
            zdaService.updateLocationOptIn(mZosToken, event.enabled, mZdaEventHandler);
        }
        if (SLGimbalFactory.enableGimbal(getApplicationContext())) {
            if (preferences.getBoolean("shared_preference_enable_location_services", false)) {
                SLGimbalFactory.getGimbal(this);
            } else {
                SLGimbalFactory.removeGimbal();
            }
        }
    }

    @Subscribe
    public void onMediaEventsUpdated(MediaEventsUpdateEvent event) {
        if (event != null && event.getMediaEvents() != null) {
            mMediaEvents = event.getMediaEvents();
        }
    }


    /**
     * Only runs for configuration changes the activity handles itself. Landscape puts a playing,
     * non-fullscreen player into fullscreen and remembers it; portrait leaves fullscreen only when
     * that rotation set it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mPlayer != null && mPlayer.isPlaying() && !mPlayer.isFullscreen()) {
                fullscreenSetOnRotation = true;
                mPlayer.setFullscreen(true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mPlayer != null && mPlayer.isPlaying() && fullscreenSetOnRotation) {
                fullscreenSetOnRotation = false;
                mPlayer.setFullscreen(false);
            }
        }
    }

    /**
     * Suspends the player, hides the floating player and puts the inline placeholder back in place
     * of the inline player, then forgets the embed code.
     */
    public void stopVideo() {
        if (mPlayer != null) {
            mPlayer.suspend();
        }
        mDraggableOoyalaPlayerView.setVisibility(View.GONE);
        if (mPlayingView != null) {
            mPlayingView.findViewById(R.id.OoyalaPlayerLayout).setVisibility(View.GONE);
            mPlayingView.findViewById(R.id.video_box).setVisibility(View.VISIBLE);
        }
        mPlayingUid = "";
    }

    /**
     * When a video is playing inline and the floating player is hidden, the playhead is saved, the
     * old player destroyed, and a new one built on the floating layout; the same embed code is
     * loaded with controls hidden, seeked to the saved time and played. If the embed code is
     * refused, the floating player shows but nothing plays; any exception is logged.
     */
    public void showPipPlayer() {
        if (mPlayer != null && mPlayer.isPlaying() && mDraggableOoyalaPlayerView.getVisibility() == View.GONE) {
            try {
                mPlayer.pause();
                int playhead = mPlayer.getPlayheadTime();
                mPlayer.destroy();
                mPlayer = null;
                mOoyalaIMAManager = null;
                mPlayer = new OoyalaPlayer(mPcode, new PlayerDomain(mDomain));
                mDraggableOoyalaPlayerView.setVisibility(View.VISIBLE);
                mOoyalaPlayerLayoutController = new OoyalaPlayerLayoutController(mPipPlayerLayout, mPlayer);
                if (mPlayer.setEmbedCode(mPlayingUid)) {
                    mOoyalaPlayerLayoutController.getControls().hide();
                    mOoyalaPlayerLayoutController.getControls().setVisible(false);
                    mPlayer.seek(playhead);
                    mPlayer.play();
                }
            } catch (Exception e) {
                Log.e("MainActivity", "Failed to show picture-in-picture player", e);
            }
        }
    }

    /**
     * Registered on the bus separately from the activity, in onResume, so PlayAudioEvents are
     * handled only while the activity is resumed.
     */
    private Object mBusSubscriber = new AudioBusSubscriber(this);

    /**
     * A "tickets" section in the default list gives the URL; without one, the "ticketsUrl"
     * metadata value is used. Nothing opens when neither exists or no app can handle the intent.
     */
    @Subscribe
    public void onTicketsLinkClickedEvent(TicketsLinkClickedEvent event) {
        if (getAppState() == null || getAppState().getAppConfig() == null || getAppState().getAppConfig().getSections() == null) {
            return;
        }
        String ticketsUrl = null;
        List<Section> mCurrentSections = getAppState().getAppConfig().getSections().get("default");
        if (mCurrentSections == null) {
            return;
        }
        for (Section section : mCurrentSections) {
            if ("tickets".equalsIgnoreCase(section.getId())) {
                ticketsUrl = section.getUrl();
                break;
            }
        }

        if (TextUtils.isEmpty(ticketsUrl) && (getAppState() != null && getAppState().getAppConfig() != null &&
                getAppState().getAppConfig().getMetadata() != null && getAppState().getAppConfig().getMetadata().containsKey("ticketsUrl"))) {
            ticketsUrl = (String) getAppState().getAppConfig().getMetadata().get("ticketsUrl");
        }

        if (TextUtils.isEmpty(ticketsUrl)) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(ticketsUrl));
        if (IntentUtils.isIntentAvailable(getPackageManager(), intent)) {
            startActivity(intent);
        }
    }

    @Subscribe
    public void onSettingsSectionClickEvent(SettingsSectionClickEvent event) {
        Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onCloseAppEvent(CloseAppEvent event) {
        finish();
    }

    @Subscribe
    public void onExperienceSectionClickEvent(ExperienceSectionClickEvent event) {
        if (event != null && !TextUtils.isEmpty(event.url)) {
            if (sendAnalytics) {
                AnalyticsUtil.sendAnalyticsEvent("More Section", "Tap", "Experience");
            }
            Intent intent = new Intent(MainActivity.this, CustomExperienceWebViewActivity.class);
            intent.putExtra("URL_TO_LOAD", event.url);
            intent.putExtra("ACTIVITY_TITLE", getString(R.string.live_video));
            startActivity(intent);
        }
    }

    @Subscribe
    public void onWebSectionClickEvent(WebSectionClickEvent event) {
        if (sendAnalytics && !TextUtils.isEmpty(event.id)) {
            AnalyticsUtil.sendAnalyticsEvent("More Section", "Tap", event.id);
        }
    }

    @Subscribe
    public void onTwitterAuthenticatedEvent(TwitterAuthenticatedEvent event) {
        ((GamedayApplication) getSLApplication()).setTwitterAppSession(event.appSession);
    }

    @Subscribe
    public void onTwitterUserLoginEvent(TwitterUserLoginEvent event) {}

    /**
     * Until the agent has authenticated, only a toast is shown. Afterwards the title is kept for
     * the inbox screen, and the device id and inbox URL are requested; ZDAEventHandler.onComplete
     * opens the inbox once both replies arrive.
     */
    @Subscribe
    public void onZosInboxSectionClickEvent(ZosInboxSectionClickEvent event) {
        if (event != null) {
            if (!mIsZosAuthenticated) {
                Toast.makeText(MainActivity.this, "Authenticating. Please try again.", Toast.LENGTH_SHORT).show();
            } else {
                if (!TextUtils.isEmpty(event.title)) {
                    mZosItemTitle = event.title;
                }
                if (sendAnalytics) {
                    AnalyticsUtil.sendAnalyticsEvent("More Section", "Tap", "ZOS Inbox");
                }
                zdaService.authenticate(mZosToken, EXTRA_ZOS_GUID_PROPERTY, mZdaEventHandler);
                zdaService.authenticate(mZosToken, EXTRA_ZOS_INBOX_URL_PROPERTY, mZdaEventHandler);
            }
        }
    }



    public ShareActionProvider getShareActionProvider() {
        return mShareActionProvider;
    }

    /**
     * Queue of Gimbal message bundles, filled by GimbalEventReceiver and emptied only once they
     * are shown.
     */
    List<Bundle> mBundles;

    /**
     * Shows every queued bundle when the user has opted in and a Gimbal instance can be obtained;
     * otherwise the queue is kept for a later call such as the one in onConfigDataReady. Uses the
     * platform fragment manager, not the support one.
     */
    public void showGimbalDialogs() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (defaultSharedPreferences != null && defaultSharedPreferences.contains("shared_preference_enable_location_services") && defaultSharedPreferences.getBoolean("shared_preference_enable_location_services", false)) {
            if (mBundles != null && mBundles.size() > 0) {
                if (SLGimbalFactory.getGimbal(this) != null) {
                    for (Bundle bundle :
                            mBundles) {
                        GimbalDialogFragment.newInstance(bundle).show(getFragmentManager(), "present communication");
                    }
                    mBundles = null;
                }
            }
        }
    }

    /**
     * Reuses the container's single child as the banner when there is exactly one, which must then
     * be a PublisherAdView, and rebuilds otherwise. Requests are at least 3000 ms apart across all
     * containers. Example: calls at 0 s, 1 s and 4 s load at 0 s and 4 s; the 1 s call only makes
     * the container visible.
     */
    public void showNoListViewBanner(LinearLayout listAdContainer) {
        LinearLayout adContainer = (LinearLayout) listAdContainer.findViewById(R.id.adLayoutContainer);
        if (adContainer == null) {
            return;
        }


        PublisherAdView adView;
        if (adContainer.getChildCount() == 1) {
            adView = (PublisherAdView) adContainer.getChildAt(0);
        } else {
            adContainer.removeAllViews();
            adView = AdUtil.createAdBannerView(this);
            adContainer.addView(adView);
        }

        adContainer.setVisibility(View.VISIBLE);

        if (System.currentTimeMillis() > mLastNoListViewBannerPublish + 3000) {
            showBannerAd(adView, adContainer, null);
            mLastNoListViewBannerPublish = System.currentTimeMillis();
        }
    }

    /**
     * Without a selected sport nothing is requested and the container is left as it is; the
     * request carries the sport code as custom targeting.
     */
    public void showBannerAd(PublisherAdView adView, LinearLayout adContainer, AdLoadedListener listener) {
        if (mSelectedSport != null) {
            adView.setAdListener(new BannerAdListener(this, adContainer, listener));
            PublisherAdRequest request = new PublisherAdRequest.Builder().addCustomTargeting("sportCode", mSelectedSport.getSportCode()).build();
            adView.loadAd(request);
            adView.setScrollContainer(false);
        }
    }

    private GimbalEventReceiver gimbalEventReceiver;

    /**
     * Told when a banner ad has loaded into its container.
     */
    public interface AdLoadedListener {
        void onAdLoaded();
    }

    /**
     * Rebinds on every audio service state broadcast so the activity re-reads the current state.
     */
    static class AudioServiceStateReceiver extends BroadcastReceiver {
        final MainActivity outer;

        AudioServiceStateReceiver(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            outer.bindAudioService();
        }
    }

    /**
     * A one-shot connection: it reads the service state, applies it to the audio button, and then
     * unbinds itself.
     */
    static class AudioServiceConnection implements ServiceConnection {
        final MainActivity outer;
        final Activity activity;

        /**
         * bindAudioService passes the activity as both arguments; the second is the context used
         * to unbind.
         */
        AudioServiceConnection(MainActivity outer, Activity activity) {
            this.outer = outer;
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IAudioService audioService = IAudioService.Stub.asInterface(service);
            try {
                // If the remote call fails, mAudioState keeps its previous value and the button is
                // redrawn from it.
                outer.mAudioState = audioService.getState();
            } catch (RemoteException e) {
            }
            outer.onAudioStateChange();
            try {
                if (activity != null) {
                    // Unbinding right after the first callback makes this a single read; an
                    // IllegalArgumentException from an already unbound connection is ignored.
                    activity.unbindService(this);
                }
            } catch (IllegalArgumentException e) {
                // do nothing
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Follows the audio service's state broadcasts. A stop that startNextAudioStream asked for
     * starts the next stream.
     */
    static class LiveAudioStatusReceiver extends BroadcastReceiver {
        final MainActivity outer;

        LiveAudioStatusReceiver(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra reads as state 0, which also starts a pending next
            // stream.
            outer.mAudioState = intent.getIntExtra("playback_state", 0);
            if (outer.mAudioState == 0 && outer.isStartingNextAudioStream) {
                outer.isStartingNextAudioStream = false;
                outer.playAudioStream();
            }
            outer.onAudioStateChange();
        }
    }

    /**
     * Plays the audio that a listen button asked for: a stream already playing is stopped first,
     * and the new one starts when the stop is reported.
     */
    static class AudioBusSubscriber {
        final MainActivity outer;

        AudioBusSubscriber(MainActivity outer) {
            this.outer = outer;
        }

        @Subscribe
        public void onPlayAudioEvent(PlayAudioEvent event) {
            outer.audioId = event.getAudioId();
            outer.audioMedia = event.getMedia();
            outer.audioEvent = event.getMediaEvent();
            // A stream counted as playing is stopped first; the stored request is then played by
            // LiveAudioStatusReceiver when state 0 arrives.
            if (outer.isPlaying(outer.mAudioState)) {
                outer.startNextAudioStream();
            } else {
                outer.playAudioStream();
            }
        }
    }

    /**
     * Set on the audio button by onAudioStateChange in state 2.
     */
    static class PauseAudioClickListener implements View.OnClickListener {
        final MainActivity outer;

        PauseAudioClickListener(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            outer.pauseAudioStream();
        }
    }

    /**
     * Set on the audio button by onAudioStateChange in state 3.
     */
    static class ResumeAudioClickListener implements View.OnClickListener {
        final MainActivity outer;

        ResumeAudioClickListener(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            outer.resumeAudioStream();
        }
    }

    /**
     * Slides the audio button in from its offscreen offset.
     */
    static class AudioButtonSlideInListener implements ValueAnimator.AnimatorUpdateListener {
        final MainActivity outer;

        AudioButtonSlideInListener(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            outer.mAudioButton.setTranslationX((Float) animation.getAnimatedValue());
        }
    }

    /**
     * Moves the audio button towards the right edge.
     */
    static class AudioButtonSlideOutListener implements ValueAnimator.AnimatorUpdateListener {
        final MainActivity outer;

        AudioButtonSlideOutListener(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Uses an absolute x position rather than a translation, unlike the slide-in.
            outer.mAudioButton.setX((Float) animation.getAnimatedValue());
        }
    }

    /**
     * Hides the audio button once it has slid out.
     */
    static class AudioButtonHideListener extends AnimatorListenerAdapter {
        final MainActivity outer;

        AudioButtonHideListener(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            outer.mAudioButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the guest session of the Twitter sign-in to whoever waits for it on the bus.
     */
    static class TwitterGuestLoginCallback extends com.twitter.sdk.android.core.Callback<AppSession> {
        final MainActivity outer;

        TwitterGuestLoginCallback(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void success(Result<AppSession> result) {
            // The guest AppSession goes to onTwitterAuthenticatedEvent, which stores it in the
            // application.
            BusProvider.getInstance().post(new TwitterAuthenticatedEvent(result.data));
        }

        @Override
        public void failure(TwitterException exception) {
            Log.e("MainActivity", "Twitter guest login failed", exception);
        }
    }

    /**
     * Dispatches the sport or section change that updateSportAndSection produced.
     */
    static class UpdateSportAndSectionRunnable implements Runnable {
        final MainActivity outer;
        final Object result;

        UpdateSportAndSectionRunnable(MainActivity outer, Object result) {
            this.outer = outer;
            this.result = result;
        }

        @Override
        public void run() {
            // The post runs 200 ms after it was scheduled, so a finishing activity drops it.
            if (!outer.isFinishing()) {
                NavigationBus.getInstance().post(result);
            }
        }
    }

    /**
     * Shows the interstitial as soon as it has loaded.
     */
    static class InterstitialAdListener extends AdListener {
        final MainActivity outer;

        InterstitialAdListener(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onAdLoaded() {
            // Reads the field when the ad loads, so it shows the activity's current ad object.
            if (outer.mInterstitialAd != null) {
                outer.mInterstitialAd.show();
            }
        }
    }

    /**
     * Shows the banner's container when an ad has loaded and tells the listener; hides it when no
     * ad came.
     */
    static class BannerAdListener extends AdListener {
        final MainActivity outer;
        final LinearLayout adContainer;
        final AdLoadedListener listener;

        BannerAdListener(MainActivity outer, LinearLayout adContainer, AdLoadedListener listener) {
            this.outer = outer;
            this.adContainer = adContainer;
            this.listener = listener;
        }

        @Override
        public void onAdLoaded() {
            // Also marks that the activity has seen an ad; the listener may be null, as in
            // showNoListViewBanner.
            outer.mHasSeenAd = true;
            adContainer.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Without a config the app cannot go on: OK closes it.
     */
    static class ConfigErrorClickListener implements DialogInterface.OnClickListener {
        final MainActivity outer;

        ConfigErrorClickListener(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            outer.finish();
        }
    }

    /**
     * Only dismisses: the offline dialog leaves the app running.
     */
    static class NoNetworkClickListener implements DialogInterface.OnClickListener {
        final MainActivity outer;

        NoNetworkClickListener(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Queues the proximity messages that arrive as broadcasts and shows them.
     */
    static class GimbalEventReceiver extends BroadcastReceiver {
        final MainActivity outer;

        GimbalEventReceiver(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without this bundle extra are ignored.
            Bundle bundle = intent.getBundleExtra("slgimbal_dialogs_list");
            if (bundle == null) {
                return;
            }
            if (outer.mBundles == null) {
                outer.mBundles = new ArrayList<Bundle>();
            }
            outer.mBundles.add(bundle);
            outer.showGimbalDialogs();
        }
    }

    /**
     * Makes the sport selector's sponsor image clickable once it has loaded; hides it when it
     * could not be loaded.
     */
    static class SportSelectorAdCallback implements Callback {
        final MainActivity outer;
        final SponsorItem sponsorItem;

        SportSelectorAdCallback(MainActivity outer, SponsorItem sponsorItem) {
            this.outer = outer;
            this.sponsorItem = sponsorItem;
        }

        @Override
        public void onSuccess() {
            if (outer.getSportSelector() != null) {
                // The click URL is set only after the image loads, so the sponsor never appears
                // clickable without its image.
                outer.getSportSelector().setSponsorClickUrl(sponsorItem.getClickUrl());
                outer.getSportSelector().setSponsorVisibility(true);
            }
        }

        @Override
        public void onError() {
            if (outer.getSportSelector() != null) {
                outer.getSportSelector().setSponsorClickUrl(null);
                outer.getSportSelector().setSponsorVisibility(false);
            }
        }
    }

    /**
     * Keeps the agent's session token, and opens the inbox once the agent has told both the
     * device id and the inbox URL.
     */
    static class ZDAEventHandler implements ZdaCallback {
        final MainActivity outer;

        ZDAEventHandler(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onAuthenticationComplete(String result) {
            // The token is reused for location opt-in updates and inbox property requests.
            outer.mZosToken = result;
            outer.mIsZosAuthenticated = true;
        }

        /**
         * A property arrives as "name=value".
         */
        @Override
        public void onComplete(int code, String message) {
            if (message == null || !message.contains("=")) {
                return;
            }
            // Splits at the first '=', so the value may itself contain '='. Example: "guid=abc=1"
            // gives the name "guid" and the value "abc=1".
            String name = message.substring(0, message.indexOf('='));
            String value = message.substring(message.indexOf('=') + 1);
            if (EXTRA_ZOS_GUID_PROPERTY.equals(name)) {
                outer.mDeviceGuid = value;
            } else if (EXTRA_ZOS_INBOX_URL_PROPERTY.equals(name)) {
                outer.mInboxUrl = value;
            } else {
                return;
            }
            // The inbox opens only when both properties have arrived; both are cleared afterwards,
            // so the next click waits for a fresh pair. The title may still be null when the click
            // event had none.
            if (!TextUtils.isEmpty(outer.mDeviceGuid) && !TextUtils.isEmpty(outer.mInboxUrl)) {
                Intent intent = new Intent(outer, ZosInboxActivity.class);
                intent.putExtra(ZosInboxActivity.EXTRA_ZOS_DEVICE_GUID, outer.mDeviceGuid);
                intent.putExtra(ZosInboxActivity.EXTRA_ZOS_INBOX_URL, outer.mInboxUrl);
                intent.putExtra(ZosInboxActivity.EXTRA_TITLE, outer.mZosItemTitle);
                outer.startActivity(intent);
                outer.mDeviceGuid = null;
                outer.mInboxUrl = null;
            }
        }

        @Override
        public void onError(int code, String message) {
            Log.e("MainActivity", "ZOS error " + code + ": " + message);
        }

        @Override
        public void onLocationShotResponse(LocationFix2 location) {
        }

        @Override
        public void onMessageNotify(int first, int second, int third, int fourth, String[] values) {
        }

        @Override
        public void onLocationUpdate(LocationFix2 location) {
        }

        @Override
        public void onGetIdentitiesResponse(IdentityData[] identities) {
        }

        @Override
        public void onVersionResponse(String version) {
        }

        @Override
        public void onUpdateIdentityResponse(IdentityData[] identities) {
        }

        @Override
        public void onXmlResponse(int code, String xml) {
        }
    }

    /**
     * Delivers the sponsors feed to the activity while it is alive.
     */
    static class SponsorFeedLoadHandler implements SLFeedLoaderHandler<Sponsors> {
        final WeakReference<MainActivity> activity;

        SponsorFeedLoadHandler(MainActivity activity) {
            this.activity = new WeakReference<MainActivity>(activity);
        }

        @Override
        public String[] getAdditionalTemplateKeyValues() {
            // No extra template values are added to the feed URL.
            return new String[0];
        }

        @Override
        public GsonBuilder getGsonBuilder() {
            return new GsonBuilder();
        }

        @Override
        public Class<Sponsors> getResponseType() {
            return Sponsors.class;
        }

        @Override
        public void onFeedError(SLFeedLoaderError error) {
        }

        @Override
        public void onFeedResponse(Sponsors response) {
            // The weak reference lets a finished activity be collected while the load is running;
            // a late response is then dropped.
            if (activity.get() != null) {
                activity.get().onSponsorLoadComplete(response);
            }
        }
    }

    /**
     * Delivers the Facebook token feed (a JSON string) to the activity while it is alive.
     */
    static class FacebookTokenFeedLoadHandler implements SLFeedLoaderHandler<String> {
        final WeakReference<MainActivity> activity;

        FacebookTokenFeedLoadHandler(MainActivity activity) {
            this.activity = new WeakReference<MainActivity>(activity);
        }

        @Override
        public String[] getAdditionalTemplateKeyValues() {
            return new String[0];
        }

        @Override
        public GsonBuilder getGsonBuilder() {
            return new GsonBuilder();
        }

        @Override
        public Class<String> getResponseType() {
            // The token feed is read as a plain string.
            return String.class;
        }

        @Override
        public void onFeedError(SLFeedLoaderError error) {
        }

        @Override
        public void onFeedResponse(String response) {
            if (activity.get() != null) {
                activity.get().onFacebookTokenLoadComplete(response);
            }
        }
    }

    /**
     * Delivers the school colours feed to the activity while it is alive.
     */
    static class SchoolColorsFeedLoadHandler implements SLFeedLoaderHandler<SchoolColors> {
        final WeakReference<MainActivity> activity;

        SchoolColorsFeedLoadHandler(MainActivity activity) {
            this.activity = new WeakReference<MainActivity>(activity);
        }

        @Override
        public String[] getAdditionalTemplateKeyValues() {
            return new String[0];
        }

        @Override
        public GsonBuilder getGsonBuilder() {
            return new GsonBuilder();
        }

        @Override
        public Class<SchoolColors> getResponseType() {
            return SchoolColors.class;
        }

        @Override
        public void onFeedError(SLFeedLoaderError error) {
        }

        @Override
        public void onFeedResponse(SchoolColors response) {
            if (activity.get() != null) {
                activity.get().onSchoolColorsLoadComplete(response);
            }
        }
    }
}
