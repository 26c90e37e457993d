/*
 * Shared base for the JSON reader and writer. It keeps two registries keyed by exact class: type
 * resolvers in handlers and serializers in adapters, filled by addHandler and addAdapter and
 * looked up by subclasses. Static helpers give a value's name for writing and collect a class's
 * declared methods up its superclass chain. When built with verbose true, validateClass and
 * validateObject also pass their argument to ClassRegistry.register.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractTypeHandler
{
    /**
     * Resolvers keyed by the exact class they were registered for; a later registration for the
     * same class replaces the earlier one.
     */
    protected final Map<Class<?>, TypeResolver> handlers = new HashMap<Class<?>, TypeResolver>();
    /**
     * Serializers keyed by class, including the Void.class key that addAdapter uses when it is
     * given no classes.
     */
    protected final Map<Class<?>, Serializer> adapters = new HashMap<Class<?>, Serializer>();
    private boolean verbose;

    protected AbstractTypeHandler(boolean verbose)
    {
        this.verbose = verbose;
    }

    protected static String nameOf(Object value)
        throws InvocationTargetException
    {
        // A null value gives a null name, so callers must accept null.
        if (value == null)
        {
            return null;
        }

        try
        {
            // getMethod finds only public methods, so a value is named by name() only when it has
            // a public name() returning String, as an enum constant does.
            Method nameMethod = value.getClass().getMethod("name");
            if ((nameMethod != null) && (String.class == nameMethod.getReturnType()))
            {
                // If name() itself throws, the error leaves this method as an
                // InvocationTargetException.
                return (String) nameMethod.invoke(value);
            }
        }
        catch (NoSuchMethodException e)
        {
            // ignore this
        }
        catch (IllegalAccessException e)
        {
            // ignore this
        }
        // Reached when there is no usable public name() method; for example, an Integer 5 gives
        // "5".
        return value.toString();
    }

    /**
     * Gets and returns a list of all methods declared by the class and
     * its superclasses, excluding those declared by Object.
     *
     * @param clz The clazz
     * @return The list of all the methods for clazz
     */
    protected static List<Method> getAllMethods(Class<?> clz)
    {
        List<Method> methods;
        // Primitive classes such as int.class fail this test and get an empty list.
        if (Object.class.isAssignableFrom(clz))
        {
            methods = new ArrayList<Method>();
            // Walks from the given class up to, but not including, Object, so a subclass's methods
            // come before its superclass's. A method overridden in a subclass appears once for
            // each class that declares it, and private methods are included.
            while ((clz != null) && (clz != Object.class))
            {
                for (Method next : clz.getDeclaredMethods())
                {
                    methods.add(next);
                }
                clz = clz.getSuperclass();
            }
        }
        else
        {
            methods = new ArrayList<Method>();
        }
        return methods;
    }

    public void addHandler(TypeResolver aHandler, Class<?>... aClasses)
    {
        // At least one class is required; calling with no classes throws IllegalArgumentException.
        if (aClasses.length == 0)
        {
            throw new IllegalArgumentException("Must define class(es) to apply the handler to");
        }
        for (Class<?> clazz : aClasses)
        {
            handlers.put(clazz, aHandler);
        }
    }

    public void addAdapter(Serializer aAdapter, Class<?>... aClasses)
    {
        if (aClasses.length == 0)
        {
            // With no classes given, the adapter is stored under the Void.class key.
            adapters.put(Void.class, aAdapter);
        }
        else
        {
            for (Class<?> clazz : aClasses)
            {
                adapters.put(clazz, aAdapter);
            }
        }
    }

    protected final <X> void validateClass(Class<X> aClass)
    {
        if (verbose)
        {
            ClassRegistry.register(aClass);
        }
    }

    protected final void validateObject(Object aObject)
    {
        if (verbose)
        {
            ClassRegistry.register(aObject);
        }
    }

    protected final boolean hasHandler(Class<?> aClass)
    {
        // This looks up the exact class only, so a handler registered for a superclass or
        // interface does not count.
        TypeResolver resolver = handlers.get(aClass);
        if (resolver != null)
        {
            return true;
        }
        return false;
    }
}
