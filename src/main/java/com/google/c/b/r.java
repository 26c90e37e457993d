package com.google.c.b;

import java.util.Iterator;
import java.util.Map;

final class r<K, V> extends k<V> {
    private final n<K, V> a;

    r(n<K, V> map) {
        this.a = map;
    }

    @Override
    public af<V> a() {
        return v.a(this.a.b()
                .a());
    }

    @Override
    public boolean contains(Object value) {
        return value != null && t.a(a(), value);
    }

    @Override
    m<V> d() {
        final m<Map.Entry<K, V>> entries = this.a.b()
                .b();
        // List view over the entry list that exposes only the values
        return new i<V>() {
            @Override
            k<V> c() {
                return r.this;
            }

            @Override
            public V get(int index) {
                return entries.get(index)
                        .getValue();
            }
        };
    }

    @Override
    public Iterator<V> iterator() {
        return a();
    }

    @Override
    public int size() {
        return this.a.size();
    }
}
