/*
 * Type resolver that picks a class by a registered name, falling back to the requested base class.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TypeMappingResolver extends TypeResolver
{
    private Map<String, Class<?>> classByName;

    public TypeMappingResolver()
    {
        classByName = new HashMap<String, Class<?>>();
    }

    public TypeMappingResolver register(String s, Class<?> cls)
    {
        // A name registered twice keeps the later class. The method returns this so that calls can
        // be chained.
        classByName.put(s, cls);
        return this;
    }

    @Override
    final Class<?> resolve(Class<?> cls, String s)
    {
        // If only "a" is registered, resolve(base, "b") gets null here and returns base.
        Class<?> cls1 = classByName.get(s);
        if (cls1 == null)
        {
            cls1 = cls;
        }
        return cls1;
    }
}
