package com.elvaria.android.application.provider;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.elvaria.android.application.cache.SLAppConfigCacheHandler;
import com.elvaria.android.application.cache.SLFileCacheHandler;
import com.elvaria.android.gameday.R;
import com.elvaria.android.model.appconfig.AppConfig;
import com.elvaria.stubs.server.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A sync whose config fetch fails: the cache handler reports the server's status, and the
 * provider (the manifest's) then keeps no config.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigProviderTest {

    private FeedServer mServer;
    private Application mApp;
    private SLConfigContract mContract;

    @Before
    public void setUp() throws Exception {
        mServer = new FeedServer(new File(getClass().getResource("/feeds").toURI())).start();
        mApp = RuntimeEnvironment.getApplication();
        mContract = new SLConfigContract(mApp.getString(R.string.content_authority));
    }

    @After
    public void tearDown() {
        mServer.stop();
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

    private Cursor query(Uri uri) {
        return mApp.getContentResolver().query(uri, null, null, null, null);
    }
}
