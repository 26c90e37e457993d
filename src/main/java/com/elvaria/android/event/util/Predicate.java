/*
 * Turns any object into a T, or null when it does not qualify.
 */
package com.elvaria.android.event.util;

public interface Predicate<T> {

    T apply(Object view);
}
