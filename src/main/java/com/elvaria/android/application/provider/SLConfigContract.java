package com.elvaria.android.application.provider;

import android.content.ContentResolver;
import android.net.Uri;

public class SLConfigContract {

    /**
     * Used only to form the base URI, which every builder starts from.
     */
    private String mAuthority;

    public SLConfigContract(String authority) {
        mAuthority = authority;
    }

    // Path segments
    public static final String APP_CONFIG = "app_config";
    public static final String FEEDS = "feeds";
    public static final String SPORTS_LIST = "sports_list";
    public static final String STATS_CONFIG = "stats_config";
    public static final String SECTIONS = "section";
    public static final String SPORT = "sport";
    public static final String METADATA = "metadata";

    /**
     * Dir types mark URIs that can return many rows and item types single rows; the provider's
     * getType picks among them by match code.
     */
    public static final String APP_CONFIG_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.slconfig.appconfig";

    public static final String FEEDS_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.slconfig.feeds";

    public static final String FEEDS_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.slconfig.feeds";

    public static final String SPORTS_LIST_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.slconfig.sportslist";

    public static final String STATS_CONFIG_CONTENT_TYPE = "vnd.android.cursor.item/vnd.slconfig.statsconfig";

    public static final String SECTIONS_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.slconfig.sections";

    public static final String SECTIONS_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.slconfig.sections";

    public static final String METADATA_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.slconfig.metadata";

    public static final String METADATA_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.slconfig.metadata";


    /**
     * Parsed again on every call, so each builder returns a fresh Uri.
     */
    public Uri getBaseContentUri() {
        return Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
                         + mAuthority);
    }

    public Uri getAppConfigContentUri() {
        return getBaseContentUri().buildUpon().appendPath(APP_CONFIG).build();
    }

    public Uri getFeedsContentUri() {
        return getAppConfigContentUri().buildUpon().appendPath(FEEDS).build();
    }

    /**
     * appendPath encodes the segment, so an id containing a slash stays one segment and still fits
     * the provider's single-segment pattern.
     */
    public Uri getFeedBySectionIdContentUri(String sectionId) {
        return getFeedsContentUri().buildUpon().appendPath(sectionId).build();
    }

    public Uri getSectionsContentUri() {
        return getAppConfigContentUri().buildUpon().appendPath(SECTIONS).build();
    }

    public Uri getSectionByIdContentUri(String sectionId) {
        return getSectionsContentUri().buildUpon()
                .appendPath(sectionId)
                .build();
    }

    public Uri getSectionsBySportCodeContentUri(String sportCode) {
        return getSectionsContentUri().buildUpon()
                .appendPath(SPORT)
                .appendPath(sportCode)
                .build();
    }

    public Uri getMetadataContentUri() {
        return getAppConfigContentUri().buildUpon().appendPath(METADATA).build();
    }

    public Uri getMetadataByKeyContentUri(String key) {
        return getMetadataContentUri().buildUpon().appendPath(key).build();
    }

    /**
     * The sports list and stats config sit directly under the base URI, not under app_config,
     * matching their top-level patterns in the provider.
     */
    public Uri getSportsListContentUri() {
        return getBaseContentUri().buildUpon().appendPath(SPORTS_LIST).build();
    }

    public Uri getStatsConfigContentUri() {
        return getBaseContentUri().buildUpon().appendPath(STATS_CONFIG).build();
    }
}
