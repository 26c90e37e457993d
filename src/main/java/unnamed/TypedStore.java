/*
 * Base for stores that hold one CacheManager chosen at construction. It is either the no-argument
 * manager or one built from a context, a preferences name and a class, and subclasses reach it
 * through getCache.
 */
package unnamed;

import android.content.Context;

public abstract class TypedStore<T> {
    
    private final CacheManager<T> cache;
    
    public TypedStore() {
        this.cache = new CacheManager<T>();
    }
    
    public TypedStore(Context context, String prefsName, Class<T> clazz) {
        this.cache = new CacheManager<T>(context, prefsName, clazz);
    }
    
    protected final CacheManager<T> getCache() {
        return this.cache;
    }

    /**
     * Turns null into NullValueException rather than the string "null".
     */
    protected String toNonNullString(Object value) {
        if(value == null) {
            throw new NullValueException();
        }
        return value.toString();
    }

    public final void clear() {
        this.cache.clear();
    }
    
}
