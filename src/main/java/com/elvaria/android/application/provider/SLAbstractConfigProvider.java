/*
 * Exposes three cached configuration documents (the app config, the sports list and the stat
 * descriptors) through a content provider whose authority each subclass supplies. Writes go
 * through insert, which hands the raw string under the data key to a cache handler and drops the
 * in-memory copy; delete removes a cached document the same way. Reads go through query, where
 * lazy getters reload a dropped copy from its handler and the model is turned into cursor rows.
 * onCreate must run first, because it builds the URI matcher and the handlers that every other
 * method dereferences.
 */
package com.elvaria.android.application.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.elvaria.android.application.cache.SLAppConfigCacheHandler;
import com.elvaria.android.application.cache.SLSportsListConfigCacheHandler;
import com.elvaria.android.application.cache.SLStatsConfigCacheHandler;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.Feed;
import com.elvaria.android.model.appconfig.SportsList;
import com.elvaria.android.model.stats.StatDescriptor;

import java.util.List;

public abstract class SLAbstractConfigProvider extends ContentProvider {

    /**
     * Key in the ContentValues given to insert under which the raw document string is read; a
     * missing key, null or empty string caches nothing.
     */
    public static final String VALUES_DATA = "data";

    private static final int APP_CONFIG = 100;
    private static final int FEEDS = 200;
    private static final int FEEDS_SECTION_ID = 201;
    private static final int SECTIONS = 300;
    private static final int SECTIONS_ID = 301;
    private static final int SECTIONS_SPORT_ID = 302;
    private static final int METADATA = 400;
    private static final int METADATA_ID = 401;
    private static final int SPORTS_LIST = 500;
    private static final int STATS_CONFIG = 600;
    private UriMatcher mUriMatcher;
    private SLAppConfigCacheHandler mAppConfigHandler;
    private SLSportsListConfigCacheHandler mSportsListCacheHandler;
    private SLStatsConfigCacheHandler mStatsConfigCacheHandler;
    /**
     * In-memory copies of the cached documents; null means not yet loaded or dropped by insert or
     * delete, and the matching getter reloads it on the next access.
     */
    private AppConfig mAppConfig;
    private SportsList mSportsList;
    private StatDescriptor[] mStatDescriptors;

    /**
     * Authority used for every matcher pattern, so it must equal the authority given to
     * SLConfigContract for the contract's URIs to match here.
     */
    public abstract String getContentAuthority();

    public SLAbstractConfigProvider() {
    }

    /**
     * Reads the handler only while the copy is null; if the handler also yields null, null is
     * returned and the next call tries again.
     */
    private AppConfig getAppConfig() {
        if (mAppConfig == null) {
            initAppConfig();
        }

        return mAppConfig;
    }

    private SportsList getSportsList() {
        if (mSportsList == null) {
            initSportsList();
        }

        return mSportsList;
    }

    private StatDescriptor[] getStatDescriptors() {
        if (mStatDescriptors == null) {
            initStatsConfig();
        }

        return mStatDescriptors;
    }

    private void initAppConfig() {
        mAppConfig = mAppConfigHandler.getDataFromCache();
    }

    /**
     * Creates one handler per document from the application context; the init methods, insert and
     * delete dereference these, so this must run before them.
     */
    private void initFileHandlers() {
        mAppConfigHandler = new SLAppConfigCacheHandler(getContext().getApplicationContext());
        mSportsListCacheHandler = new SLSportsListConfigCacheHandler(getContext().getApplicationContext());
        mStatsConfigCacheHandler = new SLStatsConfigCacheHandler(getContext().getApplicationContext());
    }

    private void initSportsList() {
        mSportsList = mSportsListCacheHandler.getDataFromCache();
    }

    private void initStatsConfig() {
        mStatDescriptors = mStatsConfigCacheHandler.getDataFromCache();
    }

    private void notifyChange(Uri uri) {
        // A null observer means no observer is skipped, and false asks for no network sync.
        getContext().getContentResolver().notifyChange(uri, null, false);
    }

    public UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = getContentAuthority();

        uriMatcher.addURI(authority, SLConfigContract.APP_CONFIG, APP_CONFIG);
        uriMatcher.addURI(authority, SLConfigContract.APP_CONFIG + "/" + SLConfigContract.FEEDS, FEEDS);
        uriMatcher.addURI(authority, SLConfigContract.APP_CONFIG + "/" + SLConfigContract.FEEDS + "/*", FEEDS_SECTION_ID);
        uriMatcher.addURI(authority, SLConfigContract.APP_CONFIG + "/" + SLConfigContract.SECTIONS, SECTIONS);
        uriMatcher.addURI(authority, SLConfigContract.APP_CONFIG + "/" + SLConfigContract.SECTIONS + "/*", SECTIONS_ID);
        uriMatcher.addURI(authority, SLConfigContract.APP_CONFIG + "/" + SLConfigContract.SECTIONS + "/" + SLConfigContract.SPORT + "/*", SECTIONS_SPORT_ID);
        uriMatcher.addURI(authority, SLConfigContract.APP_CONFIG + "/" + SLConfigContract.METADATA, METADATA);
        uriMatcher.addURI(authority, SLConfigContract.APP_CONFIG + "/" + SLConfigContract.METADATA + "/*", METADATA_ID);
        uriMatcher.addURI(authority, SLConfigContract.SPORTS_LIST, SPORTS_LIST);
        uriMatcher.addURI(authority, SLConfigContract.STATS_CONFIG, STATS_CONFIG);

        return uriMatcher;
    }

    /**
     * Only the three whole-document URIs can be deleted: returns 1 after the handler reports a
     * deletion, clearing the copy and notifying, and returns 0 when it reports none. Feed, section
     * and metadata URIs throw UnsupportedOperationException, as do unknown URIs.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        boolean deleted;
        switch (mUriMatcher.match(uri)) {
            case APP_CONFIG:
                deleted = mAppConfigHandler.delete();
                if (deleted) {
                    // Dropping the copy stops later queries from serving the deleted document.
                    mAppConfig = null;
                    notifyChange(uri);
                    return 1;
                }
                break;
            case SPORTS_LIST:
                deleted = mSportsListCacheHandler.delete();
                if (deleted) {
                    mSportsList = null;
                    notifyChange(uri);
                    return 1;
                }
                break;
            case STATS_CONFIG:
                deleted = mStatsConfigCacheHandler.delete();
                if (deleted) {
                    mStatDescriptors = null;
                    notifyChange(uri);
                    return 1;
                }
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri : " + uri);
        }

        return 0;
    }

    /**
     * SECTIONS_SPORT_ID shares the sections directory type with SECTIONS; unmatched URIs throw.
     */
    @Override
    public String getType(Uri uri) {
        switch (mUriMatcher.match(uri)) {
            case APP_CONFIG:
                return SLConfigContract.APP_CONFIG_CONTENT_TYPE;
            case FEEDS:
                return SLConfigContract.FEEDS_CONTENT_TYPE;
            case FEEDS_SECTION_ID:
                return SLConfigContract.FEEDS_CONTENT_ITEM_TYPE;
            case SECTIONS:
            case SECTIONS_SPORT_ID:
                return SLConfigContract.SECTIONS_CONTENT_TYPE;
            case SECTIONS_ID:
                return SLConfigContract.SECTIONS_CONTENT_ITEM_TYPE;
            case METADATA:
                return SLConfigContract.METADATA_CONTENT_TYPE;
            case METADATA_ID:
                return SLConfigContract.METADATA_CONTENT_ITEM_TYPE;
            case SPORTS_LIST:
                return SLConfigContract.SPORTS_LIST_CONTENT_ITEM_TYPE;
            case STATS_CONFIG:
                return SLConfigContract.STATS_CONFIG_CONTENT_TYPE;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Empty or missing data skips caching but still notifies and returns the same URI, so the
     * result does not show whether anything was stored. Other URIs throw before any notification.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String data = null;
        if (values != null && values.containsKey(VALUES_DATA)) {
            data = values.getAsString(VALUES_DATA);
        }

        switch (mUriMatcher.match(uri)) {
            case APP_CONFIG:
                if (!TextUtils.isEmpty(data)) {
                    mAppConfigHandler.cacheData(data);
                    // Drops the copy instead of reloading it, so the handler is read again only
                    // when a query needs it.
                    mAppConfig = null;
                }
                break;
            case SPORTS_LIST:
                if (!TextUtils.isEmpty(data)) {
                    mSportsListCacheHandler.cacheData(data);
                    mSportsList = null;
                }
                break;
            case STATS_CONFIG:
                if (!TextUtils.isEmpty(data)) {
                    mStatsConfigCacheHandler.cacheData(data);
                    mStatDescriptors = null;
                }
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri : " + uri);
        }

        notifyChange(uri);
        return uri;
    }

    /**
     * The handlers must exist before the two eager loads; stat descriptors are not loaded here and
     * are first read by a STATS_CONFIG query.
     */
    @Override
    public boolean onCreate() {
        mUriMatcher = buildUriMatcher();
        initFileHandlers();
        initAppConfig();
        initSportsList();
        return true;
    }

    /**
     * Feed URIs build a MatrixCursor over Feed.COLUMNS that stays empty when no app config is
     * loaded; the app config and sports list cursors come from their model classes. With no
     * descriptors, or an empty array, a STATS_CONFIG query returns null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (mUriMatcher.match(uri)) {
            case APP_CONFIG:
                cursor = AppConfig.getAppConfigAsCursor(getAppConfig());
                break;
            case FEEDS:
                cursor = new MatrixCursor(Feed.COLUMNS);
                if (getAppConfig() != null) {
                    for (Feed feed : getAppConfig().getFeeds()) {
                        feed.toCursor((MatrixCursor) cursor);
                    }
                }
                break;
            case FEEDS_SECTION_ID:
                cursor = new MatrixCursor(Feed.COLUMNS);
                if (getAppConfig() != null) {
                    List<Feed> feeds = getAppConfig().getFeeds();
                    // For .../app_config/feeds/42 the segment is "42", and only feeds whose
                    // section id equals it exactly are added.
                    String sectionId = uri.getLastPathSegment();
                    for (Feed feed : feeds) {
                        if (sectionId != null && sectionId.equals(feed.getSectionId())) {
                            feed.toCursor((MatrixCursor) cursor);
                        }
                    }
                }
                break;
            case SPORTS_LIST:
                cursor = SportsList.getSportsListAsCursor(getSportsList());
                break;
            case STATS_CONFIG:
                if (getStatDescriptors() != null) {
                    int count = 0;
                    // The first descriptor creates the cursor, the rest append rows to it
                    for (StatDescriptor descriptor : getStatDescriptors()) {
                        if (count == 0) {
                            // The later casts require this first cursor to be a MatrixCursor.
                            cursor = descriptor.toCursor();
                        } else {
                            descriptor.toCursor((MatrixCursor) cursor);
                        }
                        count++;
                    }
                }
                break;
        }

        if (cursor != null) {
            // Registers the cursor on the queried URI, so notifyChange on that URI from insert or
            // delete reaches its observers.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
