/*
 * Keeps cache entries in memory in a concurrent map keyed by string, offering the same CacheStore
 * operations as the preference-backed store. put writes the key onto the entry before storing it,
 * so each entry carries the key it is stored under, and a repeated key replaces the earlier entry.
 * values returns the map's live view, not a copy, and a null key throws NullPointerException.
 */
package unnamed;

import com.gimbal.internal.cache.CacheEntry;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MemoryCache<T> implements CacheStore<T> {

    private final Map<String, CacheEntry<T>> entries = new ConcurrentHashMap<String, CacheEntry<T>>();
    
    @Override
    public final int size() {
        return this.entries.size();
    }
    
    @Override
    public final CacheEntry<T> get(String key) {
        return this.entries.get(key);
    }

    @Override
    public final void put(String key, CacheEntry<T> entry) {
        entry.setKey(key);
        this.entries.put(key, entry);
    }
    
    @Override
    public final void clear() {
        this.entries.clear();
    }
    
    @Override
    public final void remove(String key) {
        this.entries.remove(key);        
    }

    @Override
    public final Collection<CacheEntry<T>> values() {
        return this.entries.values();
    }
    
}
