/*
 * Sets bean properties by name through reflection. It finds a one-argument setter on the bean
 * class or its superclasses that accepts the value's type, retries with the primitive form of a
 * boxed value, and invokes it. The candidate list is gathered once per instance and reused for
 * every lookup. A missing setter or a failed call leaves the bean unchanged.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bean property setter
 */
public class PropertySetter<T> {
    private static Logger LOG = ProximityUtils.createComponentLogger(PropertySetter.class.getName());
    /**
     * Lazily filled cache of every declared method whose name starts with set, from beanClass up
     * to but not including Object. It stays null until the first lookup.
     */
    private List<Method> setterMethods;
    private final Class<T> beanClass;

    public PropertySetter(Class<T> beanClass) {
        this.beanClass = beanClass;
        ClassRegistry.register(beanClass);
    }

    /**
     * Builds the method name by upper-casing the first letter, so count becomes setCount. An empty
     * name searches for set, and a null name searches for setnull. The first one-parameter method
     * of that name whose parameter accepts parmType wins, and subclass methods come before
     * superclass ones.
     */
    private Method findSetter(String name, Class<?> parmType) {
        Method match = null;
        StringBuilder sb = new StringBuilder("set");
        if (name != null && name.length() != 0) {
            name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }

        String mName = sb.append(name).toString();
        Iterator it = getSetterMethods(this.beanClass).iterator();

        while (it.hasNext()) {
            Method m = (Method) it.next();
            String n = m.getName();
            Class[] parms = m.getParameterTypes();
            if (parms.length == 1 && mName.equals(n) && parms[0].isAssignableFrom(parmType)) {
                // setAccessible lets private and protected setters be invoked too.
                m.setAccessible(true);
                match = m;
                break;
            }
        }

        return match;
    }

    private synchronized List<Method> getSetterMethods(Class<?> beanClass) {
        if (this.setterMethods == null) {
            this.setterMethods = new ArrayList();
            Class clas = beanClass;

            // Collects private methods and methods with any number of parameters; findSetter
            // applies the one-parameter filter later.
            while (clas != Object.class) {
                Method[] ms = clas.getDeclaredMethods();
                Method[] declared = ms;
                int count = ms.length;

                for (int i = 0; i < count; ++i) {
                    Method m = declared[i];
                    if (m.getName().startsWith("set")) {
                        this.setterMethods.add(m);
                    }
                }

                clas = clas.getSuperclass();
            }
        }

        return this.setterMethods;
    }

    public final void set(T bean, String name, Object value) {
        // Calling value.getClass() means value must not be null; setIfNotNull is the entry point
        // that tolerates null.
        Method setter = this.findSetter(name, value.getClass());
        if (setter == null) {
            Class counterpart = null;
            Class parmType = value.getClass();
            // A boxed value never matches a primitive setter, because
            // int.class.isAssignableFrom(Integer.class) is false. For value 5 and setCount(int),
            // the first search fails, counterpart becomes int.class, the second search matches,
            // and invoke unboxes the Integer.
            if (parmType == Integer.class) {
                counterpart = Integer.TYPE;
            } else if (parmType == Integer.TYPE) {
                counterpart = Integer.class;
            } else if (parmType == Long.class) {
                counterpart = Long.TYPE;
            } else if (parmType == Long.TYPE) {
                counterpart = Long.class;
            } else if (parmType == Boolean.class) {
                counterpart = Boolean.TYPE;
            } else if (parmType == Boolean.TYPE) {
                counterpart = Boolean.class;
            } else if (parmType == Double.class) {
                counterpart = Double.TYPE;
            } else if (parmType == Double.TYPE) {
                counterpart = Double.class;
            } else if (parmType == Float.class) {
                counterpart = Float.TYPE;
            } else if (parmType == Float.TYPE) {
                counterpart = Float.class;
            }

            if (counterpart != null) {
                setter = this.findSetter(name, counterpart);
            }
        }

        // properties without a matching setter are ignored
        if (setter != null) {
            try {
                ((Method) setter).invoke(bean, value);
            } catch (Exception e) {
                // failures while setting the property are ignored
            }
        }

    }

    public final void setIfNotNull(T bean, String name, Object value) {
        if (value != null) {
            this.set(bean, name, value);
        }

    }
}
