package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The agent's stores keep what they are given across instances, as after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentStoresTest {

    @Before
    public void setUp() {
        // What ZdaService does before the agent starts
        if (PlatformHolder.getFactory() == null) {
            PlatformHolder.setFactory(new DefaultPlatformFactory());
        }
        AppContext2.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void configDatabaseKeepsSettingsPerConfigTypeAfterReopening() throws Exception {
        ConfigDatabase storage = new ConfigDatabase();
        storage.clear();
        storage.clearAll();
        storage.putInt(1, 1013, 3);
        storage.putInt(2, 1013, 5);
        storage.putString(1, 2001, "http://127.0.0.1/zda");
        storage.putBoolean(2, 1, true);
        storage.putLong(1, 3001, 1234567890123L);
        storage.commit();
        storage.sync();

        ConfigDatabase reopened = new ConfigDatabase();
        reopened.clear();
        assertEquals(3, reopened.getInt(1, 1013));
        assertEquals(5, reopened.getInt(2, 1013));
        assertEquals("http://127.0.0.1/zda", reopened.getStringAt(1, 2001));
        assertTrue(reopened.hasValue(2, 1));
        assertEquals(1234567890123L, reopened.getLong(1, 3001));
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2)), reopened.keys());
        reopened.sync();
    }

    @Test
    public void propertiesStoreKeepsValuesAcrossInstances() {
        PropertiesStore store = new PropertiesStore();
        store.load();
        store.putString("serverUrl", "http://127.0.0.1/zda");
        store.putString("locationEnabled", "false");
        store.putString("inboxUrl", "");

        PropertiesStore next = new PropertiesStore();
        next.load();
        assertEquals("http://127.0.0.1/zda", next.getString("serverUrl"));
        assertFalse(next.getBoolean("locationEnabled", true));
        assertNull(next.getString("inboxUrl"));
    }

    @Test
    public void encryptedCacheKeepsItemsAcrossInstances() {
        CacheManager2 cache = new CacheManager2("locationCache");
        cache.initialize2(true);
        int id = cache.addItem2(new byte[] { 1, 2, 3, 4 });
        cache.uninitialize2();

        CacheManager2 next = new CacheManager2("locationCache");
        next.initialize2(true);
        int[] ids = new int[4];
        byte[][] items = new byte[4][];
        assertEquals(1, next.getItems2(ids, items, false));
        assertEquals(id, ids[0]);
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, items[0]);
        next.uninitialize2();
    }
}
