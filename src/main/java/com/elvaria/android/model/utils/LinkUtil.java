/*
 * Static lookups that return the first link in a list whose rel or name matches a key, or null.
 */
package com.elvaria.android.model.utils;

import android.text.TextUtils;

import android.support.annotation.Nullable;

import com.elvaria.android.model.appconfig.Link;

import java.util.List;

public class LinkUtil {

    /**
     * Matches on rel with case-sensitive equality.
     */
    public static Link getWebLink(final List<Link> links) {
        final String webRel = "web";
        return getLinkForRel(webRel, links);
    }

    /**
     * Unlike getWebLink, this matches on the link name and ignores case, so "Share" also matches.
     */
    public static Link getShareLink(final List<Link> links) {
        final String shareName = "share";
        return getLinkForName(shareName, links);
    }

    @Nullable
    public static Link getLinkForRel(final String linkRel, final List<Link> links) {
        // Returns null when the list is null, the key is null or empty, or nothing matches. Null
        // entries are skipped, and the first match in list order wins.
        Link link = null;
        if (links != null && !TextUtils.isEmpty(linkRel)) {
            for (final Link linkToTest : links) {
                if (linkToTest != null && linkRel.equals(linkToTest.getRel())) {
                    link = linkToTest;
                    break;
                }
            }
        }
        return link;
    }

    @Nullable
    public static Link getLinkForName(final String linkName, final List<Link> links) {
        // Same rules as getLinkForRel, but the name comparison ignores case.
        Link link = null;
        if (links != null && !TextUtils.isEmpty(linkName)) {
            for (final Link linkToTest : links) {
                if (linkToTest != null && linkName.equalsIgnoreCase(linkToTest.getName())) {
                    link = linkToTest;
                    break;
                }
            }
        }
        return link;
    }
}
