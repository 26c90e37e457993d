package com.elvaria.android.application.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.SLApplication;
import com.elvaria.android.application.cache.SLAppConfigCacheHandler;
import com.elvaria.android.application.cache.SLFileCacheHandler;
import com.elvaria.android.application.cache.SLSportsListConfigCacheHandler;
import com.elvaria.android.application.cache.SLStatsConfigCacheHandler;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.sync.GamedayConfigProvider;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.android.model.appconfig.SportsList;
import com.elvaria.android.model.stats.StatDescriptor;
import com.elvaria.android.networking.config.AppConfigManager;
import com.elvaria.stubs.server.FeedServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The config path of a sync: the cache handlers fetch config, sports list and stats from the feed
 * server, the provider stores them, and its cursors are what SLAppState is filled from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SLApplication.class)
public class ConfigProviderTest {

    private FeedServer mServer;
    private SLApplication mApp;
    private SLConfigContract mContract;

    @Before
    public void setUp() throws Exception {
        mServer = new FeedServer(new File(getClass().getResource("/feeds").toURI())).start();
        mApp = (SLApplication) RuntimeEnvironment.getApplication();
        String authority = mApp.getString(R.string.content_authority);
        Robolectric.setupContentProvider(GamedayConfigProvider.class, authority);
        mContract = new SLConfigContract(authority);
        // The app's config host setting, pointed at the stand-in server.
        mApp.getAppState().getAppConfigManager().setPersistentProperty("configHost", mServer.getHost());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void syncedConfigIsReadBackIntoAppState() {
        SLAppState appState = mApp.getAppState();
        AppConfigManager manager = appState.getAppConfigManager();

        store(new SLAppConfigCacheHandler(mApp), manager.getPopulatedFeedUrl("http://${configHost}/prod/config.json"),
                mContract.getAppConfigContentUri());
        appState.setAppConfig(AppConfig.getAppConfigFromCursor(query(mContract.getAppConfigContentUri())));
        assertEquals("1", appState.getAppConfig().getVersion());

        store(new SLSportsListConfigCacheHandler(mApp),
                manager.getFeedUrlBySectionId(mApp.getString(R.string.section_value_teams)), mContract.getSportsListContentUri());
        SportsList sportsList = SportsList.getSportsListFromCursor(query(mContract.getSportsListContentUri()));
        appState.setSports(sportsList.getSports());
        appState.setSchools(sportsList.getSchools());

        store(new SLStatsConfigCacheHandler(mApp),
                manager.getFeedUrlBySectionId(mApp.getString(R.string.section_value_stats)), mContract.getStatsConfigContentUri());
        appState.setStatDescriptorList(Arrays.asList(StatDescriptor.getStatDescriptorsFromCursor(query(mContract.getStatsConfigContentUri()))));

        assertEquals(2, appState.getSports().size());
        assertEquals("Stadium", appState.getSportBySportCode("fb").getVenue().getName());
        assertEquals("abc", appState.getSchools().get(0).getSchoolCode());
        assertEquals("PASS", appState.getStatDescriptorList().get(0).shortlabel);
        assertEquals(5, query(mContract.getFeedsContentUri()).getCount());
    }

    @Test
    public void laterSyncReplacesTheServedConfig() {
        Uri uri = mContract.getAppConfigContentUri();
        AppConfig config = (AppConfig) new SLAppConfigCacheHandler(mApp)
                .fetchDataFromServer(mServer.url("prod/config.json")).data;
        insert(uri, config);
        assertEquals("1", AppConfig.getAppConfigFromCursor(query(uri)).getVersion());

        config.setVersion("2");
        insert(uri, config);
        assertEquals("2", AppConfig.getAppConfigFromCursor(query(uri)).getVersion());
    }

    @Test
    public void failedFetchStoresNothing() {
        SLFileCacheHandler.DataResponse response = new SLAppConfigCacheHandler(mApp)
                .fetchDataFromServer(mServer.url("prod/missing.json"));
        assertEquals(404, response.statusCode);
        assertNull(response.data);

        // The sync inserts empty values on failure; the provider then keeps no config.
        mApp.getContentResolver().insert(mContract.getAppConfigContentUri(), new ContentValues());
        assertNull(AppConfig.getAppConfigFromCursor(query(mContract.getAppConfigContentUri())));
    }

    private <T> void store(SLFileCacheHandler<T> handler, String url, Uri uri) {
        SLFileCacheHandler.DataResponse response = handler.fetchDataFromServer(url);
        assertEquals(200, response.statusCode);
        assertTrue(handler.isValidData((T) response.data));
        insert(uri, response.data);
    }

    private void insert(Uri uri, Object data) {
        ContentValues values = new ContentValues();
        values.put(SLAbstractConfigProvider.VALUES_DATA, new Gson().toJson(data));
        mApp.getContentResolver().insert(uri, values);
    }

    private Cursor query(Uri uri) {
        ContentResolver resolver = mApp.getContentResolver();
        return resolver.query(uri, null, null, null, null);
    }
}
