/*
 * Orders feeds with null feeds last, then feeds without a section id after those with one, and
 * otherwise by the section ids' natural compareTo. For example, a null feed, feed A with no
 * section id and feed B with section "x" sort as B, A, null. Two nulls, or two null section ids,
 * compare as equal.
 */
package com.elvaria.android.model.utils;

import com.elvaria.android.model.appconfig.Feed;

import java.util.Comparator;

public class FeedComparator implements Comparator<Feed> {
    @Override
    public int compare(Feed lhs, Feed rhs) {
        int returnValue = 0;

        if (lhs == null) {
            if (rhs != null) {
                returnValue = 1;
            }
        } else if (rhs == null) {
            if (lhs != null) {
                returnValue = -1;
            }
        } else {
            if (lhs.getSectionId() == null) {
                if (rhs.getSectionId() != null) {
                    returnValue = 1;
                }
            } else if (rhs.getSectionId() == null) {
                if (lhs.getSectionId() != null) {
                    returnValue = -1;
                }
            } else {
                returnValue = lhs.getSectionId().compareTo(rhs.getSectionId());
            }
        }

        return returnValue;
    }
}
