/*
 * Orders stat groupings ascending by integer priority, so lower values come first and ties compare
 * equal.
 */
package com.elvaria.android.model.utils;

import com.elvaria.android.model.stats.StatGrouping;

import java.util.Comparator;

class StatGroupingComparator implements Comparator<StatGrouping>{

    @Override
    public int compare(StatGrouping lhs, StatGrouping rhs) {
        return lhs.priority - rhs.priority;
    }
}
