package com.google.c.b;

import java.util.ListIterator;

/**
 * Window of length b that starts at offset a in array c. Index i maps to c[a + i].
 */
class z<E> extends m<E> {
    private final transient Object[] c;
    private final transient int b;
    private final transient int a;

    z(Object[] array) {
        this(array, 0, array.length);
    }

    z(Object[] array, int offset, int length) {
        this.a = offset;
        this.b = length;
        this.c = array;
    }

    @Override
    int a(Object[] dst, int offset) {
        System.arraycopy(this.c, this.a, dst, offset, this.b);
        // Returns the next free slot in dst. For example, offset 3 and length 4 give 7.
        return this.b + offset;
    }

    @Override
    public ag<E> a(int index) {
        return t.a(this.c, this.a, this.b, index);
    }

    @Override
    m<E> b(int fromIndex, int toIndex) {
        // Shares the same array. An offset of 2 with range 1..4 gives a window at 3 of length 3.
        return new z<>(this.c, this.a + fromIndex, toIndex - fromIndex);
    }

    @Override
    public E get(int index) {
        com.google.c.a.d.a(index, this.b);
        return (E) this.c[(this.a + index)];
    }

    @Override
    public int indexOf(Object o) {
        if (o == null) {
            return -1;
        }
        for (int i = 0; i < this.b; i++) {
            // Stored elements are dereferenced, so they must be non-null. A null query returns -1
            // without scanning.
            if (this.c[(this.a + i)].equals(o)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object o) {
        if (o == null) {
            return -1;
        }
        for (int i = this.b - 1; i >= 0; i--) {
            if (this.c[(this.a + i)].equals(o)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator(int index) {
        return a(index);
    }

    @Override
    public int size() {
        return this.b;
    }
}
