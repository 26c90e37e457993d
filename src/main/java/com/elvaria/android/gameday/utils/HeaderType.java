/*
 * Fixed set of three header kinds with no fields or behaviour of their own.
 */
package com.elvaria.android.gameday.utils;

public enum HeaderType {
    LIVE_NOW, UPCOMING, ON_DEMAND
}
