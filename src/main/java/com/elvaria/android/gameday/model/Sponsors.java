/*
 * Holds the sponsor list and finds the first sponsor whose type equals a given string, ignoring
 * case.
 */
package com.elvaria.android.gameday.model;

import android.text.TextUtils;

import java.util.List;

public class Sponsors {

    private List<SponsorItem> sponsors;

    /**
     * Returns null when the list is null or empty, the type is null or empty, or nothing matches;
     * among duplicate types the earliest in the list wins.
     */
    public SponsorItem getSponsorByType(String type) {
        if (sponsors == null || sponsors.isEmpty() || TextUtils.isEmpty(type)) {
            return null;
        }
        
        for (SponsorItem sponsorItem : sponsors) {
            if (type.equalsIgnoreCase(sponsorItem.getType())) {
                return sponsorItem;
            }
        }
        
        return null;
    }

    public List<SponsorItem> getSponsors() {
        return sponsors;
    }

    public void setSponsors(List<SponsorItem> sponsors) {
        this.sponsors = sponsors;
    }
}
