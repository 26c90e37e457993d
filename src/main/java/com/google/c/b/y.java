package com.google.c.b;

import java.util.ListIterator;

/**
 * List whose elements all come from b, while c() reports the collection a.
 */
class y<E> extends i<E> {
    private final k<E> a;
    private final m<? extends E> b;

    y(k<E> collection, m<? extends E> list) {
        this.a = collection;
        this.b = list;
    }

    y(k<E> collection, Object[] array) {
        this(collection, m.a(array));
    }

    @Override
    int a(Object[] dst, int offset) {
        return this.b.a(dst, offset);
    }

    @Override
    public ag<E> a(int index) {
        // Unchecked cast that widens the wildcard iterator of b to ag<E>.
        return (ag<E>) this.b.a(index);
    }

    @Override
    k<E> c() {
        return this.a;
    }

    @Override
    public E get(int index) {
        return this.b.get(index);
    }

    @Override
    public ListIterator listIterator(int index) {
        return a(index);
    }
}
