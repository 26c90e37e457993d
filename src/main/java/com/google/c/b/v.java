package com.google.c.b;

import com.google.c.a.b;

import java.util.Map;

public final class v {
    static final b.a a = e.a.c("=");

    static <K, V> af<V> a(final af<Map.Entry<K, V>> entryIterator) {
        // Iterator over the values of the given entries
        return new af<V>() {
            @Override
            public boolean hasNext() {
                return entryIterator.hasNext();
            }

            @Override
            public V next() {
                // Advances the wrapped iterator and returns only the value of each entry.
                return entryIterator.next().getValue();
            }
        };
    }

    static String a(Map<?, ?> map) {
        StringBuilder sb = e.a(map.size())
                .append('{');
        a.a(sb, map);
        sb.append('}');
        return sb.toString();
    }

    public static <K, V> Map.Entry<K, V> a(K key, V value) {
        return new l<>(key, value);
    }

    /**
     * The same reference is equal and a non-Map never is. Otherwise the two entry sets decide, so
     * the two map implementations may differ.
     */
    static boolean a(Map<?, ?> map, Object object) {
        if (map == object) {
            return true;
        }
        if ((object instanceof Map)) {
            Map<?, ?> o = (Map) object;
            return map.entrySet().equals(o.entrySet());
        }
        return false;
    }
}
