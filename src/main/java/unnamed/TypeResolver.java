/*
 * Default type resolver: resolve ignores the type name and always returns the base class.
 */
package unnamed;

public class TypeResolver
{
    private final Class<?> types[];

    public TypeResolver(Class<?>... types1)
    {
        types = types1;
    }

    Class<?> resolve(Class<?> baseClass, String type)
    {
        return baseClass;
    }

}
