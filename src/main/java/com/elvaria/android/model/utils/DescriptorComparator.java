/*
 * Sorts stat descriptors ascending by priority, parsed as an integer so that "2" comes before "10"
 * rather than after it as a string.
 */
package com.elvaria.android.model.utils;

import com.elvaria.android.model.stats.StatDescriptor;

import java.util.Comparator;

/**
 * Orders descriptors by numeric priority; non numeric priorities count as 0.
 */
class DescriptorComparator implements Comparator<StatDescriptor> {

    @Override
    public int compare(StatDescriptor lhs, StatDescriptor rhs) {
        // A null or non-numeric priority makes parseInt throw NumberFormatException, which is
        // caught, so that side compares as 0.
        int left = 0;
        int right = 0;
        try {
            left = Integer.parseInt(lhs.priority);
        } catch (NumberFormatException e) { }
        try {
            right = Integer.parseInt(rhs.priority);
        } catch (NumberFormatException e) { }
        return left - right;
    }
}
