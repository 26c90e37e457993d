/*
 * Stores cache entries as serialized strings in a named private SharedPreferences file, one
 * preference per key. Each operation opens the preferences through the context again instead of
 * holding a reference, and each write is committed synchronously. A missing key reads back as
 * null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.gimbal.internal.cache.CacheEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class PreferencesCache<T> implements CacheStore<T> {
    
    private CacheEntrySerializer<T> serializer;

    private final String prefsName;

    private final Context context;
    
    public <X> PreferencesCache(Context ctx, String prefsName, Class<T> clazz) {
        this.context = ctx;
        this.prefsName = prefsName;
        this.serializer = new CacheEntrySerializer<T>(clazz);
    }

    private CacheEntry<T> deserialize(String serialized) {
        // A missing key arrives as null and is returned as null without calling the serializer.
        return serialized == null ? null : serializer.deserialize(serialized);
    }
    
    private SharedPreferences.Editor editor() {
        return prefs().edit();
    }
    
    private SharedPreferences prefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public final int size() {
        Map<String, String> entries = (Map<String, String>) prefs().getAll();
        // Counts every preference in the named file, so size includes any key stored there.
        return (entries != null && entries.values() != null) ? entries.values().size() : 0;
    }
    
    @Override
    public final CacheEntry<T> get(String key) {
        String serialized = prefs().getString(key, null);
        return deserialize(serialized);
    }
    
    @Override
    public final void put(String key, CacheEntry<T> entry) {
        // The key is written into the entry before serializing, so the stored form carries its own
        // key, matching MemoryCache.
        entry.setKey(key);
        String serialized = serializer.serialize(entry);
        SharedPreferences.Editor editor = editor();
        editor.putString(key, serialized);
        // commit writes before returning, so a following get sees the new value.
        editor.commit();
    }
    
    @Override
    public final void clear() {
        SharedPreferences.Editor editor = editor();
        // Clears the whole named file, not only the entries this cache wrote.
        editor.clear();
        editor.commit();
    }
    
    @Override
    public final void remove(String key) {
        SharedPreferences.Editor editor = editor();
        editor.remove(key);
        editor.commit();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Collection<CacheEntry<T>> values() {
        Map<String, String> map = (Map<String, String>)prefs().getAll();
        
        Collection<CacheEntry<T>> values = new ArrayList<CacheEntry<T>>();
        
        // Order follows the preference map and is unspecified.
        for(String serialized : map.values()) {
            CacheEntry<T> entry = deserialize(serialized);
            values.add(entry);
        }
        
        return values;
    }
    
}
